/*
 * Receives text from the inherited barcode scanner or from a manual-entry popup and routes it
 * through processBarcode. Values with an "SP-" or "sp-" prefix are matched against six service
 * commands and turned into a remote service operation. A few fixed keywords export, share or
 * delete logs. Any other value is returned to the caller as a setting value when the launching
 * intent carries task_id 1719, or otherwise handed to MainService as a new pairing code. The
 * result is 1 by default, set on creation and on back, and becomes RESULT_OK when a value is
 * returned or a StatusCode event arrives.
 */
package com.galdavik.txflexapp.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import app.melvinix.BarcodeScanningActivity;
import app.events.SharedPreferencesWrapper;
import app.files.FilesUtility;
import com.galdavik.txflexapp.files.DirectoryProvider;
import app.flex.FlexApplication;
import app.ui.event.StatusCode;

import com.google.zxing.Result;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.CommunicationType;
import com.galdavik.txflexapp.parsers.JsonParserRemoteServiceOperations;
import com.galdavik.txflexapp.parsers.ServiceOperation;
import com.galdavik.txflexapp.utility.BarcodeFilter;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;

/**
 * Activity that scans barcodes for pairing and for service commands.
 */
public final class PairingActivity extends BarcodeScanningActivity {

  @Override
  public void handleDecode(Result rawResult, Bitmap barcodeBitmap) {
    // The raw scan text is logged before filtering, and only the filtered value is processed.
    super.handleDecode(rawResult, barcodeBitmap);

    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "PairingActivity scanned barcode " + rawResult.getText());

    String barcode = BarcodeFilter.filterBarcode(rawResult.getText());

