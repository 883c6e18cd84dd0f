/*
 * Tracks screen-off and screen-on broadcasts in static flags that other code reads through the
 * static getters. On screen off it records the result of AppConstants.isActivityVisible. On screen
 * on, isFromScreenOn is set to that recorded value, so it is true only when the app was visible as
 * the screen turned off.
 */
package com.galdavik.txflexapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

public class ScreenOnOffReceiver extends BroadcastReceiver {

  private static final String TAG = "ScreenOnOffReceiver";

  public static boolean isFromScreenOn() {
    return isFromScreenOn;
  }

  /**
   * Starts true, so callers see true before any screen-off broadcast arrives. setIsFromScreenOn
   * can override it until the next broadcast.
   */
  private static boolean isFromScreenOn = true;
  private static boolean lastVisibleStatus;
  private static boolean isDeviceScreenOFF;

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = null;
    if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
      isDeviceScreenOFF = true;
      lastVisibleStatus = AppConstants.isActivityVisible();
      isFromScreenOn = false;
      action = "ACTION_SCREEN_OFF";
    } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
      isDeviceScreenOFF = false;
      if (lastVisibleStatus) {
        isFromScreenOn = true;
      } else {
        isFromScreenOn = false;
      }

      action = "ACTION_SCREEN_ON";
    }

    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL,LogType.UI,action);
  }

  public static void setIsFromScreenOn(boolean isFromScreenOn) {
    ScreenOnOffReceiver.isFromScreenOn = isFromScreenOn;
  }

  public static boolean isLastVisibleStatus() {
    return lastVisibleStatus;
  }

  public static boolean isDeviceScreenOFF() {
    return isDeviceScreenOFF;
  }
}
