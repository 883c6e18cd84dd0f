/*
 * Contract for checking expired alarm popups, given an Android context.
 */
package com.galdavik.txflexapp.controllers;

import android.content.Context;

public interface IAlarmUpdateController {
    void checkExpiredAlarmPopup(Context context);
}
