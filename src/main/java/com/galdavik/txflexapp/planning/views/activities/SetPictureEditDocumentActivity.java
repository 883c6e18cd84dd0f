/*
 * Lets the user mark up a picture. It loads an image file from the intent path, turns it 90
 * degrees and sets it behind a DrawingView, then restores any shape map passed in under
 * "DrawingDataKey". The color radio group switches the paint color or text mode, and shape
 * callbacks enable the confirm button. Confirming turns the drawn bitmap back by 270 degrees,
 * saves it as a JPEG named from pictureName, placeId and entryId, and returns the shape data as
 * the result. Leaving by the home logo with shapes present asks through a popup whether to
 * discard, and on OK deletes the file found under that same name.
 */
package com.galdavik.txflexapp.planning.views.activities;

import app.files.FilesUtility;
import com.galdavik.txflexapp.files.DirectoryProvider;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.questionpath.editpicture.Circle;
import com.galdavik.txflexapp.questionpath.editpicture.Shape;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.editpicture.DrawingView;
import com.galdavik.txflexapp.utility.RxClickUtility;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SetPictureEditDocumentActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener, DrawingView.ShapeActionListener {
    /**
     * Its enabled state is set in onCreate from the incoming shape map and switched on later by
     * onShapesChanged.
     */
    public Button confirmButton;
    public View footerView = null;
    /**
     * Carries the shape data back to the caller under "DrawingDataKey" when the user confirms.
     */
    public Intent resultIntent = new Intent();
    public DrawingView drawingView;
    /**
     * Both ids come from the intent and default to 0 when the extra is absent. They only become
     * part of the edited picture's file name.
     */
    public long entryId;
    public long placeId;
    private static final String TAG = "SetPictureEditDocumentActivity";
    /**
     * Read from the intent in loadOriginalImage. If the extra is missing it is null, and string
     * concatenation then puts the text "null" into the file name.
     */
    public String pictureName;

    private void disableConfirm() {
        confirmButton.setEnabled(false);
    }

    private void enableConfirm() {
        confirmButton.setEnabled(true);
    }

    @Override
    public void goToTechnicalConfigurationPopup() {}

    // Enables the confirm button once the first shape has been drawn
    @Override
    public void onShapesChanged(Shape shape, int numShapes) {
        if (numShapes == 1) {
            enableConfirm();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.set_picture_edit_document_layout);
        TextView planningTitle = findViewById(R.id.activity_instruction_title);
        ImageView actionBarHomeView = findViewById(R.id.home_logo);
        // Home logo clicks pass through a debounced listener that calls back into onClick. The
        // disposable is kept in the shared disposables collection.
        io.reactivex.disposables.Disposable disposable = RxClickUtility.debounceClickListener(actionBarHomeView, this);
        disposables.add(disposable);
        footerView = findViewById(R.id.footerview);
        confirmButton = findViewById(R.id.confirmbutton);
        confirmButton.setOnClickListener(this);

        // Radio buttons of colors
        RadioGroup radioGroup = findViewById(R.id.radioColor);
        radioGroup.setOnCheckedChangeListener(this);

        drawingView = findViewById(R.id.drawingView);
        drawingView.setShapeActionListener(this);
        // Must run after drawingView is found, because it sets the background, shape class and
        // paint color on it and restores shapes into it.
        loadOriginalImage();//original image to be shown

        if (getIntent() != null) {
            planningTitle.setText(getIntent().getStringExtra("planningName"));
            // With a non-empty map from an earlier edit, confirm is enabled at once. An absent or
            // empty map leaves it disabled until onShapesChanged reports the first shape.
            Serializable serializableExtra = getIntent().getSerializableExtra("DrawingDataKey");
            if (serializableExtra != null) {
                // The raw cast means any Serializable under this key that is not a HashMap throws
                // ClassCastException here.
                Map shapeDrawingList = (HashMap) serializableExtra;
                if (shapeDrawingList.size() == 0) {
                    disableConfirm();
                } else {
                    enableConfirm();
                }
            } else {
                disableConfirm();
            }
            // These are read after loadOriginalImage, so they are still 0 while the image loads.
            // They are only used later, to build the file name.
            entryId = getIntent().getLongExtra("EntryId", 0);
            placeId = getIntent().getLongExtra("placeId", 0);
        }
    }

    public void showDiscardPopup() {
        Intent intent = new Intent(this, Popup.class);
        String questionText = getString(R.string.edited_image_discard_question);
        intent.putExtra("POPUP_TITLE", getString(R.string.edited_image_discard_title));
        intent.putExtra("POPUP_TEXT", questionText);

        // Request code 1267 is matched in onActivityResult, which deletes the edited file and
        // leaves.
        startActivityForResult(intent, 1267);
    }

    public final void loadOriginalImage() {
        if (getIntent() != null) {
            String imagePath = getIntent().getStringExtra("originalImagePathKey");
            pictureName = getIntent().getStringExtra("pictureName");
            Bitmap image = BitmapFactory.decodeFile(imagePath);

            // The image is shown turned 90 degrees clockwise. saveEditedPicture turns the drawn
            // result by 270 degrees, and 90 + 270 = 360, so the saved file keeps the source
            // orientation.
            image = rotateBitmap(image, 90f);

            drawingView.setBackgroundBitmap(image);
            // New shapes are Circle instances. The starting paint color is the same resource the
            // radioGreen option selects.
            drawingView.setShapeClass(Circle.class);

            drawingView.setPaintConfiguration(androidx.core.content.ContextCompat.getColor(this, R.color.custom_defect_green));

            restoreDrawingData();
        }
    }

    public final void restoreDrawingData() {
        if (getIntent() != null) {
            Serializable drawingDataSerializable = getIntent().getSerializableExtra("DrawingDataKey");

            if (drawingDataSerializable != null) {
                HashMap shapeDrawingData = (HashMap) drawingDataSerializable;
                // An empty map is skipped, so loadDrawingData is only ever given a map with
                // shapes.
                if (!shapeDrawingData.isEmpty()) {
                    drawingView.loadDrawingData(shapeDrawingData);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1267) {
            // Only an OK from the discard popup deletes the file and leaves. Any other result
            // keeps the user in the editor.
            if (resultCode == RESULT_OK) {
                // handle delete of picture
                deleteEditedPicFile();
                onPairingStarted();
            }
        }
    }

    // Drawing modes: 0 = draw, 1 = text
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int color;
        switch (i) {
            case R.id.radioBlack:
                // Picking a color while in text mode switches back to draw mode. color holds a
                // resource id, which is resolved to an ARGB value after the switch.
                if (drawingView.isDrawingMode(1)) {
                    drawingView.setDrawingMode(0);
                }
                color = R.color.custom_defect_black;
                break;
            case R.id.radioBlue:
                if (drawingView.isDrawingMode(1)) {
                    drawingView.setDrawingMode(0);
                }
                color = R.color.custom_defect_blue;
                break;
            case R.id.radioRed:
                if (drawingView.isDrawingMode(1)) {
                    drawingView.setDrawingMode(0);
                }
                color = R.color.custom_defect_red_lifetimer;
                break;
            case R.id.radioGreen:
                if (drawingView.isDrawingMode(1)) {
                    drawingView.setDrawingMode(0);
                }
                color = R.color.custom_defect_green;
                break;
            case R.id.radioLightBlue:
                if (drawingView.isDrawingMode(1)) {
                    drawingView.setDrawingMode(0);
                }
                color = R.color.custom_defect_sky_blue;
                break;
            // Text mode returns early, so the current paint color is kept. The toast appears only
            // on the switch from draw mode, not when text mode is already active.
            case R.id.radioText:
                if (drawingView.isDrawingMode(0)) {
                    drawingView.setDrawingMode(1);
                    Toast.makeText(this, R.string.edited_image_type_text, Toast.LENGTH_SHORT).show();
                }
                return;
            // Any unknown id falls back to black.
            default:
                color = R.color.custom_defect_black;
                break;
        }
        drawingView.setPaintConfiguration(androidx.core.content.ContextCompat.getColor(this, color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmbutton:
                // The picture is written first. The shapes are then returned so that a later open
                // can restore them through "DrawingDataKey" in onCreate.
                saveEditedPicture();
                resultIntent.putExtra(
                        "DrawingDataKey", drawingView.getDrawingData());
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            case R.id.home_logo:// Home logo button
                LogUtility.log(
                        LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "SetPictureEditDocumentActivity home_logo pressed");
                // With no shapes drawn there is nothing to lose, so the activity leaves without
                // asking.
                if (drawingView != null && drawingView.getDrawingData().size() > 0){
                    showDiscardPopup();
                } else {
                    onPairingStarted();
                }
                break;
            default:
                Log.e(TAG, "clicked on something we don't handle: " + v.getId());
                break;
        }
    }

    public final File getEditPicturesDir(){
       // getExternalFilesDir can return null when shared storage is not available.
       return  FlexApplication.getAppContext().getExternalFilesDir("EditPictures");
    }

    public final File getEditedPictureFile(){
        // Uses the same name format as saveEditedPicture. For example, pictureName "door", placeId
        // 12 and entryId 5 give "t_door_12_5.jpg".
        String pictureFileName = "t_"+pictureName + "_" + placeId + "_" + entryId + ".jpg";
        return FilesUtility.findFileByName(getEditPicturesDir(), pictureFileName, 0);
    }

    public Bitmap rotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap source2 = Bitmap.createScaledBitmap(source,source.getWidth(),source.getHeight(),true);
        // For 90 or 270 degrees the matrix produces a new bitmap with width and height swapped.
        // Filtering is on to smooth the resampled pixels.
        return Bitmap.createBitmap(source, 0, 0, source2.getWidth(), source2.getHeight(), matrix, true);
    }

    public final void deleteEditedPicFile(){
      File file = getEditedPictureFile();
      // A file that is missing is ignored, and a failed delete is only logged.
      if(file != null && file.exists()){
          boolean deleteSuccess = file.delete();
          LogUtility.log(LogLevel.LOGLEVEL_NORMAL,
                  deleteSuccess ? "Edited Pic file deleted successfully":"Edited Pic file is not deleted");
      }
    }

    public final void saveEditedPicture() {
        File picturesDirectory = DirectoryProvider.getEditPicturesDir(FlexApplication.getAppContext());
        String pictureFileName = "t_" + pictureName + "_" + placeId + "_" + entryId + ".jpg";
        // If the folder cannot be created, the failure is only logged and the save is still
        // attempted.
        if (!picturesDirectory.exists() && !picturesDirectory.mkdirs()) {
            String absolutePath = picturesDirectory.getAbsolutePath();
            LogUtility.log(TAG,
                    LogLevel.LOGLEVEL_ALWAYS,
                    LogType.FLEX,
                    "getEditPicturesDir: directory could not be created for path: " + absolutePath);
        }

        Bitmap bitmap = drawingView.getBitmap();

        // A null bitmap skips writing, but onClick still returns the shape data with RESULT_OK.
        if (bitmap != null) {
            bitmap = rotateBitmap(bitmap,270f);
            FilesUtility.saveBitmap(bitmap, pictureFileName, picturesDirectory);
        }
    }

    @Override
    public void applySettings() {
        // Theme styling for the footer and confirm button is applied after the base class
        // settings.
        super.applySettings();
        styleView(footerView);
        styleButton(confirmButton);
    }
}
