/*
 * Downloads one URL into a local file through a shared OkHttp client, and exposes the work as an
 * RxJava Observable that emits integer percentages. The constructor checks its inputs and builds
 * the observable, but nothing runs until something subscribes. During the download, failures are
 * recorded in the error field. When the stream completes, that field decides which toast is shown
 * and whether the file is deleted. A weakly held DownloadCallback can receive progress and the
 * final outcome through onProgressUpdate and onPostExecute.
 */
package com.galdavik.txflexapp.core.communication.rest;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.ToastUtility;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {

    private final static String TAG = "DownloadTask";

    private final String url;
    private final String localPath;
    private final Context appContext;
    /**
     * The callback is held weakly so this task does not keep its receiver alive. Once the receiver
     * has been collected, callback calls are skipped.
     */
    private WeakReference<DownloadCallback> callback;
    /**
     * This stays null on success. It is set either from an unsuccessful HTTP status or from a
     * thrown exception, and the completion handlers read it.
     */
    private Error error;
    public final Observable observable;
    /**
     * One client is shared by every task, with 30-second connect, write and read timeouts.
     */
    private static final OkHttpClient httpClient;
    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);

        httpClient = builder.build();
    }

    public DownloadTask(Context context, String url, String localPath) throws IllegalArgumentException {
        this.url = url;
        appContext = context;
        this.localPath = localPath;

        // The fields are assigned before the checks run, but throwing here still aborts
        // construction.
        if (context == null)
            throw new IllegalArgumentException("Invalid application context");

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localPath))
            throw new IllegalArgumentException("Invalid download URL");

        if (TextUtils.isEmpty(localPath))
            throw new IllegalArgumentException("Invalid download URL");

        // The observable is cold, so each subscription calls downloadFile again and rewrites the
        // file. onComplete follows the try, and RxJava's create emitter ignores it once onError
        // has already ended the stream.
        observable = Observable.create(s -> {
            try {
                downloadFile(s);
            } catch (Exception e) {
                s.onError(e);
            }
            s.onComplete();
        }).doOnComplete(() -> {
            File file = new File(localPath);
            if (error != null) {
                ToastUtility.showToastMessage(context, context.getString(R.string.msg_download_failed));
                if (!file.delete()) {
                    Log.e(TAG, "Could not delete file: " + localPath);
                }
            } else {
                ToastUtility.showToastMessage(context, context.getString(R.string.msg_download_completed));
            }
        });
    }

    /**
     * Passing null clears the callback; any other value is wrapped in a new WeakReference.
     */
    public void setCallbacks(DownloadCallback callback) {
        if (callback == null)
            this.callback = null;
        else
            this.callback = new WeakReference<>(callback);
    }

    private void downloadFile(ObservableEmitter emitter) {

        FileOutputStream os = null;
        InputStream body = null;

        try {
            File tarFile = new File(localPath);
            // Opening the stream creates or truncates the target before any request is sent, so an
            // HTTP failure leaves an empty file behind.
            os = new FileOutputStream(tarFile);

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            Response proceed = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
            // For a non-2xx status, the code and message are recorded and the response is closed.
            // An IOException such as "HTTP 404 Not Found" is then emitted, and the method returns.
            // The finally block still closes the output stream.
            if (!proceed.isSuccessful()) {
                error = new Error(proceed.code(), proceed.message(), null);
                proceed.close();
                emitter.onError(new IOException("HTTP " + proceed.code() + " " + proceed.message()));
                return;
            }
            body = proceed.body().byteStream();

            byte[] data = new byte[1024];
            int count;

            // contentLength is -1 when the size is unknown. In that case nextProgress stays 0 and
            // no percentage is ever emitted.
            long totalData = proceed.body().contentLength();
            long total = 0;
            long progress = 0;
            while ((count = body.read(data)) != -1) {
                // Disposal is checked after every read. If the subscriber has disposed, the
                // partial file is deleted and the loop stops, while the finally block still closes
                // both streams.
                if (emitter.isDisposed()) {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "DownloadTask : Download cancelled = " + url);
                    if (!tarFile.delete()) {
                        Log.e(TAG, "Could not delete file: " + localPath);
                    }
                    break;
                }

                os.write(data, 0, count);

                total += count;
                // With 10000 total bytes, 1024 bytes read gives 10 and 2048 bytes gives 20.
                // Integer division rounds down.
                long nextProgress = totalData > 0 ? (total * 100 / totalData) : 0;
                // While progress is 0, the first nonzero value is stored without being emitted.
                // For example, 10 is recorded silently and 20 is the first value sent.
                if (progress == 0) {
                    progress = nextProgress;
                }
                // only report when the percentage changes
                if (progress != nextProgress) {
                    progress = nextProgress;
                    emitter.onNext((int) progress);
                }
            }
        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, Log.getStackTraceString(e));
            error = new Error(e);
            emitter.onError(e);
        } finally {
            // The body is closed before the output stream, and the output stream is flushed before
            // it is closed. A failure while closing is only logged.
            try {
                if (body != null)
                    body.close();
                if (os != null) {
                    os.flush();
                    os.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "IOException while closing streams: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Only progress[0] is used, so at least one value must be passed.
     */
    protected void onProgressUpdate(Integer... progress) {
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "DownloadTask : Download percentage = " + progress[0]);
        if (callback != null && callback.get() != null) {
            callback.get().downloadProgress(url, progress[0]);
        }
    }

    /**
     * This repeats the toast and file-deletion logic of the completion handler, then hands the
     * url, file, result and error to the callback if it is still alive.
     */
    protected void onPostExecute(Object result) {
        File file = new File(localPath);
        if (error != null) {
            ToastUtility.showToastMessage(appContext, appContext.getString(R.string.msg_download_failed));
            if (!file.delete()) {
                Log.e(TAG, "Could not delete file: " + localPath);
            }
        } else {
            ToastUtility.showToastMessage(appContext, appContext.getString(R.string.msg_download_completed));
        }
        if (callback != null && callback.get() != null) {
            callback.get().onDownloadComplete(url, file, result, error);
        }
    }

    /**
     * Receivers get progress for each url and a final report; error is null when no failure was
     * recorded.
     */
    public interface DownloadCallback {
        void downloadProgress(String url, int progress);
        void onDownloadComplete(String url, File file, Object result, Error error);
    }
}
