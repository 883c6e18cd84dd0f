/*
 * Shows one scanned document image, taken from the PictureInfo passed as the "DocInfo" extra, in a
 * zoomable and pannable view under a title header. It also has a pending button, a home logo and a
 * close button. The extras are read first in onCreate because setupImageView and applySettings
 * both depend on docInfo and docTitle. Unless the screen is read-only, the pending button returns
 * a result to the caller and then finishes: RESULT_OK with the DocInfo when the picture service
 * reports the document as pending, otherwise RESULT_CANCELED.
 */
package com.galdavik.txflexapp.activities;

import app.files.FilesUtility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import app.picture.PictureService;

import java.io.File;

/**
 * Screen for zooming and interact with a scanned document
 */
public final class ScanDocumentDetailActivity extends BaseActivity implements View.OnClickListener {

    ////////////////   VARIABLES    ////////////////

    private TextView titleView;
    /**
     * Title text for the header; when it is null or empty, applySettings falls back to the
     * document scanning label.
     */
    private String docTitle;
    private View headerView;
    // when set, the pending state of the document cannot be changed
    private boolean readOnly = false;
    private Button actionButton;

    /**
     * Not assigned in this class, so it has to be set before the pending button is handled,
     * because onClick calls it directly.
     */
    public PictureService documentManager;
    /**
     * Stays null when the intent has no extras; then no image is loaded and the pending button
     * stays visible.
     */
    private PictureInfo docInfo;

    ////////////////   LIFECYCLE    ////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_document_detail);

        // A missing "ReadOnly" extra defaults to false, so the document stays editable.
        if (getIntent() != null && getIntent().getExtras() != null) {
            docInfo = (PictureInfo) getIntent().getExtras().get("DocInfo");
            docTitle = getIntent().getStringExtra("DocTitle");
            readOnly = getIntent().getBooleanExtra("ReadOnly", false);
        }

        headerView = findViewById(R.id.activity_header_layout);

        titleView = (TextView) findViewById(R.id.planning_doc_title);
        UiUtils.alignLeftOf(titleView, R.id.btn_pending);
        // in case the text is longer than the field width, start the scroll animation
        titleView.setSelected(true);

        ImageView pendingButton = (ImageView) findViewById(R.id.btn_pending);
        // The click goes through a debounced listener, and its Disposable joins the inherited
        // disposables collection so it is released with the other subscriptions.
        io.reactivex.disposables.Disposable disposable = RxClickUtility.debounceClickListener(pendingButton, this);
        disposables.add(disposable);

        if (docInfo != null) {
            // A document already SENT but still without a doc session (id 0) cannot be toggled, so its
            // pending button is hidden. Without a DocInfo extra, the button stays visible.
            if (docInfo.getDocSessionId() == 0 && docInfo.getStatus() == PictureSyncStatus.SENT) {
                pendingButton.setVisibility(View.GONE);
            }
        }

        ImageView home_logo = (ImageView) findViewById(R.id.home_logo);
        io.reactivex.disposables.Disposable homeLogoDisposable = RxClickUtility.debounceClickListener(home_logo, this);
        disposables.add(homeLogoDisposable);

        // The close button uses a plain listener, unlike the debounced pending button and home
        // logo.
        actionButton = (Button) findViewById(R.id.btn_close);
        actionButton.setOnClickListener(this);
        setupImageView();

        applySettings();
    }

    private void setupImageView() {
        final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) findViewById(R.id.image_view);

        //Set image view to display the bitmap
        imageView.setZoomEnabled(true);
        imageView.setPanEnabled(true);
        // PAN_LIMIT_INSIDE stops the image from being panned off screen.
        imageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE);
        imageView.setDoubleTapZoomScale(10);
        imageView.setMinimumScaleType(3);
        imageView.setDoubleTapZoomStyle(3);
        // The maximum scale of 20 leaves room to zoom in further by pinching after a double tap to
        // scale 10.
        imageView.setMaxScale(20);

        // Load and display document
        if (docInfo != null) {
            // The stored path is turned into a Uri so the library can decode the image from the
            // file in tiles instead of from a full bitmap.
            File doc = new File(docInfo.getPath());
            Uri uri = FilesUtility.getUriForFile(doc);
            imageView.setImage(ImageSource.uri(uri));
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then handles this screen's own
        // views.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_pending:
                // read-only documents cannot be changed
                if (readOnly) {
                    ToastUtil.show(getApplicationContext(), R.string.planning_doc_scan_max_reached);
                    return;
                }

                Intent intent = new Intent();
                String resultMsg;
                int resultCode;
                // check if image is in the "pending" state
                if (documentManager.isPending(docInfo)) {
                    resultMsg = this.getString(R.string.txt_document_set_pending);
                    resultCode = Activity.RESULT_OK;
                    intent.putExtra("DocInfo", docInfo);
                    setResult(resultCode, intent);
                } else {
                    resultMsg = this.getString(R.string.txt_document_pic_deleted_and_refresh);
                    resultCode = Activity.RESULT_CANCELED;
                    setResult(resultCode, intent);
                }

                Toast.makeText(this, resultMsg, Toast.LENGTH_SHORT).show();

                finish();
                break;

            case R.id.home_logo:
                LogUtility.log("ScanDocumentDetailActivity", LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "home_logo pressed");

                intent = new Intent(this, HomeActivity.class);
                // With CLEAR_TOP, any activities above an existing HomeActivity on the back stack
                // are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("HOME_SCREEN_LAUNCH", true);
                intent.putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK");
                startActivity(intent);
                break;

            case R.id.btn_close:
                finish();
                break;

            default:
                break;
        }
    }

    ////////////////   OVERRIDDEN METHODS   ////////////////


    @Override
    public void goToTechnicalConfigurationPopup() {
        // Closes this screen only when the "atWork" config value is 0; its default is 8.
        if (Utility.getConfigInt("atWork", 8) == 0) {
            finish();
        }
    }

    @Override
    public void deletePlanning() {
        openPlanningOverviewFromResult(true);
    }

    @Override
    public void applySettings() {
        super.applySettings();

        styleView(headerView);
        styleButton(actionButton);

        titleView.setText((docTitle != null && !docTitle.isEmpty()) ? docTitle : getString(R.string.lbl_document_scanning)); // label Document Scanning

    }

}
