package app.files;

import app.flex.FlexApplication;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.galdavik.txflexapp.core.pojo.BaseClearApplicationData;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CompressionUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public abstract class FilesUtility {
  public static void copy(File sourceFile, File targetFile) {
    copyTree(sourceFile, targetFile, false);
  }

  public static void move(File sourceFile, File targetFile) {
    copyTree(sourceFile, targetFile, true);
  }

  public static boolean deleteRecursively(File file) {
    return deleteFiles(file, true, true, true);
  }

  public static boolean deleteContents(File file, boolean deleteSubFolders, boolean delFiles) {
    return deleteFiles(file, false, deleteSubFolders, delFiles);
  }

  /**
   * 
   * @param f
   *          Current file/folder which we are dealing with. Should be folder in first call.
   * @param recursive
   *          Whether to delete f itself.
   * @param delSubFolders
   *          Whether to delete subfolders
   * @param delFiles
   *          Whether to delete files in specified folder.
   * @return result of deleting f, or false if recursive is false
   */
  public static boolean deleteFiles(File f, boolean recursive, boolean delSubFolders, boolean delFiles) {
    // When f cannot be listed, for example a plain file, nothing under it is deleted; f itself is
    // deleted only when recursive is set.
    if (f.exists()) {
      File[] files = f.listFiles();

      if (files == null) {
        return recursive ? f.delete() : false;
      }

      for (File file : files) {
        if (file.isDirectory()) {
          // A subfolder is emptied and removed only when delSubFolders is set; otherwise it and
          // its contents are left alone. Files inside it still follow delFiles.
          deleteFiles(file, delSubFolders, delSubFolders, delFiles);
        } else {
          if (delFiles) {
            boolean isDeleted = file.delete();
            Log.i("FilesUtility", file.getName() + " isDeleted = " + isDeleted);
          }
        }

      }
    }
    // File.delete fails on a non-empty folder, so f is removed only if everything under it was
    // deleted. With recursive false the result is always false, even when nothing failed.
    return recursive ? f.delete() : false;
  }

  /**
   * @return true if pathname is not null or empty and the file or directory it denotes exists
   */
  public static boolean exists(String pathname) {
    if (pathname != null && !pathname.isEmpty()) {
      return new File(pathname).exists();
    }
    return false;
  }

  public static void copyFileContents(File sourceFile, File targetFile, boolean deleteSourceFile) {
    File targetFolder = targetFile.getParentFile();
    if (targetFolder != null && !targetFolder.exists() && !targetFolder.mkdirs()) {
      LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Failed to copy: " + sourceFile.getAbsolutePath() + ". Could not create target directory: " + targetFolder.getAbsolutePath());
      return;
    }

    try (InputStream in = new FileInputStream(sourceFile); OutputStream out = new FileOutputStream(targetFile)) {

      byte[] buf = new byte[1024];
      int len;
      // read returns -1 at end of stream, which ends the loop.
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }

    } catch (IOException e) {
      Log.e(TAG, "IOException", e);
      return;
    }

    deleteIfRequested(sourceFile, deleteSourceFile);
  }

  public static void copyTree(File currentSourceFile, File targetFile, boolean deleteSourceFile) {
    if ((currentSourceFile == null) || (!currentSourceFile.exists())) {
      return;
    }

    if (currentSourceFile.isDirectory()) {
      // target consistency:
      if (!targetFile.exists() && !targetFile.mkdirs()) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Failed to copy: " + currentSourceFile.getAbsolutePath() + ". Could not create target directory: " + targetFile.getAbsolutePath());
        return;
      }

      // recursive copy:
      final String[] children = currentSourceFile.list();
      if (children == null) {
        return;
      }

      for (String srcChildName : children) {
        // do not copy the backup folder
        if (srcChildName.equalsIgnoreCase(BaseClearApplicationData.BACKUP_FOLDER)) {
          continue;
        }
        copyTree(new File(currentSourceFile, srcChildName), new File(targetFile, srcChildName), deleteSourceFile);
      }

      // Runs after the children are handled, because File.delete removes a folder only once it is
      // empty.
      deleteIfRequested(currentSourceFile, deleteSourceFile);

    } else {
      copyFileContents(currentSourceFile, targetFile, deleteSourceFile);
    }
  }

  public static Uri getUriForFile(File file) {
    try {
      // Any failure gives null, including a file outside the paths the provider exposes.
      return FileProvider.getUriForFile(FlexApplication.getAppContext(), "com.galdavik.txflexapp.android.fileprovider", file);
    } catch (Exception e) {
      return null;
    }
  }

  public static String extractPictureName(String name) {
    // Adding 9 skips "Pictures" (8 characters) plus one separator, so ".../Pictures/abc.jpg" gives
    // "abc". The name must contain ".jpg" after that point, or the substring call throws.
    name = name.substring(name.indexOf("Pictures") + 9);
    name = name.substring(0, name.indexOf(".jpg"));
    return name;
  }

  public static void deleteIfRequested(File sourceFile, boolean deleteSourceFile) {
    if (deleteSourceFile) {
      sourceFile.delete();
    }
  }

  public static boolean isGzip(String fileName) {
    return fileName.toLowerCase().endsWith(".gz");
  }

  public static boolean isZip(String fileName) {
    return fileName.toLowerCase().endsWith(".zip");
  }

  private static final String TAG = "FilesUtility";

  /**
   * read data from storage
   *
   * @param fileName name of the file in the storage directory
   * @return the file content, or null if it could not be read
   */
  public static String readTextFromStorage(String fileName) {
    String data = null;
    File yourFile = new File(DirectoryProvider.getAppUtilityFilesDir(null), fileName);
    FileInputStream stream = null;
    if (yourFile.exists()) {
      try {
        stream = new FileInputStream(yourFile);
      } catch (FileNotFoundException e) {
        Log.e(TAG, "File not found", e);
      }
    }

    if (stream != null) {
      try {
        FileChannel fc = stream.getChannel();
        // The whole file is mapped, then decoded with the platform default charset.
        MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
        /* Instead of using default, pass in a decoder. */
        data = Charset.defaultCharset().decode(bb).toString();
      } catch (Exception e) {
        Log.e(TAG, "Exception while reading data", e);
      } finally {
        try {
          stream.close();
        } catch (IOException e) {
          Log.e(TAG, "Exception while closing scream", e);
        }
      }
    }
    return data;
  }

  /**
   * @param yourFile file to read
   * @return the encoded file content, or null if it could not be read
   */
  public static String readTextFile(File yourFile) {
    String base64 = null;
    try (FileInputStream stream = new FileInputStream(yourFile)) {
      FileChannel fc = stream.getChannel();
      // The whole file is mapped and passed to the encoder in one piece.
      MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
      base64 = CompressionUtility.encodeBufferToBase64(bb);
    } catch (Exception e) {
      Log.e(TAG, "Exception while reading data", e);
    }
    return base64;
  }

  /**
   * @param file file to delete
   * @return <code>false</code> if deleting threw an exception, else <code>true</code>
   */
  public static boolean deleteFile(File file) {
    try {
      // The result of delete is only logged. This method returns true even when nothing was
      // deleted.
      boolean isDeleted = file.delete();
      Log.i(TAG, file.getName() + " isDeleted = " + isDeleted);
      return true;
    } catch (Exception e) {
      Log.e("can't delete file:" + file.getName(), e.getMessage());
      return false;
    }
  }

  /**
   * Saves the bitmap as JPEG into storageDir, replacing an existing file of the same name.
   */
  public static void saveBitmap(Bitmap mExternalBitmap, String fileName, File storageDir) {
    String path = storageDir.getPath();
    OutputStream fOut = null;

    try {
      File file = new File(path);

      if (!file.exists()) {
        file.mkdirs();
      }

      file = new File(path, fileName);
      // An existing file is deleted first, so the new JPEG replaces it rather than being appended
      // to it.
      if (file.exists()) {
        boolean fileDeteteResult = file.delete();
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, fileDeteteResult ? "File deleted successfully" : "File is not deleted");
      }

      boolean fileCreationResult = file.createNewFile();
      LogUtility.log(LogLevel.LOGLEVEL_NORMAL, fileCreationResult ? "File created successfully" : "File is not created");
      fOut = new FileOutputStream(file);

      // Quality 100 is the highest JPEG quality setting.
      mExternalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
    } catch (Exception e) {
      Log.e("saveToExternalStorage()", e.getMessage());
    } finally {
      try {
        if (fOut != null) {

          fOut.flush();

          fOut.close();
        }
      } catch (IOException e) {
        Log.e("saveToExternalStorage() fileOutputStream", e.getMessage());
      }
    }
  }

  /**
   * Searches sourceFolder and its subfolders for a file with the given name.
   */
  public static File findFileByName(File sourceFolder, String fileName, int depth) {
    File targetFile = null;
    if (sourceFolder == null || !sourceFolder.isDirectory()) {
      return targetFile;
    }

    // The scan does not stop at the first hit. A later match, including one in a later subfolder,
    // replaces an earlier one, so the last match found is returned.
    for (File file : sourceFolder.listFiles()) {
      if (file.exists() && file.isFile() && file.getName().equals(fileName)) {
        targetFile = file;
      } else if (file.exists() && file.isDirectory()) {
        // depth is only passed down, increased by one. It does not limit how deep the search goes.
        File found = findFileByName(file, fileName, depth + 1);
        if (found != null) {
          targetFile = found;
        }
      }
    }

    return targetFile;
  }
}
