/*
 * Resets record upload status once at application startup, off the main thread. The startup hook
 * starts an RxJava chain whose source calls the logging controller's reset routine with UPLOADING
 * and NOT_SENT. The single result is logged, and the subscription is disposed when the chain
 * completes. Errors are only logged.
 */
package com.galdavik.txflexapp;

import io.reactivex.schedulers.Schedulers;

import app.codes.UploadStatus;

import app.flex.FlexApplication;

import android.util.Log;

import com.galdavik.txflexapp.logging.LoggingController;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class TxFlexApplication extends FlexApplication {

    @Override
    public void onStartup() {
        super.onStartup();
        // Runs after the base startup, so whatever the base class prepares is ready before the
        // reset begins.
        resetRecordStatus();
    }

    public final void resetRecordStatus() {
        // Because of subscribeOn(io), the just/flatMap/create steps, and so the reset routine
        // itself, run on an io thread and not on the main thread.
        Observable.just(Boolean.TRUE)
                .flatMap(trigger -> TxFlexApplication.createResetStatusSource(trigger))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {

                    public Disposable subscription;

                    @Override
                    public void onNext(Integer resultCount) {
                        Log.d("TxFlexApplication", "onNext: record status reset count = " + resultCount);
                    }

                    @Override
                    public void onComplete() {
                        // The Disposable stored in onSubscribe is disposed here; RxJava calls
                        // onSubscribe before any other callback, so the field is set by the time
                        // this runs.
                        subscription.dispose();
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e("TxFlexApplication", "onError()", error);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        subscription = disposable;
                    }

                });
    }

    public static ObservableSource<Integer> createResetStatusSource(final Boolean trigger) {
        // The trigger value is not used; it only lets this method serve as the flatMap mapper.
        return Observable.create(observer -> emitResetSyncStatus(observer));
    }

    public static void emitResetSyncStatus(ObservableEmitter<Integer> observer) {
        // Emits exactly one value, the routine's return, and then completes.
        observer.onNext(LoggingController.getInstance().resetSyncStatusRoutine(UploadStatus.UPLOADING,
                UploadStatus.NOT_SENT));
        observer.onComplete();
    }

}
