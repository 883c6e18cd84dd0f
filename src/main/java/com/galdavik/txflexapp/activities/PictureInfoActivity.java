/*
 * Shows one picture passed in the intent, fills in its date, status, planning item, document type
 * and comment, and handles the close and delete buttons. onCreate reads the picture and the
 * read-only flag and decides whether delete shows. showDetails then looks up the related planning
 * item and doc session through the controllers. On delete, the picture controller is asked to
 * remove the picture: if it accepts, the picture goes back as the result; if not, the screen stays
 * open with a toast. getStatusTextId is shared with the rows of the doc scanner gallery.
 */
package com.galdavik.txflexapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.BitmapUtility;
import com.galdavik.txflexapp.utility.ToastUtil;

/**
 * Shows one picture or scanned document with its details: when it was taken, its send status, the
 * planning item it belongs to, and for a scanned document its document type and the comment of its
 * doc session. Unless it is opened read-only, the driver can delete it; an accepted delete returns
 * RESULT_OK with the picture under the picture extra key.
 */
public final class PictureInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PictureInfoActivity";
    /**
     * Callers reach these keys through the two getters, so the same strings are used on both sides
     * of the intent.
     */
    private static final String EXTRA_PICTURE = "PICTURE_INFO";
    private static final String EXTRA_READ_ONLY = "PICTURE_INFO_READ_ONLY";

    // Set by PictureInfoActivity_MembersInjector, so they stay visible within this package.
    IPictureController pictureController;
    IAtWorkScanDocumentController atWorkScanDocumentController;
    IPlanningController planningontroller;

    /**
     * Null when the intent carries no picture; then no details are filled in and delete stays
     * hidden.
     */
    private PictureInfo picture;
    private boolean readOnly;
    private View headerView;
    private Button closeButton;
    private Button deleteButton;

    public static String getPictureExtraKey() {
        return EXTRA_PICTURE;
    }

    public static String getReadOnlyExtraKey() {
        return EXTRA_READ_ONLY;
    }

    /**
     * The text shown for a send status; 0 for NOT_SENT or no status, which show no text.
     */
    static int getStatusTextId(PictureSyncStatus status) {
        // Checked before the switch, because switching on a null enum throws a
        // NullPointerException.
        if (status == null) {
            return 0;
        }
        switch (status) {
            case SENT:
                return R.string.pictures_status_sent;
            case FAILED:
                return R.string.pictures_status_failed;
            case REQUEST_SEND:
                return R.string.pictures_status_requestsend;
            case UPLOADING:
                return R.string.pictures_status_uploading;
            case TRANSFERRING:
                return R.string.pictures_status_transferring;
            // NOT_SENT, and any other status without a text, lands here.
            default:
                return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_info);

        picture = (PictureInfo) getIntent().getSerializableExtra(EXTRA_PICTURE);
        // Defaults to true, so a caller that omits the flag gets a view without delete.
        readOnly = getIntent().getBooleanExtra(EXTRA_READ_ONLY, true);

        headerView = findViewById(R.id.picture_info_header);
        closeButton = findViewById(R.id.picture_info_close_button);
        closeButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.picture_info_delete_button);
        deleteButton.setOnClickListener(this);
        // A sent picture is on the server already, so it is not offered for deletion.
        deleteButton.setVisibility(readOnly || picture == null || picture.getStatus() == PictureSyncStatus.SENT ? View.GONE : View.VISIBLE);

        if (picture != null) {
            showDetails();
        }
        // Runs after the buttons are looked up, because applySettings styles them.
        applySettings();
    }

    /**
     * Fills every detail field, each falling back to an empty text when its source is missing; the
     * taken time, stored as seconds since 2000, is shown in the device's date format, a space,
     * then its time format.
     */
    private void showDetails() {
        ImageView imageView = findViewById(R.id.picture_info_image);
        // Decoded at up to 800 by 800 pixels for the detail view, larger than the 200 pixel
        // gallery thumbnails.
        imageView.setImageBitmap(BitmapUtility.decodeSampledBitmap(picture.getPath(), 800, 800));

        ((TextView) findViewById(R.id.picture_info_date)).setText(
                DateFormat.getDateFormat(this).format(TimeUtility.secondsSince2000ToDate(picture.getPictureTimestamp())) + " "
                        + DateFormat.getTimeFormat(this).format(TimeUtility.secondsSince2000ToDate(picture.getPictureTimestamp())));
        TextView statusView = findViewById(R.id.picture_info_status);
        int statusTextId = getStatusTextId(picture.getStatus());
        statusView.setText(statusTextId == 0 ? "" : getString(statusTextId));

        String planningText = "";
        // A planning id of 0 means the picture belongs to no planning item, so no lookup is made.
        if (picture.getPlanningId() != 0) {
            PlanningItemBase planningItem = planningontroller.getPlanningItem(picture.getPlanningId(), false);
            if (planningItem != null) {
                planningText = planningItem.getDisplayText();
            }
        }
        ((TextView) findViewById(R.id.picture_info_planning)).setText(planningText);

        String docType = "";
        String comment = "";
        // A doc session id of 0 skips the lookup, so both document type and comment stay empty.
        if (picture.getDocSessionId() != 0) {
            PictureDocSession docSession = pictureController.getPictureDocSession(picture.getDocSessionId());
            if (docSession != null) {
                comment = docSession.getComment() == null ? "" : docSession.getComment();
                // A type id of 0 is not looked up, which leaves the type empty while the comment
                // is still shown.
                if (docSession.getDocSessionTypeUniqueId() != 0) {
                    docType = atWorkScanDocumentController.getDocumentTypeText(docSession.getDocSessionTypeUniqueId());
                }
            }
        }
        ((TextView) findViewById(R.id.picture_info_doc_type)).setText(docType);
        ((TextView) findViewById(R.id.picture_info_comment)).setText(comment);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.picture_info_close_button:
                finish();
                break;
            case R.id.picture_info_delete_button:
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Delete pressed by Driver");
                // A true answer returns RESULT_OK with the same picture under the picture key and
                // closes the screen; false leaves it open and shows a toast.
                if (pictureController.notifyPicturesDeleted(picture)) {
                    Intent result = new Intent();
                    result.putExtra(EXTRA_PICTURE, picture);
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } else {
                    ToastUtil.show(getApplicationContext(), R.string.txt_document_pic_deleted_and_refresh);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
    }

    @Override
    public void deletePlanning() {
        openPlanningOverviewFromResult(true);
    }

    @Override
    public void applySettings() {
        // Delete is styled here even when onCreate has hidden it.
        super.applySettings();
        styleView(headerView);
        styleButton(closeButton);
        styleButton(deleteButton);
    }
}
