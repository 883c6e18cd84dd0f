/*
 * Deletes leftover app data from four directories derived from the database path: the databases
 * folder, files, cache and shared_prefs. Each directory is listed once, and a filter tests every
 * top-level entry. An entry in the databases folder is deleted when its name contains a known
 * database name. An entry elsewhere is deleted unless its name contains a protected name. The
 * filters are Kotlin function objects bound to the shared INSTANCE, and each one routes to one of
 * the two test methods. After all four passes, clearPendingData calls
 * ManifestComponent.updateManifestComponent with false for SessionDataCleanReceiver.
 */
package app.cleanup;

import app.files.FilesUtility;

import kotlin.collections.CollectionsKt;

import kotlin.io.FilesKt;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.galdavik.txflexapp.receivers.SessionDataCleanReceiver;
import com.galdavik.txflexapp.utility.ManifestComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class PendingDataCleaner {
    /**
     * Substrings, matched ignoring case, that keep an entry in files, cache or shared_prefs from
     * being deleted; for example a prefs file named com.google.android.gms.xml survives because it
     * contains google.
     */
    public static final List<String> protectedOtherNames = CollectionsKt.listOf(new String[]{"google", "firebase", "crashlytics"});
    /**
     * Substrings, matched ignoring case, that mark an entry in the databases folder for deletion;
     * companion files such as database_galdavik-journal match too, because the test is
     * containment, not equality.
     */
    public static final List<String> databaseFileNames = CollectionsKt.listOf(new String[]{"question_path", "question_path_buffer", "BluetoothMessages", "logging_database", "database_galdavik", "room_database_galdavik", "instructionset"});
    public static final PendingDataCleaner INSTANCE = new PendingDataCleaner();

    public static void clearPendingData(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The app root is derived from the database path. For example,
        // <root>/databases/database_galdavik gives dbFilesDir <root>/databases, appRoot <root> and
        // filesDir <root>/files. A null anywhere in the chain gives null, and deleteFilteredFiles
        // skips a null directory.
        File dbFile = context.getDatabasePath("database_galdavik");
        File dbFilesDir = dbFile != null ? dbFile.getParentFile() : null;
        File appRoot = dbFilesDir != null ? dbFilesDir.getParentFile() : null;
        File filesDir = appRoot != null ? FilesKt.resolve(appRoot, "files") : null;
        File cacheDir = appRoot != null ? FilesKt.resolve(appRoot, "cache") : null;
        File prefsDir = appRoot != null ? FilesKt.resolve(appRoot, "shared_prefs") : null;

        PendingDataCleaner owner = INSTANCE;

        // Adapts shouldDeleteDatabaseFile to a Kotlin Function1 so deleteFilteredFiles can call
        // it; invoke casts its argument to File, and accept forwards to the bound receiver, here
        // INSTANCE.
        final class DatabaseFileFilter extends FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
            DatabaseFileFilter(Object receiver) {
                super(1, receiver, PendingDataCleaner.class, "shouldDeleteDatabaseFile", "shouldDeleteDatabaseFile(Ljava/io/File;)Z", 0);
            }

            @Override
            public Object invoke(Object file) {
                return accept((File) file);
            }

            public final Boolean accept(File file) {
                Intrinsics.checkNotNullParameter(file, "p0");
                return ((PendingDataCleaner) this.receiver).shouldDeleteDatabaseFile(file);
            }
        }

        owner.deleteFilteredFiles(dbFilesDir, new DatabaseFileFilter(owner));

        // Same adapter shape, but bound to shouldDeleteOtherFile; the cache and shared_prefs
        // filters below are identical to this one.
        final class FilesDirFilter extends FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
            FilesDirFilter(Object receiver) {
                super(1, receiver, PendingDataCleaner.class, "shouldDeleteOtherFile", "shouldDeleteOtherFile(Ljava/io/File;)Z", 0);
            }

            @Override
            public Object invoke(Object file) {
                return accept((File) file);
            }

            public final Boolean accept(File file) {
                Intrinsics.checkNotNullParameter(file, "p0");
                return ((PendingDataCleaner) this.receiver).shouldDeleteOtherFile(file);
            }
        }

        owner.deleteFilteredFiles(filesDir, new FilesDirFilter(owner));

        final class CacheDirFilter extends FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
            CacheDirFilter(Object receiver) {
                super(1, receiver, PendingDataCleaner.class, "shouldDeleteOtherFile", "shouldDeleteOtherFile(Ljava/io/File;)Z", 0);
            }

            @Override
            public Object invoke(Object file) {
                return accept((File) file);
            }

            public final Boolean accept(File file) {
                Intrinsics.checkNotNullParameter(file, "p0");
                return ((PendingDataCleaner) this.receiver).shouldDeleteOtherFile(file);
            }
        }

        owner.deleteFilteredFiles(cacheDir, new CacheDirFilter(owner));

        final class SharedPrefsFilter extends FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
            SharedPrefsFilter(Object receiver) {
                super(1, receiver, PendingDataCleaner.class, "shouldDeleteOtherFile", "shouldDeleteOtherFile(Ljava/io/File;)Z", 0);
            }

            @Override
            public Object invoke(Object file) {
                return accept((File) file);
            }

            public final Boolean accept(File file) {
                Intrinsics.checkNotNullParameter(file, "p0");
                return ((PendingDataCleaner) this.receiver).shouldDeleteOtherFile(file);
            }
        }

        owner.deleteFilteredFiles(prefsDir, new SharedPrefsFilter(owner));
        // Runs only after all four directories have been handled, so the receiver component is
        // updated with false once the deletions are done.
        ManifestComponent.updateManifestComponent(context, SessionDataCleanReceiver.class, false);
    }

    /**
     * Deletes the immediate entries of dir that the filter accepts; it does not descend into
     * directories, so an unmatched directory is left whole and a matched one is removed with all
     * of its contents.
     */
    public final void deleteFilteredFiles(File dir, kotlin.jvm.functions.Function1 filter) {
        if (dir == null) return;
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read, so nothing is
        // deleted in that case.
        if (files == null) return;
        // Every entry is decided on and logged before any deletion starts.
        ArrayList<File> toDelete = new ArrayList<File>();

        for (File file : files) {
            Intrinsics.checkNotNullExpressionValue(file, "file");
            // The cast unboxes the filter's result, so a null result would throw.
            boolean shouldDelete = (Boolean) filter.invoke(file);
            Log.d("ClearPendingData", (shouldDelete ? "To Delete: " : "Skipping: ") + file);
            if (shouldDelete) {
                toDelete.add(file);
            }
        }

        for (File f : toDelete) {
            if (f.isDirectory()) {
                FilesUtility.deleteRecursively(f);
            } else {
                FilesUtility.deleteFile(f);
            }
        }
    }

    public final boolean shouldDeleteDatabaseFile(File file) {
        Iterable names = (Iterable) databaseFileNames;
        boolean result = false;
        // With an empty list no name can match, so nothing in the databases folder would be
        // deleted.
        if (names instanceof Collection && ((Collection) names).isEmpty()) {
            return result;
        }
        Iterator iterator = names.iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            String fileName = file.getName();
            Intrinsics.checkNotNullExpressionValue(fileName, "file.name");
            // Case-insensitive containment; for example Logging_Database-wal matches
            // logging_database, while cache.db matches none and is kept.
            if (kotlin.text.StringsKt.contains(fileName, name, true)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public final boolean shouldDeleteOtherFile(File file) {
        Iterable names = (Iterable) protectedOtherNames;
        // The default is the reverse of shouldDeleteDatabaseFile: everything is deleted unless a
        // protected name matches, and an empty list would delete every entry.
        boolean result = true;
        if (names instanceof Collection && ((Collection) names).isEmpty()) {
            return result;
        }
        Iterator iterator = names.iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            String fileName = file.getName();
            Intrinsics.checkNotNullExpressionValue(fileName, "file.name");
            // For example crashlytics-data contains crashlytics and is kept, while temp.txt
            // contains no protected name and is deleted.
            if (kotlin.text.StringsKt.contains(fileName, name, true)) {
                result = false;
                break;
            }
        }
        return result;
    }
}
