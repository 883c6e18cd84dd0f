/*
 * Shows and dismisses an indeterminate progress dialog built in code, a spinner beside a message.
 * The dialog is held in a static field, so any caller can dismiss the one shown most recently.
 */
package com.galdavik.txflexapp.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Utility class Progress Dialog
 */
public abstract class ProgressDialogUtility {

    /**
     * a dialog to show the progress of task excution duration
     */
    public static AlertDialog progressDialog = null;

    /**
     * Method to close the progress dialog
     */
    public static void dismissProgressDialog() {
        // The field is read once into a local. Dismissing only when the dialog is showing makes
        // the call do nothing if no dialog exists or it is already closed.
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Method to show a progress dialog
     */
    public static void showProgressDialog(Context context,String messageTxt) {

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // setPadding takes raw pixels, so the 30-pixel padding looks smaller on dense screens.
        // setTextSize(20) below is in scaled pixels.
        linearLayout.setPadding(30, 30, 30, 30);
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(params);

        // Create a progress bar
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(params);

        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.gravity = Gravity.CENTER;

        TextView message = new TextView(context);
        message.setText(messageTxt);
        message.setTextColor(Color.parseColor("#000000"));
        message.setTextSize(20);
        message.setLayoutParams(messageParams);
        linearLayout.addView(progressBar);
        linearLayout.addView(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A cancelable dialog can be closed with the back key, so the field may still hold a
        // dialog that is no longer showing.
        builder.setCancelable(true);
        builder.setView(linearLayout);

        // Each call replaces the field, so a dialog shown earlier and still open can no longer be
        // reached through dismissProgressDialog.
        progressDialog = builder.create();
        progressDialog.show();

        // Set the width and height of the dialog
        if (progressDialog.getWindow() != null) {
            final WindowManager.LayoutParams layoutParams =
                    new WindowManager.LayoutParams();
            // Window attributes are adjusted after show(), starting from a copy of the current
            // ones, so that only width and height change and the dialog wraps its content instead
            // of taking the default width.
            layoutParams.copyFrom(progressDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            progressDialog.getWindow().setAttributes(layoutParams);
        }

    }
}
