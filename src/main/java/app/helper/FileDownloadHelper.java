package app.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import app.files.FilesUtility;
import app.request.DownloadTask;
import app.request.RequestError;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public abstract class FileDownloadHelper {
    private static final String TAG = "FileDownloadHelper";

    /**
     * Static, so every observer created here shares this one field, and each new onSubscribe
     * replaces the value held before.
     */
    public static io.reactivex.disposables.Disposable subscription;

    private static String subscriptionPath;

    /**
     * Suffix of the marker file that startDownload creates next to a download and onComplete
     * removes, so a file left by a download that never finished (e.g. the app was killed) is
     * downloaded again instead of opened.
     */
    private static final String UNFINISHED = ".part";

    public static io.reactivex.disposables.Disposable getSubscription() {
        return subscription;
    }

    public static void setSubscription(io.reactivex.disposables.Disposable subscription) {
        FileDownloadHelper.subscription = subscription;
    }

    /**
     * Creates an observer for consuming file downloads that reports to the listener through a WeakReference
     * @param activity The activity for getting resources, e.g. strings.xml.
     * @param url URL of the file that is downloaded
     * @param path Path where the file should be downloaded
     * @param listener Holds reference to callback listener
     */
    public static io.reactivex.Observer createDownloadObserver(Activity activity, String url, String path, DownloadTask.DownloadListener listener) {
        // The listener is held weakly so a running download does not keep it alive; once it has
        // been collected, callbacks are skipped.
        WeakReference<DownloadTask.DownloadListener> weakListener = new WeakReference<>(listener);
        return new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                if (getSubscription() != null && !getSubscription().isDisposed()) {
                    // in case we trigger a download while a download is still in progress
                    getSubscription().dispose();
                    if (subscriptionPath != null && !subscriptionPath.equals(path) && !new File(subscriptionPath).delete()) {
                        Log.e(TAG,"Could not delete file: "+ subscriptionPath);
                    }
                }
                // Stored only after the previous subscription has been handled, because assigning
                // first would leave the old one unreachable.
                setSubscription(d);
                subscriptionPath = path;
            }

            @Override
            public void onNext(Object p) {
                // Progress arrives as Object and is cast to Integer; any other type throws
                // ClassCastException here.
                reportProgress((Integer)p);
            }

            public void reportProgress(Integer percentageInt) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "DownloadTask : Download percentage = " + percentageInt);
                if (weakListener != null && weakListener.get() != null) {
                    weakListener.get().onProgress(url, percentageInt);
                }
            }

            @Override
            public void onComplete() {
                // Success is reported with a null RequestError, which is how the listener tells it
                // apart from onError.
                File downloadedFile = new File(path);
                if (path.equals(subscriptionPath)) {
                    subscriptionPath = null;
                }
                new File(path + UNFINISHED).delete();
                if (weakListener != null && weakListener.get() != null) {
                    weakListener.get().onDownloaded(url, downloadedFile, path, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                File downloadedFile = new File(path);
                if (path.equals(subscriptionPath)) {
                    subscriptionPath = null;
                }
                // On failure the partial file is deleted before the listener is told, so the File
                // it receives usually no longer exists.
                ToastUtil.show(activity, activity.getString(com.galdavik.txflexapp.R.string.flex_tv_general_failSendData));
                if (!downloadedFile.delete()) {
                    Log.e(TAG,"Could not delete file: "+ path);
                }
                if (weakListener != null && weakListener.get() != null) {
                    weakListener.get().onDownloaded(url, downloadedFile, path, new RequestError(e));
                }
            }
        };
    }

    /**
     * Download file from Url into a file in the external downloads directory
     * @param activity The activity for getting resources, e.g. strings.xml.
     * @param url URL of the file that is downloaded
     */
    public static void startDownload(Activity activity, String url, DownloadTask.DownloadListener listener) {
        File file = null;
        try {
            File path = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            path.mkdirs();
            // The name is the text after the last '/', e.g. ".../docs/a.pdf" gives "a.pdf".
            String filename = url.substring(url.lastIndexOf('/') + 1);
            file = new File(path.getAbsolutePath(), File.separator + filename);
            // createNewFile returns false for an existing file; that is only logged and the
            // download still targets the same path.
            boolean success = file.createNewFile();
            if (!success) {
                Log.e(TAG, "File already exists: " + filename);
            }
            // Marks the file unfinished until onComplete; it may exist already from a download
            // that never finished.
            new File(file.getPath() + UNFINISHED).createNewFile();
            DownloadTask downloadTask = new DownloadTask(activity.getApplicationContext(), url, file.getAbsolutePath());
            downloadTask.setListener(listener);
            io.reactivex.Observer observer = createDownloadObserver(activity, url, file.getAbsolutePath(), listener);
            downloadTask.task.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        } catch (Exception e) {
            // Any failure before subscribing removes the file created above, so openOrDownload
            // does not later find and open an empty placeholder.
            if (file != null && !file.delete()) {
                Log.e(TAG,"Could not delete file: "+ file.getName());
            }
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, Log.getStackTraceString(e));
            ToastUtil.show(activity, activity.getString(com.galdavik.txflexapp.R.string.flex_tv_general_failSendData));
        }
    }

    /**
     * Check if a file is present that was previously downloaded. If it is, open it. If not, download it.
     * @param activity The activity for getting resources, e.g. strings.xml.
     * @param url URL of the file that is viewed
     */
    public static void openOrDownload(Activity activity, String url, DownloadTask.DownloadListener listener) {
        // The path is built exactly as in startDownload, so an earlier download of the same URL is
        // found here.
        File path = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String filename = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(path.getAbsolutePath(), File.separator + filename);
        try {
            if (file.exists()) {
                // A file still being downloaded is reported by its running download.
                if (file.getAbsolutePath().equals(subscriptionPath)) {
                    return;
                }
                // A file whose download never finished (marker still present) is downloaded again.
                if (!new File(file.getPath() + UNFINISHED).exists()) {
                    openFile(activity, file);
                    return;
                }
            }
        } catch (Exception e) {
            // An exception from the check is only logged, and the file is downloaded again.
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, Log.getStackTraceString(e));
        }
        startDownload(activity, url, listener);
    }

    /**
     * Open a downloaded file
     * @param activity The activity for getting resources, e.g. strings.xml.
     * @param file File to open
     */
    public static void openFile(Activity activity, File file) {
        // An unknown extension leaves mimeType null, and the intent then carries only the URI.
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // Read permission on the content URI goes to the receiving app; a missing viewer or
            // any failure shows the access-file toast.
            Uri fileUri = FilesUtility.getUriForFile(file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, mimeType);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, Log.getStackTraceString(e));
            ToastUtil.show(activity, activity.getString(com.galdavik.txflexapp.R.string.flex_tv_general_errorAccessFile));
        }
    }
}
