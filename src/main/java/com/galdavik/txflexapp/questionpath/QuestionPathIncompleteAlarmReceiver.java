/*
 * Shows a popup whenever any broadcast reaches this receiver. The title and text come from two
 * string resources, and the popup is passed to the injected PopupHandler. The handler is injected
 * in the constructor through the application component, so it is set before onReceive can use it.
 */
package com.galdavik.txflexapp.questionpath;

import app.popup.control.PopupHandler;

import app.ui.event.PopupMessage;

import app.flex.FlexApplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.R;

import com.galdavik.txflexapp.domainModel.popup.Popup;

import javax.inject.Inject;

public final class QuestionPathIncompleteAlarmReceiver extends BroadcastReceiver {

    @Inject
    public PopupHandler alarmSender;

    public QuestionPathIncompleteAlarmReceiver() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both strings are read through the application context instead of the receiver's
        // short-lived context.
        String title = context.getApplicationContext().getString(R.string.QUESTIONPATH_INCOMPLETE_TITLE);
        String message = context.getApplicationContext().getString(R.string.QUESTIONPATH_INCOMPLETE_MESSAGE);
        PopupMessage popup = new PopupMessage(new Popup(title, message, 1, -1L, -1L), 2000000L, 255);
        popup.setPosition(1011);
        alarmSender.display(popup);
    }

}
