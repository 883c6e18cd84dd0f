package app.activity;

import dagger.android.support.DaggerAppCompatActivity;

public abstract class ParentActivity extends DaggerAppCompatActivity {
}
