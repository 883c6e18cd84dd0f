/*
 * Shows a cancelable dialog, built in code, with an indeterminate spinner beside a message, and
 * closes it later. The one static field holds only the most recent dialog, so a second
 * showProgressBar call overwrites it and leaves the earlier dialog out of reach of dismissDialog.
 */
package com.galdavik.txflexapp.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Utility to help managing progressbar
 */

public final class ProgressBarUtility {

    /**
     * Null until the first showProgressBar call, then replaced on every call.
     */
    private static AlertDialog dialog;

    private ProgressBarUtility() {
        // private constructor to disallow instantiation
    }

    public static void showProgressBar(Context context,String message) {

        // Raw pixels, used on all four sides of the container and as the gap to the right of the
        // spinner.
        int padding = 30;

        // root container
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParamsMain
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsMain.gravity = Gravity.CENTER;
        // The same params object is reused for the spinner just below.
        linearLayout.setLayoutParams(layoutParamsMain);

        // progress bar
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, padding, 0);
        progressBar.setLayoutParams(layoutParamsMain);

        // text view
        LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsText.gravity = Gravity.CENTER;
        TextView tvText = new TextView(context);
        tvText.setText(message);
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(layoutParamsText);

        linearLayout.addView(progressBar);
        linearLayout.addView(tvText);

        AlertDialog.Builder progressBuilder = new AlertDialog.Builder(context);
        // Cancelable, so the user can close the dialog without dismissDialog; the field still
        // holds it afterwards.
        progressBuilder.setCancelable(true);
        progressBuilder.setView(linearLayout);

        dialog = progressBuilder.create();
        dialog.show();
        // Set after show() so the wrap-content size replaces the width the dialog window already
        // has; getWindow can return null, hence the check.
        if (null != dialog.getWindow()) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    public static void dismissDialog() {
        // Does nothing when no dialog was ever shown or when the last one was already cancelled or
        // dismissed.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
