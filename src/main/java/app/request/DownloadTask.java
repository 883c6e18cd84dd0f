/*
 * Streams a URL's bytes into a local file with a shared OkHttp client and reports whole
 * percentages through an RxJava Observable. The constructor validates its arguments and builds the
 * Observable, but nothing downloads until it is subscribed. runTask drives download, which records
 * any failure in the error field. notifyResult reads that field on termination to choose the toast
 * and to delete the partial file.
 */
package app.request;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import android.content.Context;
import android.text.TextUtils;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Downloads a file from a URL, and reports on progress.
 */
public class DownloadTask {

    public final String url;
    public final String filePath;
    public final Context context;
    /**
     * Cold Observable that emits Integer percentages; each subscription runs runTask again.
     */
    public final Observable task;
    /**
     * Weak, so a registered listener can still be garbage-collected while the task lives.
     */
    public WeakReference<DownloadListener> listenerRef;
    /**
     * One client shared by every DownloadTask, with its timeouts set once in the static block.
     */
    public static final OkHttpClient httpClient;
    /**
     * Null means success; download sets it and notifyResult decides on it.
     */
    public RequestError error;

    static{
        // The DNS resolver comes from CommunicationUtility.getHttpClient(); connect, write and
        // read each allow 30 seconds.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().dns(CommunicationUtility.getHttpClient());
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        httpClient = clientBuilder.build();
    }

    public interface DownloadListener {
        void onDownloaded(String url, File file, Object tag, RequestError exception);
        void onProgress(String url, int progress);
    }

    /**
     * @param context An application context for initialization
     * @param url URL to download
     * @param filePath Path to save file in local file system.
     */
    public DownloadTask(Context context, String url, String filePath) {
        this.url = url;
        this.context = context;
        this.filePath = filePath;

        if (this.context == null) {
            throw new IllegalArgumentException("Invalid application context");
        }

        // An empty URL or an empty path rejects the task before the Observable exists.
        if (TextUtils.isEmpty(this.url) || TextUtils.isEmpty(this.filePath)) {
            throw new IllegalArgumentException("Invalid download URL");
        }

        if(TextUtils.isEmpty(this.filePath)){
            throw new IllegalArgumentException("Invalid download URL");
        }

        // Run the download and report the result afterwards, on the main thread the toasts need
        this.task = Observable.create(this::runTask)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> notifyResult(filePath, context));
    }


    /**
     * Start the download task.
     */
    public final void download(ObservableEmitter emitter) {
        // The output stream creates or truncates the file before the request runs, so a failed
        // request still leaves a file behind. notifyResult deletes it.
        File file = new File(filePath);

        try (FileOutputStream fos = new FileOutputStream(file)) {
            Request req = new Request.Builder().url(url).build();
            try (Response response = httpClient.newCall(req).execute()) {
            // A non-2xx status records its code and message in error and ends the stream with an
            // IOException.
            if(!response.isSuccessful()){
                error = new RequestError(response.code(), response.message(), null);
                emitter.onError(new IOException("HTTP " + response.code() + " " + response.message()));
                return;
            }

            InputStream is = response.body().byteStream();
            byte[] buffer = new byte[1024];
            int len1;
            long total = 0;
            // contentLength is -1 when the server sends no length, so every percentage stays 0.
            long totalLength = response.body().contentLength();
            long progress = 0L;

            while ((len1 = is.read(buffer)) != -1) {
                // Disposal is checked once per 1 KB chunk. A cancelled download deletes what was
                // written and stops reading.
                if(emitter.isDisposed()){
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "DownloadTask : Download cancelled = " + url);
                    // Delete the file since download was cancelled
                    if(!file.delete()){
                        Log.e("DownloadTask", "Could not delete file: " + filePath);
                    }
                    break;
                }

                fos.write(buffer, 0, len1);
                total += len1;

                // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
                long newProgress = totalLength > 0 ? (total * 100) / totalLength : 0;
                // The first nonzero percentage only becomes the baseline and is not emitted. Later
                // changes are emitted, so 1, 1, 2 emits only 2.
                if(progress == 0) progress = newProgress;
                if(progress != newProgress) {
                    emitter.onNext((int) newProgress);
                    progress = newProgress;
                }
            }

            }
        } catch (Exception e) {
            // Any exception, including a failed file open, is logged, kept in error and signalled
            // to the emitter.
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, Log.getStackTraceString(e));
            error = new RequestError(e);
            emitter.onError(e);
        }
    }

    /**
     * Used as the ObservableOnSubscribe. onComplete follows every run, and once onError has been
     * signalled the emitter drops later terminal events.
     */
    public final void runTask(ObservableEmitter emitter) {
        try {
            // Start the download
            download(emitter);
        }catch (Exception e){
            emitter.onError(e);
        }

        emitter.onComplete();
    }



    /**
     * An error produces the failure toast and removes the file. Otherwise the download-complete
     * toast is shown.
     */
    public final void notifyResult(String filePath, Context context) {
        File file = new File(filePath);
        if(error != null) {
            ToastUtil.show(context, context.getString(com.galdavik.txflexapp.R.string.error_download));
            // Delete the file since download failed
            if(!file.delete()){
                Log.e("DownloadTask", "Could not delete file: " + filePath);
            }
        }else {
            ToastUtil.show(context, context.getString(com.galdavik.txflexapp.R.string.download_complete));
        }
    }


    /**
     * Passing null clears the listener.
     */
    public void setListener(DownloadListener listener) {
        if (listener == null) {
            listenerRef = null;
        } else {
            listenerRef = new WeakReference<>(listener);
        }
    }
}
