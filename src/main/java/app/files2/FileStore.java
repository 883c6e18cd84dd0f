package app.files2;

import app.flex.FlexApplication;

import com.galdavik.txflexapp.logging.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Provides access to files stored in a named directory with a fixed extension.
 */
public final class FileStore {

	/**
	 * Set once in the constructor; external is always true, so fileFor resolves under the app's
	 * external files directory when it is available.
	 */
	public final String directory;
	public final String extension;
	public final boolean external;

	/**
	 * Construct a FileStore.
	 * 
	 * @param directoryName
	 *            - The name of the directory to store the file in
	 * @param ext
	 *            - The extension of the file (excluding dot)
	 */
	public FileStore(String directoryName, String ext) {
		directory = directoryName;
		extension = ext;
		external = true;
	}

	/**
	 * Reads a file into a byte array.
	 * 
	 * @param fileName
	 *            - The filename (without extension)
	 * @return - The byte array
	 */
	public byte[] read(String fileName) {
		File f = fileFor(fileName);
		return readBytes(f);
	}

	/**
	 * Writes a byte array to a file.
	 * 
	 * @param fileName
	 *            - The filename (without extension)
	 * @param bytes
	 *            - The byte array to write
	 * @return - true if the file was written
	 */
	public boolean write(String fileName, byte[] bytes) {
		File f = fileFor(fileName);
		return writeBytes(f, bytes);
	}

	/**
	 * Delete a file.
	 * 
	 * @param fileName
	 *            - The filename (without extension)
	 * 
	 * @return - true if the file was deleted
	 */
	public boolean deleteFile(String fileName) {
		File f = fileFor(fileName);
		if (f.exists()) {
			return f.delete();
		}
		return false;
	}

	/**
	 * Gets a file descriptor.
	 * 
	 * @param fileName
	 *            - The filename (without extension)
	 * @return - The file descriptor
	 */
	public final File fileFor(String fileName) {
		// Example: directory "routes", extension "dat" and fileName "r1" give "r1.dat" inside the
		// "routes" files directory.
		if (external) {
			File dir = FlexApplication.getAppContext().getExternalFilesDir(directory);
			if (dir != null) {
				return new File(dir, fileName + "." + extension);
			}
		}
		return new File(FlexApplication.getAppContext().getFilesDir() + File.separator + directory, fileName + "." + extension);
	}

	/**
	 * Reads the entire content a file into a byte array.
	 * 
	 * @param f
	 *            - The file to read
	 * @return - The byte array
	 */
	public final byte[] readBytes(File f) {

		// Callers never get null: a missing file yields an empty array, and read errors are only
		// logged, not thrown.
		if (!f.exists())
			return new byte[0];

		FileInputStream fis = null;
		BufferedInputStream bis = null;
		// The buffer is sized from the file length taken before opening, so a file that changes
		// size meanwhile is not re-measured.
		byte[] buf = new byte[(int) f.length()];

		try {
			fis = new FileInputStream(f);
			bis = new BufferedInputStream(fis);
			int bytesRead = bis.read(buf, 0, buf.length);
			Log.v("FilesHandler", "Read " + bytesRead + " bytes.");
		} catch (FileNotFoundException fne) {
			Log.e("FilesHandler", "FileNotFoundException while reading file: " + f.getName(), fne);
			return new byte[0];
		} catch (IOException ioe) {
			Log.e("FilesHandler", "IOException while reading file: " + f.getName(), ioe);
			return new byte[0];
		} finally {
			// Closing the buffered stream also closes fis; the second close covers a failure after
			// fis opened but before bis was created.
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException ioe) {
					Log.e("FilesHandler", "IOException while closing buffered input stream for file: "
							+ f.getName(), ioe);
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ioe) {
					Log.e("FilesHandler", "IOException while closing file input stream for file: " + f.getName(), ioe);
				}
			}
		}

		return buf;
	}

	/**
	 * Write a byte array to a file.
	 * 
	 * @param f
	 *            - The file descriptor
	 * @param bytes
	 *            - The byte array to write
	 * @return - true if the file was written; false if it could not be, the failure is logged
	 */
	public final boolean writeBytes(File f, byte[] bytes) {

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;

		try {
			File dir = f.getParentFile();
			// A file with no parent path is not written.
			if (dir == null) {
				return false;
			}

			// The result is ignored; if the directory still cannot be made, opening the stream
			// fails, which is logged and returns false.
			dir.mkdirs();

			if (f.createNewFile()) {
				Log.v("FilesHandler", "Created new file: " + f.getName());
			}

			// Opening the stream truncates any existing content, so write always replaces the
			// whole file.
			fos = new FileOutputStream(f);
			bos = new BufferedOutputStream(fos);
			bos.write(bytes);
			bos.flush();
			return true;
		} catch (FileNotFoundException fne) {
			Log.e("FilesHandler", "FileNotFoundException while writing file: " + f.getName(), fne);
			return false;
		} catch (IOException ioe) {
			Log.e("FilesHandler", "IOException while writing file: " + f.getName(), ioe);
			return false;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException ioe) {
					Log.e("FilesHandler", "IOException while closing buffered output stream for file: "
							+ f.getName(), ioe);
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ioe) {
					Log.e("FilesHandler", "IOException while closing file output stream for file: " + f.getName(), ioe);
				}
			}
		}
	}
}
