/*
 * Abstract base activity that also acts as a view click listener.
 */
package app.activity;

import android.view.View;

import com.galdavik.txflexapp.core.views.activities.BaseActivity;

public abstract class BaseOverviewActivity extends BaseActivity implements View.OnClickListener {
}
