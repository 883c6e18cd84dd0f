/*
 * Hosts an ExtraInfoListFragment in the left pane and serves as its Callback. It gives the
 * fragment the planning entry built from the intent extras and sends navigation requests to
 * planning popups, the planning overview or home. Back presses, state saves and accepted results
 * from the two handled request codes make the fragment save its input. fragmentResumed records
 * that the screen moved on to the planning overview, and isFinalInformation() reports it.
 */
package com.galdavik.txflexapp.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import app.base.HomeBaseActivity;
import app.flex.helpers.PlanningTimestamps;
import app.fragments.ExtraInfoListFragment;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import app.pallet.PlanningEntry;
import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningRepository;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

public final class ExtraInfoActivity extends HomeBaseActivity
        implements ExtraInfoListFragment.Callback {
    public PlanningEntry dataHolder;
    public PlanningRepository eligibilityChecker;
    public PlanningChangeHandler launcher;
    public ExtraInfoListFragment infoFragment;

    /**
     * Set when leaving for the planning overview; reported through isFinalInformation().
     */
    public boolean fragmentResumed = false;

    @Override
    public PlanningEntry getPlanningEntry() {
        return dataHolder;
    }

    @Override
    public boolean isEditingLocked() {
        // Editing counts as locked when the repository reports the entry's item type and id as
        // selected.
        return eligibilityChecker.isItemSelected(dataHolder.getItemType(), dataHolder.getItemId());
    }

    @Override
    public void goToPlanningOverviewIfDeeper(boolean showIndicator) {
        // A true flag opens the forced planning popup; false opens the unforced one.
        if (showIndicator) {
            PlanningNotificationUtility.planningPopup(this, true, true);
        } else {
            PlanningNotificationUtility.planningPopupUnforced(this);
        }
    }

    @Override
    public void goToPlanningOverview() {
        fragmentResumed = true;
        PlanningNotificationUtility.planningPopup(this, true, true);
    }

    @Override
    public void deletePlanning() {
        PlanningNotificationUtility.planningPopupUnforced(this);
    }

    @Override
    public void goToHome() {
        super.goToHome();
        startHomeActivity();
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 7);
    }

    @Override
    public boolean isFinalInformation() {
        return fragmentResumed;
    }

    @Override
    public void updatePlanningOverview() {
        launcher.onPlanningChanged(this, dataHolder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes lead to the same handling. Code 800 also clears the planning entry
        // tables first. Only RESULT_OK marks the flag, saves the fragment quietly and opens the
        // planning overview.
        if (requestCode == 793 || requestCode == 800) {
            if (requestCode == 800) {
                Utility.clearPlanningEntryTables();
            }

            if (resultCode == RESULT_OK) {
                fragmentResumed = true;
                if (infoFragment != null) {
                    infoFragment.saveQuietly();
                }
                startPlanningOverviewDefault();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Saves the fragment's input after validation before the default back handling runs, unless
        // an enabled back callback will handle it.
        if (infoFragment != null && !getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            // While the callback registered in onCreate is enabled and active, the save happens
            // there instead, so it is not done twice.
            infoFragment.saveAfterValidation();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout and the back callback are set up before super.onCreate. The planning entry is
        // also built from the extras first, so it is already set while the base setup runs.
        setContentView(R.layout.tx_activity_nosplitscreen);

        Bundle args = getIntent().getExtras();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Reads the fragment through the static accessor, because this anonymous class
                // runs inside the activity instance. A null fragment just finishes the activity.
                if (getFragment(ExtraInfoActivity.this) != null) {
                    getFragment(ExtraInfoActivity.this).saveAfterValidation();
                }
                finish();
            }
        });

        dataHolder = PlanningTimestamps.createPlanningFromBundle(getApplicationContext(), args);
        super.onCreate(savedInstanceState);

        try {
            // A fresh start creates and shows the fragment. A restore looks it up by the tag saved
            // in onSaveInstanceState(). Without a saved tag, infoFragment stays null.
            if (savedInstanceState == null) {
                infoFragment = (ExtraInfoListFragment)
                        showFragmentInLeftPane(ExtraInfoListFragment.class, args, true);
            } else {
                String tag = savedInstanceState.getString("fragment_tag");
                if (tag != null) {
                    infoFragment = (ExtraInfoListFragment)
                            getSupportFragmentManager().findFragmentByTag(tag);
                }
            }
        } catch (Exception e) {
            // Any failure while showing or restoring the fragment is logged as critical, and the
            // activity continues with infoFragment possibly null.
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (infoFragment != null) {
            // Stores the fragment tag so a recreated activity can find the same fragment again,
            // then saves its input after validation.
            outState.putString("fragment_tag", infoFragment.getTag());
            infoFragment.saveAfterValidation();
        }
    }

    public static ExtraInfoListFragment getFragment(ExtraInfoActivity activity) {
        return activity.infoFragment;
    }
}
