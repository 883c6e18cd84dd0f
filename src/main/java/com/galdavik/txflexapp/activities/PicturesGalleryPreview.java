/*
 * Shows one picture full screen with zoom and pan and, when the launching intent asks for it, lets
 * the user delete it. The intent supplies the PictureInfo, an optional planning name, a doc-scan
 * flag and a delete-button flag. All of these are read in onCreate except the PictureInfo, which
 * is fetched from the intent on each use. Deleting runs in two steps: the delete tap opens a Popup
 * for result with request code 788, and a RESULT_OK answer in onActivityResult calls deleteFile,
 * which checks the picture with PictureService, deletes it and finishes with RESULT_OK. The
 * planning navigation overrides pick a PlanningNotificationUtility call based on the planning
 * picture module flag.
 */
package com.galdavik.txflexapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.ProgressDialogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.DeviceUtils;
import com.galdavik.txflexapp.utility.ViewUtils;

import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import app.picture.PictureService;

import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;

import java.util.Collections;

/**
 * Main PictureInfo Preview screen
 */
public final class PicturesGalleryPreview extends BaseActivity {
    /**
     * Set from the PLANNING_PICTURE_MODULE extra, defaulting to false; it decides which planning
     * popup, if any, the navigation overrides open.
     */
    public boolean planningPictureModule;
    /**
     * When true the default title is the document preview text rather than the scan preview text.
     */
    public boolean previewForDocScan;
    public PictureService fileManager;
    public TextView titleTextView;
    public Button rightButton;
    /**
     * The toolbar view; styled in applySettings and its background cleared in onStop.
     */
    public View planningOverview;
    /**
     * Used as the title when it is non-null and non-empty, in place of either default title.
     */
    public String planningName;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dedicated_product_scanning_preview);

        titleTextView = findViewById(R.id.header_text);
        ViewUtils.alignLeftOf(titleTextView, R.id.delete);

        planningOverview = findViewById(R.id.toolbar);

        rightButton = findViewById(R.id.navigation_right);
        rightButton.setOnClickListener(this);

        // Home and delete taps reach onClick through RxClickUtility rather than a plain listener;
        // the returned subscriptions are kept in the inherited disposables collection.
        io.reactivex.disposables.Disposable homeClickDisposable = RxClickUtility.debounceClickListener((ImageView) findViewById(R.id.home_logo), this);
        disposables.add(homeClickDisposable);
        io.reactivex.disposables.Disposable deleteClickDisposable = RxClickUtility.debounceClickListener((ImageView) findViewById(R.id.delete), this);
        disposables.add(deleteClickDisposable);

        planningName = getIntent().getStringExtra("PLANNING_NAME");
        planningPictureModule = getIntent().getBooleanExtra("PLANNING_PICTURE_MODULE", false);
        previewForDocScan = getIntent().getBooleanExtra("PREVIEW_FOR_DOC_SCAN", false);
        // The delete icon stays hidden unless the caller passes SHOW_DELETE_BUTTON as true; a
        // missing extra defaults to false, which gives GONE.
        int showDeleteButton = getIntent().getBooleanExtra("SHOW_DELETE_BUTTON", false)
                ? View.VISIBLE
                : View.GONE;
        findViewById(R.id.delete).setVisibility(showDeleteButton);
    }

    /**
     * Refuses with a toast when PictureService.canSend returns false for this picture. Otherwise
     * it deletes the picture only if it has a path, and returns RESULT_OK and finishes whether or
     * not the path was null.
     */
    public final void deleteFile() {
        if (!fileManager.canSend(Collections.singletonList(getFileInfo()))) {
            Toast.makeText(this, getResources().getString(R.string.canNotDeleteSentPicture), Toast.LENGTH_LONG).show();
        } else {
            ProgressDialogUtility.showProgressDialog(this, getResources().getString(R.string.deletingPictures2));
            if (getFileInfo().getPath() != null) {
                fileManager.deletePictures(Collections.singletonList(getFileInfo()));
            }
            ProgressDialogUtility.dismissProgressDialog();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public final String getFilePath() {
        return getFileInfo().getPath();
    }

    /**
     * Reads the PictureInfo from the FILE_PATH_TO_DELETE extra on every call. The cast expects a
     * PictureInfo there, and a missing extra gives null.
     */
    public final PictureInfo getFileInfo() {
        return (PictureInfo) getIntent().getSerializableExtra("FILE_PATH_TO_DELETE");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 788 matches the request code used when the delete popup is launched in onClick. Only a
        // RESULT_OK reply deletes; any other result leaves the picture in place.
        if (requestCode == 788) {
            if (resultCode == Activity.RESULT_OK) {
                deleteFile();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.navigation_right:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedProductScanning back_bg pressed");
                // The right toolbar button, labelled with the confirm text in applySettings,
                // simply goes back.
                onBackPressed();
                break;
            case R.id.home_logo:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedProductScanning Previewhomeicon pressed");
                onPairingStarted();
                break;
            case R.id.delete:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "DedicatedProductScanning deleteImage pressed");
                final Intent i;
                // Started for result so the user's answer comes back to onActivityResult under
                // request code 788.
                i = new Intent(this, Popup.class);
                i.putExtra("POPUP_TITLE", getResources().getString(R.string.deleteFile));
                i.putExtra("POPUP_TEXT", getResources().getString(R.string.deleteTheFile));
                i.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
                startActivityForResult(i, 788);
                break;
            default:
                Log.e("PicturesGalleryPreview", "clicked on something we don't handle: " + v.getId());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        applySettings();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the toolbar background while the screen is not visible; applySettings restyles it
        // on the next resume.
        clearHighlight();

        System.gc();
    }

    @Override
    public void applySettings() {
        super.applySettings();
        if (previewForDocScan) {
            // The planning name takes precedence, otherwise a mode-specific default is used. For
            // example, a doc-scan preview with no planning name shows the documentPreview string.
            titleTextView.setText(planningName != null && !planningName.isEmpty() ? planningName : getText(R.string.documentPreview));
        } else {
            titleTextView.setText(planningName != null && !planningName.isEmpty() ? planningName : getText(R.string.ScanPreviewTitle));
        }
        // Selecting the title lets a marquee-ellipsized TextView scroll its text.
        titleTextView.setSelected(true);
        styleView(planningOverview);
        styleButton(rightButton);
        rightButton.setText(getText(R.string.confirmButton));

        // The image view is configured and loaded again on each resume; when the path is null
        // nothing is loaded.
        final String picturePath = getFilePath();
        if (picturePath != null) {
            SubsamplingScaleImageView pictureImageView = findViewById(R.id.customImageView);
            pictureImageView.setZoomEnabled(true);
            pictureImageView.setPanEnabled(true);
            // Panning keeps the image edges inside the view, a double tap zooms to scale 7 around
            // the centre, and zooming stops at scale 15.
            pictureImageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE);
            pictureImageView.setDoubleTapZoomScale(7);
            pictureImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
            pictureImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
            // The stored path string is handed to ImageSource.uri as is.
            final ImageSource imageSource = ImageSource.uri(picturePath);
            pictureImageView.setImage(imageSource);
            pictureImageView.setMaxScale(15);
        }
    }

    @Override
    public void goToPlanningOverview() {
        PlanningNotificationUtility.planningPopup(this, planningPictureModule, true);
    }

    @Override
    public void goToPlanningOverviewIfDeeper(final boolean deeper) {
        // Four cases: deeper with the picture module forces the planning popup; deeper without it
        // clears the planning entry tables; not deeper with the module shows the unforced popup;
        // not deeper without it does nothing.
        if (deeper) {
            if (planningPictureModule) {
                PlanningNotificationUtility.planningPopup(this, true, true);
            } else {
                DeviceUtils.clearPlanningEntryTables();
            }
        } else {
            if (planningPictureModule) {
                PlanningNotificationUtility.planningPopupUnforced(this);
            }
        }
    }

    @Override
    public void goToHome() {
        super.goToHome();
        // This screen always leaves for the home screen.
        onPairingStarted();
    }

    @Override
    public void deletePlanning() {
        // The picture module gets the unforced planning popup, and any other case gets the forced
        // one.
        if (planningPictureModule) {
            PlanningNotificationUtility.planningPopupUnforced(this);
        } else {
            PlanningNotificationUtility.planningPopupForced(this);
        }
    }

    private void clearHighlight() {
        if (planningOverview != null) {
            planningOverview.setBackground(null);
        }
    }

    @Override
    public void onPlaceStartConfirmationFailed() {
        // Only the picture module reacts here; in any other case the failure has no effect on this
        // screen.
        if (planningPictureModule) {
            PlanningNotificationUtility.planningPopupUnforced(this);
        }
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        DeviceUtils.parseTechnicalConfig(this, 20);
    }
}
