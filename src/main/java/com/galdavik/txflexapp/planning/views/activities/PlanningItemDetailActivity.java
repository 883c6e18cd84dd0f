/*
 * Hosts the planning item detail fragment in the left pane and keeps a weak reference to it so
 * that later updates can make it reload. onCreate shows the fragment, with the intent extras as
 * arguments, only on a fresh start. onAttachFragment captures the reference for any attached
 * fragment of that type. refreshSession reloads the fragment if it is still reachable and added,
 * and updatePlanning, updateRoutes and updatePlanningOverview all call it.
 */
package com.galdavik.txflexapp.planning.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.planning.PlanningItemDetailFragment;
import app.base.HomeBaseActivity;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.lang.ref.WeakReference;

public final class PlanningItemDetailActivity extends HomeBaseActivity {

    /**
     * The reference is weak, so holding it does not keep a detached fragment alive; refreshSession
     * checks for a null target.
     */
    public WeakReference fragmentRef;

    @Override
    public void updatePlanning() {
        refreshSession();
        super.updatePlanning();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if(fragment instanceof PlanningItemDetailFragment) {
            this.fragmentRef = new WeakReference((PlanningItemDetailFragment)fragment);
        }

    }

    @Override
    public void deletePlanning() {
        PlanningNotificationUtility.planningPopupForced(this);
    }

    @Override
    public void goToHome() {
        super.goToHome();
        startHomeActivity();
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 22);
    }

    @Override
    public void updateRoutes() {
        refreshSession();
    }

    @Override
    public void updatePlanningOverview() {
        refreshSession();
        super.updatePlanningOverview();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1013 is only logged, with its result code.
        if (requestCode == 1013) {
            LogUtility.log("PlanningItemDetailActivity", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Received result code  " + resultCode
                    + " for request code  " + requestCode + " while performing the action");
        }

        if (requestCode == 793 || requestCode == 800) {
            // For 800 the planning entry tables are cleared whatever the result; the overview
            // opens only on RESULT_OK.
            if (requestCode == 800) {
                Utility.clearPlanningEntryTables();
            }
            if (resultCode == Activity.RESULT_OK) {
                startPlanningOverviewDefault();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pager_detail_base);
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, and onAttachFragment
        // sets the reference again, so adding it here too would show a second copy.
        if (savedInstanceState == null) {
            try {
                Bundle bundle = getIntent().getExtras();
                showFragmentInLeftPane(PlanningItemDetailFragment.class, bundle, false);
            } catch (Exception e) {
                // A failure to show the fragment is logged at critical level and not rethrown,
                // which leaves the pane empty.
                LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void refreshSession() {
        super.refreshSession();
        // Reloads only while the fragment is still reachable and added to this activity.
        PlanningItemDetailFragment fragment = this.fragmentRef == null ? null : (PlanningItemDetailFragment)this.fragmentRef.get();
        if(fragment != null) {
            if(fragment.isAdded()) {
                fragment.reloadItem();
            }
        }
    }
}
