/*
 * Hosts a master/detail screen for documents: a list fragment in the left pane and, when a
 * document is picked, a details fragment in the right pane. The field detailsFragment holds the
 * list fragment and documentFragment holds the details fragment; refreshSession, onDocumentChanged
 * and saveState use them to refresh or update whichever of the two exists. On creation, the
 * "loadFragment" extra decides whether the details are opened straight away or the list is shown.
 * Back pops the fragment back stack before it leaves the activity.
 */
package com.galdavik.txflexapp.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import app.base.FragmentBaseActivity;
import app.base.HomeBaseActivity;
import app.document.DocumentRecord;
import app.fragments.DocumentDetailsFragment;
import app.fragments.DocumentListFragment;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.Utility;

public final class DocumentMasterActivity extends HomeBaseActivity implements DocumentDetailsFragment.DocumentDetailsListener, DocumentListFragment.DocumentListListener {

    public DocumentListFragment    detailsFragment;
    public DocumentDetailsFragment documentFragment;

    @Override
    public void documentsUpdated() {
        refreshSession();
    }

    @Override
    public boolean hasDocuments() {
        return isRightPaneFilled(String.valueOf(DocumentDetailsFragment.class.getCanonicalName()));
    }

    @Override
    public void onDocumentChanged() {
        // With two panes only the selection in the list is refreshed; with one pane, back removes
        // the details view.
        if (hasTwoPanes()) {
            if (detailsFragment != null) {
                detailsFragment.refreshSelection();
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void refreshSession() {
        super.refreshSession();
        if (detailsFragment != null) {
            detailsFragment.refreshList();
        }
        if (documentFragment != null) {
            documentFragment.refresh();
        }
    }

    @Override
    public boolean isOffline() {
        return hasTwoPanes();
    }

    @Override
    public void goToHome() {
        super.goToHome();
        startHomeActivity();
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 15);
    }

    @Override
    public void onHomeClicked() {
        startHomeActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the activity was opened from a notification, the notification sound is stopped; the
        // intent is kept, so this happens again on every resume.
        Intent extras = getIntent();
        boolean isNotification = extras.getBooleanExtra("KEY_CALL_FROM_NOTIFICATION", false);
        if (isNotification) {
            NotificationSoundUtility.stopNotificationSound();
        }
    }

    @Override
    public void onDocumentSelected(DocumentRecord document) {
        // The selected record is passed to the details fragment as the parcelable "document". If
        // showing the fragment fails, the error is logged and documentFragment keeps its previous
        // value.
        Bundle arguments = new Bundle();
        arguments.putParcelable("document", document);
        try {
            documentFragment = (DocumentDetailsFragment) showFragment(DocumentDetailsFragment.class, arguments, true, FragmentBaseActivity.PanePosition.RIGHT);
        } catch (Exception e) {
            Log.e("DocumentMasterActivity", "onDocumentSelected: exception while loading document details fragment: " + e.getMessage(), e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh start picks the first fragment from the "loadFragment" extra; a recreated
        // activity only repairs the list pane.
        setContentView(R.layout.activity_document_layout);
        super.onCreate(savedInstanceState);
        Intent currentIntent = getIntent();
        String fragmentToLoad = currentIntent.getStringExtra("loadFragment");
        if (savedInstanceState == null) {
            openInitialFragment(fragmentToLoad);
        } else {
            Log.v("DocumentMasterActivity", ": entered onCreate(), savedInstanceState is NOT null");
            restoreDetailsFragment(fragmentToLoad);
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        // The bundle is passed to the details fragment only when one is shown.
        if (documentFragment != null) {
            documentFragment.restoreAndRefresh(bundle);
        }
    }

    public final void restoreDetailsFragment(String currentFragmentName) {
        // Acts only with two panes and when "loadFragment" names the details fragment. It drops
        // both fragment references and shows the list again in the left pane, with the intent
        // extras, if that pane does not already hold it.
        if (hasTwoPanes()) {
            clearBackStack();
            if (!TextUtils.isEmpty(currentFragmentName) && currentFragmentName.equals("DocumentDetailsFragment")) {
                detailsFragment = null;
                documentFragment = null;
                if (!isLeftPaneFilled(String.valueOf(DocumentListFragment.class.getCanonicalName()))) {
                    clearBackStack();
                    try {
                        detailsFragment = (DocumentListFragment) showFragment(DocumentListFragment.class, getIntent().getExtras(), false, FragmentBaseActivity.PanePosition.LEFT);
                    } catch (Exception e) {
                        Log.e("DocumentMasterActivity", "onCreate", e);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 800 clears the planning entry tables whatever the result was; for either code,
        // RESULT_OK opens the default planning overview.
        if (requestCode == 793 || requestCode == 800) {
            if (requestCode == 800) {
                Utility.clearPlanningEntryTables();
            }
            if (resultCode == RESULT_OK) {
                startPlanningOverviewDefault();
            }
        }
    }

    public final void openInitialFragment(String currentFragmentName) {
        try {
            // In portrait, a request for the details fragment puts it in the left pane with the
            // intent extras. Otherwise the list is shown, with no arguments, unless the left pane
            // already holds it.
            if (!TextUtils.isEmpty(currentFragmentName) && currentFragmentName.equals("DocumentDetailsFragment") && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                documentFragment = (DocumentDetailsFragment) showFragment(DocumentDetailsFragment.class, getIntent().getExtras(), false, FragmentBaseActivity.PanePosition.LEFT);
            } else if (!isLeftPaneFilled(String.valueOf(DocumentListFragment.class.getCanonicalName()))) {
                clearBackStack();
                detailsFragment = (DocumentListFragment) showFragment(DocumentListFragment.class, null, false, FragmentBaseActivity.PanePosition.LEFT);
            }
        } catch (Exception e) {
            Log.e("DocumentMasterActivity", "onCreate", e);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("DocumentMasterActivity", "onBackPressed");
        // Fragments on the back stack are popped one at a time before back leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Log.d("DocumentMasterActivity", "popping from stack, current count " + getSupportFragmentManager().getBackStackEntryCount());
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
