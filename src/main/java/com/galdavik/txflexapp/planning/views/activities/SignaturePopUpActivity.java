/*
 * Shows a landscape signature pad where the user draws a signature and returns the result to the
 * caller. The intent supplies the place id, an optional image path and the planning level, and any
 * existing signature file is shown as the pad's background. Gesture callbacks set the isClear and
 * signatureAdjusted flags. On close or back, saveState either flattens the pad into a PNG file or
 * deletes that file, then stores the flags in resultIntent. isClear and signatureAdjusted are also
 * kept in the instance-state bundle so they survive recreation.
 */
package com.galdavik.txflexapp.planning.views.activities;

import app.files.FilesUtility;
import com.galdavik.txflexapp.files.FileProvider;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.planning2.PlanningRepository;
import app.planning3.PlanningConfigDal;
import io.reactivex.disposables.Disposable;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SignaturePopUpActivity extends BaseActivity implements GestureOverlayView.OnGestureListener {
	/**
	 * Filled by loadStatusCodes from config key "201"; saveState reads index 2, so it relies on at
	 * least three entries.
	 */
	public String[] statusCodes;
	
	/**
	 * Target path for the signature image, taken from the IMAGEPATH extra; when null or empty, the
	 * FileProvider file for placeId is used instead. saveState replaces it with the written path.
	 */
	public String imagePath;
	
	/**
	 * True while nothing is drawn or loaded; a gesture or a loaded file sets it false and the
	 * trash button sets it true again. saveState uses it to choose between writing and deleting
	 * the file.
	 */
	public boolean isClear = true;
	
	public GestureOverlayView signatureView;
	
	public TextView hintView;
	
	public boolean hintVisible;
	
	public PlanningLevel planningLevel;
	
	/**
	 * Defaults to 0 when the intent has no placeId extra.
	 */
	public Long placeId;
	
	public boolean signatureSigned;
	
	public boolean signatureAdjusted;
	
	public PlanningRepository planningRepository;
	
	public View headerView = null;
	
	public Button backButton;
	
	/**
	 * Collects the SignatureAdjusted, SignatureSigned and SignatureBack extras that are handed
	 * back through setResult.
	 */
	public final Intent resultIntent = new Intent();
	
	@Override
	public void applySettings() {
		// Runs on every onResume, so the header styling, theme colour and hint sizing are
		// reapplied each time the screen returns.
		super.applySettings();
		onSettingsApplied();
	}
	
	/**
	 * Clears the drawn signature, the child views and the background of the
	 * signature view and shows the hint again
	 */
	public final void clearSignature() {
		signatureView.clear(isChild());
		signatureView.removeAllViews();
		// Resource 0 removes the background drawable, which drops a signature loaded by
		// loadSignature as well as the drawn strokes.
		signatureView.setBackgroundResource(0);
		setHintVisible(true);
	}
	
	/**
	 * Convert bitmap to signature file
	 *
	 * @param bitmap
	 * bitmap of the signature
	 * @return path of the signature file
	 */
	public final String saveBitmap(Bitmap bitmap) {
		FileOutputStream ostream = null;
		File file;
		// Uses the same file choice as saveState, so the write here and the delete there target
		// one path.
		if (imagePath != null && !imagePath.equals("")) {
			file = new File(imagePath);
		} else {
			file = FileProvider.getSignatureImageFile(placeId);
		}
		try {
			file.getParentFile().mkdirs();
			// createNewFile returns false for an existing file, which is only logged; the stream
			// below overwrites it.
			if (!file.createNewFile()) {
				Log.e("SignaturePopUpActivity", "File already exists: " + file.getAbsolutePath());
			}
		} catch (IOException e) {
			Log.e("SignaturePopUpActivity", "Exception while creating new file", e);
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX,
					"convertSigToJPEGSaveToSdCard error creating signatureimage - " + Log.getStackTraceString(e));
			// finish only requests closing the activity; execution continues into the write and
			// the method still returns the path.
			finish();
		}
		try {
			ostream = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
			ostream.flush();
			ostream.close();
			
		} catch (Exception e) {
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX,
					"convertSigToJPEGSaveToSdCard error creating signatureimage - " + Log.getStackTraceString(e));
			if (ostream != null) {
				try {
					ostream.close();
				} catch (IOException ignored) {
				}
			}
			finish();
		}
		
		// return signature path
		return file.getPath();
	}
	
	/**
	 * Capture the signature of the Gesture overlay
	 *
	 * @return bitmap of the signature
	 */
	public final Bitmap captureSignature() {
		// Sized from the view's current layout, so the view must already be laid out; a zero width
		// or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(signatureView.getWidth(), signatureView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		
		// draw renders the background as well, so a loaded signature and any new strokes end up in
		// one image.
		signatureView.draw(canvas);
		
		return bitmap;
	}
	
	/**
	 * Match the minimum size of the signature view to the measured size of the
	 * hint view
	 */
	public final void matchHintSize() {
		// Measured sizes are only valid after layout, which is why onSettingsApplied posts this
		// call to the hint view.
		int width = hintView.getMeasuredWidth();
		int height = hintView.getMeasuredHeight();
		
		GestureOverlayView v = (GestureOverlayView) findViewById(R.id.signature_view_container);
		v.setMinimumHeight(height);
		
		v.setMinimumWidth(width);
	}
	
	@Override
	public void onBackPressed() {
		// Same result as the close button, except that the flags are not written to shared
		// preferences.
		saveState();
		
		resultIntent.putExtra("SignatureBack", false);
		
		setResult(RESULT_OK, resultIntent);
		
		// Releases the landscape lock set in onCreate before the activity finishes.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_bg:
				LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "SingaturePopUpActivity back_bg pressed");
				saveState();
				
				resultIntent.putExtra("SignatureBack", false);
				
				//get the sharedpreferences object
				SharedPreferencesWrapper prefs =
					SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
				// These keys are removed again in the next onCreate, so they only describe the
				// most recent close.
				prefs.putBoolean("SignatureAdjusted", signatureAdjusted);
				prefs.putBoolean("SignatureSigned", signatureSigned);
				
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				
				setResult(RESULT_OK, resultIntent);
				
				finish();
				
				break;
			case R.id.trash_can:
				LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "SingaturePopUpActivity trashicon pressed");
				// clearSignature already clears the strokes and shows the hint. Setting isClear
				// makes the next saveState delete the file instead of writing it.
				clearSignature();
				signatureView.clear(isChild());
				
				setHintVisible(true);
				isClear = true;
				break;
			
			case R.id.signature_place_home_icon:
				LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,
					"SingaturePopUpActivity signature_place_home_icon pressed");
				goToHome();
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Locked to landscape for a wider drawing area; both exits switch back to sensor
		// orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.activity_signature_popup);
		
		headerView = findViewById(R.id.signatureview_header);
		signatureView = (GestureOverlayView) findViewById(R.id.signature_view_container);
		signatureView.addOnGestureListener(this);
		hintView = (TextView) findViewById(R.id.signature_hint);
		
		backButton = (Button) findViewById(R.id.back_bg);
		backButton.setOnClickListener(this);
		
		ImageView clearButton = (ImageView) findViewById(R.id.trash_can);
		clearButton.setOnClickListener(this);

		// The home icon uses a debounced listener, and its disposable is tracked in disposables.
		Disposable homeDisposable = RxClickUtility.debounceClickListener(
			(ImageView) findViewById(R.id.signature_place_home_icon), this);
		disposables.add(homeDisposable);
		
		String planningLevelstring = null;
		if (getIntent() != null) {
			placeId = getIntent().getLongExtra("placeId", 0);
			if (getIntent().getExtras() != null) {
				imagePath = getIntent().getExtras().getString("IMAGEPATH");
				planningLevelstring = getIntent().getExtras().getString("PLANNING_LEVEL", "");
			}
		}
		
		// Any other value maps to JOB, including a missing or empty extra.
		if (PlanningLevel.PLACE.toString().equals(planningLevelstring)) {
			planningLevel = PlanningLevel.PLACE;
		} else {
			planningLevel = PlanningLevel.JOB;
		}
		
		// On recreation, the bitmap path written by onSaveInstanceState is loaded only when the
		// pad was not clear. For example, isclear=false with a saved path reloads that image,
		// while isclear=true leaves the pad empty.
		if (savedInstanceState != null) {
			if (!savedInstanceState.getBoolean("isclear")) {
				loadSignature(savedInstanceState.getString("bitmap"));
			}
			signatureAdjusted = savedInstanceState.getBoolean("isadjusted");
			resultIntent.putExtra("SignatureAdjusted", signatureAdjusted);
		} else {
			// On a fresh start the existing file is loaded if present; otherwise the pad stays
			// clear.
			loadSignature(imagePath);
			signatureAdjusted = false;
			resultIntent.putExtra("SignatureAdjusted", signatureAdjusted);
		}
		
		// Must run after placeId and planningLevel are set, because both are part of the lookup.
		loadStatusCodes();
		
		//get the sharedpreferences object
		SharedPreferencesWrapper prav =
			SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
		// Drops flags left over from an earlier close so that stale values are not read.
		prav.remove("SignatureAdjusted");
		prav.remove("SignatureSigned");

		signatureView.addOnGestureListener(this);
	}
	
	@Override
	public void onGesture(GestureOverlayView signatureview, MotionEvent event) {
		// update hint
		setHintVisible(false);
		
		// Any gesture movement counts as content, so even a short stroke makes saveState write a
		// file.
		isClear = false;
	}
	
	@Override
	public void onGestureCancelled(GestureOverlayView signatureview, MotionEvent event) {
	}
	
	@Override
	public void onGestureEnded(GestureOverlayView signatureview, MotionEvent event) {
	}
	
	@Override
	public void onGestureStarted(GestureOverlayView signatureview, MotionEvent event) {
		// Marks the signature as changed as soon as a stroke begins, whether or not it is later
		// cleared.
		resultIntent.putExtra("SignatureAdjusted", true);
		signatureAdjusted = true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		applySettings();
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The pad is written to a file even when it is clear; the isclear flag then stops the
		// restore from loading it.
		Bitmap bitmap = captureSignature();
		if (bitmap != null) {
			String path = saveBitmap(bitmap);
			outState.putString("bitmap", path);
		}
		
		outState.putBoolean("isclear", isClear);
		
		outState.putBoolean("isadjusted", signatureAdjusted);
		
		super.onSaveInstanceState(outState);
	}
	
	public final void saveState() {
		final String savaImgPath;
		File file;
		if (!isClear) {
			Bitmap bitmap = captureSignature();
			savaImgPath = saveBitmap(bitmap);
			
			imagePath = savaImgPath;
			signatureSigned = true;
			resultIntent.putExtra("SignatureSigned", true);
			
		} else {
			// delete file if it exists
			file = TextUtils.isEmpty(imagePath) ? FileProvider.getSignatureImageFile(placeId) : new File(imagePath);
			
			if (file.exists()) {
				if (!file.delete()) {
					Log.e("SignaturePopUpActivity", "File could not be deleted: " + imagePath);
				}
			}
			signatureSigned = false;
			resultIntent.putExtra("SignatureSigned", false);
		}
		
		String answerCode = statusCodes[2];
		// For example, code "3" with a drawn signature calls setCurrentItem(level, placeId, true),
		// and a cleared pad calls it with false for any code. Code "1" with a signature makes no
		// call.
		if (answerCode.equals("3") || answerCode.equals("4") || answerCode.equals("5") || isClear) {
			planningRepository.setCurrentItem(planningLevel, placeId, !isClear);
		}
	}
	
	public final void loadSignature(final String path) {
		// if path is not filled in, nothing is loaded
		
		if (!TextUtils.isEmpty(path) && FilesUtility.exists(path)) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			// The saved image becomes the background rather than gesture strokes, so
			// clearSignature's background reset is what removes it.
			signatureView.setBackground(new BitmapDrawable(getResources(), bitmap));
			// Signature was loaded, so make sure that hintview is hidden
			setHintVisible(false);
			isClear = false;
		}
	}
	
	public final void updateHint() {
		// An empty hint hides the prompt without changing the view's visibility or size.
		hintView.setHint(hintVisible ? getText(R.string.signature_view_hint_text) : "");
	}
	
	public final void setHintVisible(boolean visible) {
		hintVisible = visible;
		updateHint();
	}
	
	public final void loadStatusCodes() {
		statusCodes = PlanningConfigDal.getInstance().getValues("201",
				placeId, planningLevel);
	}
	
	/**
	 * Applies the styling and texts of the page
	 */
	@Override
	public void onSettingsApplied() {
		styleView(headerView);
		((TextView) findViewById(R.id.signatureview_header_text)).setText(getString(R.string.pdf_signature_header));
		signatureView.setGestureColor(getThemeColor());
		styleButton(backButton);
		backButton.setText(getText(R.string.pdf_close));
		updateHint();
		// Posting defers matchHintSize until after layout, when the hint's measured size is known.
		hintView.post(this::matchHintSize);
	}
	
	@Override
	public void goToPlanningOverview() {
		// Reloads the status codes before the popup opens so that saveState later reads current
		// values.
		loadStatusCodes();
		PlanningNotificationUtility.planningPopup(this, true, true);
	}
	
	@Override
	public void goToPlanningOverviewIfDeeper(final boolean isChild) {
		// A child context gets the regular popup; otherwise the forced popup is shown.
		if (isChild) {
			PlanningNotificationUtility.planningPopup(this, true, true);
			
		} else {
			PlanningNotificationUtility.planningPopupForced(this);
		}
	}
	
	@Override
	public void onPairingStarted() {
		super.onPairingStarted();
		goToHome();
	}
	
	@Override
	public void updatePlanning() {
		// Refreshes the status codes before the base class updates the planning.
		loadStatusCodes();
		super.updatePlanning();
	}
	
	@Override
	public void updatePlanningOverview() {
		PlanningNotificationUtility.planningPopupUnforced(this);
	}
	
	@Override
	public void goToTechnicalConfigurationPopup() {
		Utility.parseTechnicalConfig(this, 29);
	}
	
	@Override
	public void onPlaceStartConfirmationFailed() {
		PlanningNotificationUtility.planningPopupForced(this);
	}
	
	@Override
	public void deletePlanning() {
		PlanningNotificationUtility.planningPopupForced(this);
	}
}
