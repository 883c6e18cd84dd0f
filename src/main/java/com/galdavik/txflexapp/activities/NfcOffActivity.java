/*
 * Shows a scan-failed message asking the user to turn NFC on. It closes with RESULT_OK as soon as
 * onResume finds the adapter enabled, or with RESULT_CANCELED when the user cancels. Tapping the
 * settings button starts observing the NFC setting through NfcForegroundController. That
 * subscription is held in the inherited disposables container and released on pause. Tags
 * delivered through onNewIntent are forwarded to the NfcValueObservable after a one-second delay
 * on the main thread, and tagSubscription keeps only the most recent pending delivery.
 */
package com.galdavik.txflexapp.activities;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;

import com.galdavik.txflexapp.questionpath.nfcobservable.NfcValueObservable;
import app.nfc.NfcForegroundController;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

public class NfcOffActivity extends BaseActivity implements View.OnClickListener {
    public View rootView = null;
    public View spinnerView = null;
    public Button primaryButton;
    public Button cancelButton;
  public TextView titleText = null;
  public NfcValueObservable tagProcessor;
    public NfcAdapter nfcAdapter;
  public NfcForegroundController nfcReader;

  public io.reactivex.rxjava3.disposables.Disposable tagSubscription;

  /**
   * Static accessor the anonymous map function uses to reach tagProcessor on the enclosing
   * activity.
   */
  public static NfcValueObservable getTagProcessor(NfcOffActivity context) {
    return context.tagProcessor;
  }

    /**
     * Clears the existing backgrounds on the root, both buttons and the spinner, so the themed
     * styling applied afterwards starts from none. The null checks let this run before onCreate
     * has looked the views up.
     */
    private void clearBackgrounds() {
        if (rootView != null) {
            rootView.setBackground(null);
        }
        if(primaryButton != null){
            primaryButton.setBackground(null);
        }
        if (cancelButton != null) {
            cancelButton.setBackground(null);
        }
        if (spinnerView != null) {
            spinnerView.setBackground(null);
        }
    }

  @Override
  public void onSettingsApplied() {
        clearBackgrounds();

        // titleText and the title looked up below are the same view (txt_nfcoff_title), so both
        // the colour and the text end up on that one view.
        titleText.setTextColor(getThemeColor());
        TextView title = (TextView) findViewById(R.id.txt_nfcoff_title);
        title.setText(getText(R.string.error_otp_scan_failed));

        TextView errorMessageDescription = (TextView) findViewById(R.id.txt_error_message_description);
        errorMessageDescription.setText(getText(R.string.error_otp_scan_failed_description));

        styleView(rootView);

        showSpinner();
        styleButton(primaryButton);
        primaryButton.setText(getText(R.string.button_nfc_settings));

        styleButton(cancelButton);
        cancelButton.setText(getText(R.string.generic_cancel));

        rootView.invalidate();
        spinnerView.invalidate();
    }

  @Override
  public void goToTechnicalConfigurationPopup() {
    // no technical configuration for this screen
  }

    public void showSpinner() {
        styleViewWithTheme(spinnerView, R.drawable.spinner_icon);
    }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
        case R.id.btn_nfcoff_cancel:
            setResult(RESULT_CANCELED);
            finish();
            break;
        case R.id.btn_nfcoff_turn_on_nfc:
            // Any earlier observation is disposed and replaced, so repeated taps keep only one
            // setting observer active.
            if (disposables != null) {
                disposables.dispose();
            }
            disposables = new CompositeDisposable();
            Disposable disposable = nfcReader.observeNfcSetting(this);
            disposables.add(disposable);
            break;
        default:
            break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_nfcoff);
    tagProcessor = NfcValueObservable.newInstance();
    nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    nfcReader = new NfcForegroundController(nfcAdapter);
    rootView = findViewById(R.id.layoutRoot);
    titleText = (TextView) findViewById(R.id.txt_nfcoff_title);
    spinnerView = findViewById(R.id.image_spinner);
    primaryButton = (Button) findViewById(R.id.btn_nfcoff_turn_on_nfc);
    primaryButton.setOnClickListener(this);
    cancelButton = (Button) findViewById(R.id.btn_nfcoff_cancel);
    cancelButton.setOnClickListener(this);
  }

  @Override
  public void onDestroy() {
      if(tagSubscription != null && !tagSubscription.isDisposed()) {
          tagSubscription.dispose();
      }
    super.onDestroy();
  }


  @Override
  public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      final Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
      // Intents without a tag are ignored and leave any pending delivery running.
      if (tag == null) {
          return;
      }

      // A new tag cancels a delivery that is still waiting for its timer, so when two tags arrive
      // within one second only the second is posted.
      if(tagSubscription != null && !tagSubscription.isDisposed()) {
          tagSubscription.dispose();
      }

      // The timer emits once after one second on the main thread. map is used only for its side
      // effect of posting the tag, and the emitted value passes through unchanged.
      tagSubscription = Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
              .map(new Function<Long, Long>() {
                  @Override
                  public Long apply(Long aLong) {
                      getTagProcessor(NfcOffActivity.this).postValue(tag);
                      return aLong;
                  }
              }).subscribe();
  }

  @Override
  public void onPause() {
    // Disposing here limits the setting observer to the time the screen is in the foreground.
    // Dropping the reference means the next button tap builds a new container.
    if(this.disposables != null && !this.disposables.isDisposed()) {
      this.disposables.dispose();
      this.disposables = null;
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Every resume re-checks the adapter, so the screen closes once NFC is on. Styling is applied
    // only while NFC is still off.
    if(nfcAdapter.isEnabled()) {
      setResult(RESULT_OK);
      finish();
    } else {
      applySettings();
    }
  }

    @Override
    public void applySettings() {
        super.applySettings();
        onSettingsApplied();
    }

}