    processBarcode(barcode);
  }

  @Override
  public void goToTechnicalConfigurationPopup() {
    Utility.parseTechnicalConfig(this, 17);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A result of 1 is set up front, so a close without a returned value or an event still reports
    // that code to the caller.
    setResult(1);
  }

  @Override
  public void onBackPressed() {
      setResult(1);
      finish();
      super.onBackPressed();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
      Log.d("PairingActivity", "onActivityResult");
      // 786 is the request code startManualBarcodePopup uses. The popup's PopupValue extra is
      // processed like a scanned barcode but without going through BarcodeFilter.
      if (requestCode == 786 && resultCode == RESULT_OK) {
          LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "PairingActivity REQUEST_CODE_FOR_MANUAL_BARCODE");
          Log.d("PairingActivity", "Result Ok for Manual Barcode");
          if(data != null){
              String manualBarcode = data.getStringExtra("PopupValue");
              if(manualBarcode != null){
                  processBarcode(manualBarcode);
              } else {
                  Log.d("PairingActivity", "No data received for manual barcode");
              }
          } else {
              Log.d("PairingActivity", "No data received for manual barcode");
          }
      }
      // The superclass runs after the local handling, for every request code.
      super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void startManualBarcodePopup() {

      Log.d("ScanningActivity", "button_manual_barcode pressed");
      Intent popup = new Intent(this, Popup.class);
      popup.putExtra("POPUP_TITLE", getResources().getString(R.string.setting_NewQRCode));
      popup.putExtra("POPUP_TEXT", getResources().getString(R.string.hint_manual_qr_code));
      popup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_COMMENT_ONE.getCode());
      // Any extras on the launching intent are copied onto the popup intent.
      if( getIntent() != null && getIntent().getExtras() != null ) {
          popup.putExtras(this.getIntent().getExtras());
      }
      startActivityForResult(popup, 786);
  }


  @Subscribe
  public void onInitiateConnectionEvent(StatusCode statusCode) {
      Intent intent = new Intent();
      intent.putExtra("PAIRINGACT_ACTION", statusCode.getCode());
      setResult(RESULT_OK, intent);
      finish();
  }

    public void processBarcode(String value){
        Log.d("PairingActivity", "ProcessBarcode " + value);

        // The prefix check accepts only "SP-" or "sp-", but the command match below ignores case.
        // So "sp-unpair" and "SP-UNPAIR" both select UNPAIR, while "Sp-UNPAIR" is not treated as a
        // service command and reaches the pairing path.
        if (value.startsWith("SP-") || value.startsWith("sp-")) {
            SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            // The stored ImeiTxsky value, or an empty string when it is absent, becomes the
            // operation's message id.
            String messageId = preferences.readString("ImeiTxsky", "");
            // The timestamp is built as a decimal string and parsed back with Long.parseLong each
            // time an operation is created.
            String timestamp = TimeUtility.getSecondsSince2000() + "";
            int status = 0;
            boolean sent = true;
            ServiceOperation operation = ServiceOperation.UNKNOWN;
            CommunicationType commType = CommunicationType.UNKNOWN;
            int step = 0;
            JsonParserRemoteServiceOperations service = null;
            if(value.equalsIgnoreCase("SP-SOFT_KILL")){
                operation = ServiceOperation.SOFT_KILL;
                service = new JsonParserRemoteServiceOperations(messageId, Long.parseLong(timestamp), status, sent, operation, commType, step);
            } else if(value.equalsIgnoreCase("SP-HARD_KILL")){
                operation = ServiceOperation.HARD_KILL;
                service = new JsonParserRemoteServiceOperations(messageId, Long.parseLong(timestamp), status, sent, operation, commType, step);
            } else if(value.equalsIgnoreCase("SP-UNPAIR")){
                operation = ServiceOperation.UNPAIR;
                service = new JsonParserRemoteServiceOperations(messageId, Long.parseLong(timestamp), status, sent, operation, commType, step);
            } else if(value.equalsIgnoreCase("SP-CLEAR_CACHE")){
                operation = ServiceOperation.CLEAR_CACHE;
                service = new JsonParserRemoteServiceOperations(messageId, Long.parseLong(timestamp), status, sent, operation, commType, step);
            } else if(value.equalsIgnoreCase("SP-SWITCH_COMMUNICATION_DIRECT")){
                // Only the two communication-switch commands set a CommunicationType. All the
                // others pass UNKNOWN, along with status 0, sent true and step 0.
                operation = ServiceOperation.SWITCH_COMMUNICATION;
                commType = CommunicationType.DIRECT;
                service = new JsonParserRemoteServiceOperations(messageId, Long.parseLong(timestamp), status, sent, operation, commType, step);
            } else if(value.equalsIgnoreCase("SP-SWITCH_COMMUNICATION_INDIRECT")){
                operation = ServiceOperation.SWITCH_COMMUNICATION;
                commType = CommunicationType.INDIRECT;
                service = new JsonParserRemoteServiceOperations(messageId, Long.parseLong(timestamp), status, sent, operation, commType, step);
            }
            // unknown service commands have no operation to process
            if (service != null) {
                service.processMessage();
                return;
            }
        } else if (value.equals("exportlogs")) {
            String state = Environment.getExternalStorageState();
            // Setup Export Loggings Dialog Box
            Intent popup = new Intent(this, Popup.class);
            popup.putExtra("POPUP_TITLE", getResources().getString(R.string.setting_NewQRCode));
            popup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
            if( getIntent() != null && getIntent().getExtras() != null ) {
              popup.putExtras(this.getIntent().getExtras());
            }
            // With external storage mounted, the export runs on a new thread that starts the
            // result popup when it is done. Otherwise the not-available popup starts right away
            // under request code 1002.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
              new Thread(() -> exportLogsInBackground(popup)).start();
            } else {
              popup.putExtra("POPUP_TEXT", getResources().getString(R.string.string_ExportLoggingsExternalStorageNotAvailableResultText));
              startActivityForResult(popup, 1002);
            }
            // The activity finishes right after starting the export thread or the popup, without
            // waiting for either.
            this.finish();
            return;
        } else if (value.equalsIgnoreCase("sharerawlogs")) {
            shareRawLog();
            return;
        } else if (value.equalsIgnoreCase("deleterawlogs")) {
            LogUtility.deleteRawLogFile();
            String text = "Deleted Raw log file and disabled Raw Log Config";
            Toast.makeText(FlexApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
            return;
        }
        final Intent responseIntent = this.getIntent();
        // A task_id of 1719 means the caller wants the value back as SCAN_SETTING_VALUE. Any other
        // task_id, or none, leads to pairing.
        if (responseIntent.hasExtra("task_id") && responseIntent.getIntExtra("task_id", 0) == 1719 ){
            Log.d("PairingActivity", "RESULT_OK For Special Setting");
            Intent intent = new Intent();
            intent.putExtra("SCAN_SETTING_VALUE", value);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The value is sent to MainService with the pairing action and newpairingcode set to
            // the string "true", started as a foreground service. The activity stays open in this
            // branch and keeps its current result.
            final Intent serviceIntent = new Intent(this, MainService.class);
            serviceIntent.setAction("com.galdavik.txflexapp.mainservice.action.pairing");
            serviceIntent.putExtra("com.galdavik.txflexapp.mainservice.extra.barcode", value);
            serviceIntent.putExtra("com.galdavik.txflexapp.mainservice.extra.newpairingcode", "true");
          startForegroundService(serviceIntent);
        }
    }

    /**
     * Runs on the export thread. It performs the export, then puts the downloads result text on
     * the popup and starts it under request code 1002.
     */
    public final void exportLogsInBackground(Intent popup) {
      // prefix the current thread name
      String threadName = Thread.currentThread().getName();
      Thread.currentThread().setName("ExportLoggings_" + threadName);
      LogUtility.exportLoggings();
      popup.putExtra("POPUP_TEXT", getResources().getString(R.string.string_ExportToDownloadsResultText));
      startActivityForResult(popup, 1002);
    }

  public final void shareRawLog() {
    // The raw log is looked up as RawLog.txt in the app utility files directory. When that file
    // does not exist, nothing is shared and no message is shown.
    final File logDirectory = DirectoryProvider.getAppUtilityFilesDir(FlexApplication.getAppContext(), null);
    final File rawLogFile = new File(logDirectory.getAbsolutePath() + File.separator + "RawLog.txt");
    if (!rawLogFile.exists()) {
      return;
    }

    // The file is shared as a content Uri from FilesUtility with type text/plain, through a system
    // chooser that has no title.
    Uri contentUri = FilesUtility.getUriForFile(rawLogFile);
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
    shareIntent.setType("text/plain");

    startActivity(Intent.createChooser(shareIntent, null));
  }
}
