package com.galdavik.txflexapp;

import F9.a_2;

import app.codes.UploadStatus;

import app.flex.FlexApplication;

import android.util.Log;

import com.galdavik.txflexapp.logging.LoggingController;

import i9.o_2;
import i9.p_2;
import i9.r_2;
import i9.s_2;

import m9.c_2;

public class TxFlexApplication extends FlexApplication {

    @Override
    public void onStartup() {
        super.onStartup();
        // The reset runs on every startup, right after the base startup work.
        resetRecordStatus();
    }

    public final void resetRecordStatus() {
        o_2.s(Boolean.TRUE)
                .k(trigger -> TxFlexApplication.createResetStatusSource(trigger))
                .B(a_2.c())
                .u(a_2.c())
                .b(new s_2<Integer>() {

                    public c_2 subscription;

                    @Override
                    public void a(Integer resultCount) {
                        Log.d("TxFlexApplication", "onNext: record status reset count = " + resultCount);
                    }

                    @Override
                    public void onComplete() {
                        // This relies on onSubscribe having stored the handle first; before that
                        // the field is null.
                        subscription.j();
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e("TxFlexApplication", "onError()", error);
                    }

                    @Override
                    public void onSubscribe(c_2 disposable) {
                        subscription = disposable;
                    }

                });
    }

    public static r_2<Integer> createResetStatusSource(final Boolean trigger) {
        return o_2.d(observer -> emitResetSyncStatus(observer));
    }

    public static void emitResetSyncStatus(p_2<Integer> observer) {
        // Passes UPLOADING and NOT_SENT to the routine and emits its single count result, then
        // completes, so onComplete always follows exactly one value.
        observer.a(LoggingController.getInstance().resetSyncStatusRoutine(UploadStatus.UPLOADING,
                UploadStatus.NOT_SENT));
        observer.onComplete();
    }

}
