/*
 * Downloads a file from a URL into the app's external Downloads directory and opens it in a viewer
 * app, skipping the download when a complete copy already exists. loadDataFromUrl chooses between
 * opening and downloading. initiateDownloadRequest creates the target file and a ".part" marker,
 * then subscribes an observer to a DownloadTask that runs on an IO thread and reports on the main
 * thread. The static fields disposable and downloadingPath track the download in flight, so
 * starting a new download cancels the previous one. The observer passes progress and the result to
 * the caller's callback through a weak reference.
 */
package com.galdavik.txflexapp.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.communication.rest.DownloadTask;
import com.galdavik.txflexapp.files.FilesUtility;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.ToastUtility;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;

public final class FileDownloadHelper {

    private static final String LOG_TAG = "FileDownloadHelper";

    /**
     * Subscription of the download in flight; the next onSubscribe disposes it, so only one
     * download runs at a time.
     */
    private static Disposable disposable;

    /**
     * Local path of the download that is still running, or null when none is.
     */
    private static String downloadingPath;

    /**
     * Suffix of the marker file that initiateDownloadRequest creates next to a download and
     * onComplete removes, so a file left by a download that never finished (e.g. the app was
     * killed) is downloaded again instead of opened.
     */
    private static final String UNFINISHED = ".part";

    /**
     * A file already present under the same name is opened instead of downloaded again, unless it
     * is still being downloaded, in which case the running download reports it, or its download
     * never finished. If opening it throws, the download starts anyway.
     */
    public static void loadDataFromUrl(Activity activity, String url, DownloadTask.DownloadCallback downloadCallbSack){
        File downloadsDir =  activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The local name is everything after the last '/', so "a/b/c.pdf" is stored as "c.pdf";
        // two URLs ending in the same name share one local file.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(downloadsDir.getAbsolutePath(), "/" + fileName);

        try {
            if (file.exists()){
                if (file.getAbsolutePath().equals(downloadingPath)) {
                    return;
                }
                if (!new File(file.getPath() + UNFINISHED).exists()) {
                    FileDownloadHelper.loadFileData(activity, file);
                    return;
                }
            }
        }
        catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, Log.getStackTraceString(e));
        }

        FileDownloadHelper.initiateDownloadRequest(activity, url, downloadCallbSack);
    }

    private static void initiateDownloadRequest(Activity activity, String url, DownloadTask.DownloadCallback callback){
        File file = null;

        try {
            File downloadDirectory =  activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // The result of mkdirs is ignored; if the directory is missing, createNewFile throws
            // and the catch below handles it.
            downloadDirectory.mkdirs();
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            file = new File(downloadDirectory.getAbsolutePath(), "/" + fileName);
            // A false result, for example a leftover file whose marker was found, is only logged,
            // and the download still proceeds to the same path.
            boolean fileCreated = file.createNewFile();

            if (!fileCreated) {
                Log.e(LOG_TAG,"File already exists: " + fileName);
            }
            // Marks the file unfinished until onComplete; it may exist already from a download
            // that never finished.
            new File(file.getPath() + UNFINISHED).createNewFile();

            DownloadTask downloadTask = new DownloadTask(activity.getApplicationContext(), url, file.getAbsolutePath());
            downloadTask.setCallbacks(callback);
            Observer<Integer> observer = getObserver(activity, url, file.getAbsolutePath(), callback);
            // subscribeOn runs the download on the IO scheduler, and observeOn delivers progress,
            // completion and errors on the main thread, where the observer shows toasts and calls
            // the callback.
            downloadTask.observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);

        }catch (Exception e){
            // On a setup failure only the target file is deleted; a marker already created stays,
            // so a later call downloads again.
            if (file != null) {
                boolean fileDeleted = file.delete();

                if (!fileDeleted) {
                    Log.e(LOG_TAG, "Could not delete file: " + file.getName());
                }
            }

            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, Log.getStackTraceString(e));
            ToastUtility.showToastMessage(activity, activity.getString(R.string.msg_download_failed));
        }
    }


    /**
     * The callback is held weakly, so it can be collected during a long download; each delivery
     * checks get() and skips silently when it is gone. The activity is captured strongly for the
     * toasts.
     */
    private static Observer<Integer> getObserver(final Activity activity, final String url, final String localPath, final DownloadTask.DownloadCallback callback){
        final WeakReference callbackref = new WeakReference<DownloadTask.DownloadCallback>(callback);

        return new io.reactivex.Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A new subscription cancels the previous download and deletes its partial file.
                // That file is kept only when it has the same path as the new download, because
                // deleting it would remove the file about to be written.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    if (downloadingPath != null && !downloadingPath.equals(localPath)) {
                        if (!new File(downloadingPath).delete()) {
                            Log.e(LOG_TAG, "Could not delete file: " + downloadingPath);
                        }
                    }
                }

                disposable = d;
                downloadingPath = localPath;
            }

            @Override
            public void onComplete() {
                File file = new File(localPath);
                // The shared path is cleared only while it still points here, since a later
                // download may already have replaced it.
                if (localPath.equals(downloadingPath)) {
                    downloadingPath = null;
                }
                // Removing the marker is what makes loadDataFromUrl open this file next time
                // instead of downloading it again.
                new File(localPath + UNFINISHED).delete();

                if (callbackref != null && callbackref.get() != null)
                    ((DownloadTask.DownloadCallback) callbackref.get()).onDownloadComplete(url, file, localPath, null);
            }

            @Override
            public void onError(Throwable e) {
                File file = new File(localPath);
                if (localPath.equals(downloadingPath)) {
                    downloadingPath = null;
                }
                ToastUtility.showToastMessage(activity, activity.getString(R.string.msg_download_failed));

                // The partial file is deleted; loadDataFromUrl then downloads it again.
                boolean fileDeleted = file.delete();

                if (!fileDeleted) {
                    Log.e(LOG_TAG,"Could not delete file: " + localPath);
                }

                if (callbackref != null && callbackref.get() != null)
                    ((DownloadTask.DownloadCallback) callbackref.get()).onDownloadComplete(url, file, localPath, new com.galdavik.txflexapp.core.communication.rest.Error(e));
            }

            @Override
            public void onNext(Integer progress) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "DownloadTask : Download percentage = " + progress);

                // Progress is forwarded with the url, so one callback can tell several downloads
                // apart.
                if (callbackref != null && callbackref.get() != null)
                    ((DownloadTask.DownloadCallback) callbackref.get()).downloadProgress(url, progress);
            }
        };
    }

    public static void loadFileData(Activity activity, File file){
        // The extension comes from the path, so "c.pdf" gives "pdf". An unknown extension gives a
        // null MIME type, and the intent then carries only the URI.
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // A FileProvider content URI together with the read-grant flag lets the viewer app
            // read a file in app-specific storage. If no app handles the intent, startActivity
            // throws and the toast is shown.
            Uri uri = FilesUtility.getFileProviderUri(file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, mimeType);
            activity.startActivity(intent);
        }catch (Exception e){
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, Log.getStackTraceString(e));
            ToastUtility.showToastMessage(activity, activity.getString(R.string.msg_no_application_available_to_handle_this_request));
        }
    }

}
