package app.activity;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * Base of every activity of the BaseActivity2 line. DaggerAppCompatActivity injects the activity
 * from the application's dispatching injector in onCreate and serves its fragments' injector; the
 * generated injectors set its androidInjector first.
 */
public abstract class ParentActivity extends DaggerAppCompatActivity {
}
