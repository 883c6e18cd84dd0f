/*
 * Wraps a ZXing scan result together with its ZXing-parsed form and an activity, exposing both
 * plus helpers for the parsed type and the display text.
 */
package com.galdavik.txflexapp.handlers;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

public final class TextResultHandler {
    private final Activity activity;
    private final ParsedResult result;
    private final Result rawResult;

    public TextResultHandler(Activity activity, Result rawResult) {
        this.result = parseResult(rawResult);
        this.activity = activity;
        this.rawResult = rawResult;
    }

    /**
     * Leaves every field null, so getType and getDisplayContents throw NullPointerException on an
     * instance built this way.
     */
    public TextResultHandler() {
        this.result = null;
        this.activity = null;
        this.rawResult = null;
    }

    private static ParsedResult parseResult(Result rawResult) {
        return ResultParser.parseResult(rawResult);
    }

    public ParsedResult getResult() {
        return result;
    }

    public Activity getActivity() {
        return activity;
    }

    public Result getRawResult() {
        return rawResult;
    }

    public final ParsedResultType getType() {
        return result.getType();
    }


    public CharSequence getDisplayContents() {
        String contents = result.getDisplayResult();
        // Carriage returns are dropped, so "A\r\nB" becomes "A\nB".
        return contents.replace("\r", "");
    }
}
