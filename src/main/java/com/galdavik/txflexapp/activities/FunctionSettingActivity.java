/*
 * Shows a list of three Bluetooth connection-type labels. Tapping one sets the matching security
 * level on the shared ObcCommunicationControl instance and closes the screen. The list position is
 * the only link between a label and its level, so indexes 0, 1 and 2 of connectionTypes must stay
 * in the same order as the SECURE, INSECURE and HAX branches in the click listener. Styling is
 * reapplied on every resume through applySettings, which runs the base class work and then
 * onSettingsApplied.
 */
package com.galdavik.txflexapp.activities;

import bluetooth.control.ObcCommunicationControl;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapters.StringArrayAdapter;
import app.messagequeue.SecurityLevel;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.Utility;

public final class FunctionSettingActivity extends BaseActivity {
    public ListView functionList;
    public View rootView = null;
    /**
     * Labels shown in the list. Each entry's index is the position the click listener maps to a
     * SecurityLevel, so reordering or inserting an entry here changes which level a tap selects.
     */
    public static final String[] connectionTypes = { "BT_CONNECTIONTYPE_SECURE", "BT_CONNECTIONTYPE_INSECURE",  "BT_CONNECTIONTYPE_HAX" };

    public class FunctionItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(
            AdapterView<?> parent,
            View view,
            int pos,
            long id) {
            Log.d("FunctionSettingActivity", "clicked on function position = " + pos);
            // Positions outside 0 to 2 set no level, but the screen still closes.
            if (pos == 0) {
                ObcCommunicationControl.getInstance().setConnectionMode(SecurityLevel.SECURE);
            } else if (pos == 1) {
                ObcCommunicationControl.getInstance().setConnectionMode(SecurityLevel.INSECURE);
            } else if (pos == 2) {
                ObcCommunicationControl.getInstance().setConnectionMode(SecurityLevel.HAX);
            }
            finish();
        }
    }

    @Override
    public void onSettingsApplied() {
        clearRootBackground();

        styleView(rootView);
        rootView.invalidate();

        // invalidateViews makes the list redraw all its rows, so they pick up the styling applied
        // just above.
        functionList.invalidateViews();
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 8);
    }

    public void clearRootBackground() {
        if (rootView != null) {
            rootView.setBackground(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_functionsetting);
        rootView = findViewById(R.id.layoutRoot);
        functionList = (ListView) findViewById(R.id.list_connection_types);
        StringArrayAdapter languagesAdapter = new StringArrayAdapter(
            this ,
            connectionTypes);
        functionList.setAdapter(languagesAdapter);
        functionList.setScrollbarFadingEnabled(false);
        initListeners();
    }

    private void initListeners() {
        functionList.setOnItemClickListener(new FunctionItemClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        applySettings();
    }

    @Override
    public void applySettings() {
        super.applySettings();
        onSettingsApplied();
    }

}
