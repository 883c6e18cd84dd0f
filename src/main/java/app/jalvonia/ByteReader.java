/*
 * Reads values back from a byte array in the layout ByteWriter produces: ints as 4 big-endian
 * bytes, longs as 8, booleans as an int, and strings and maps as an int length followed by that
 * many bytes. start and end mark the current field; each read moves end past the field, copies
 * that range, then sets start to end. Reads must follow the write order.
 */
package app.jalvonia;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

import com.galdavik.txflexapp.constants.GlobalConstants;

/**
 * Reads ints, longs, booleans, strings and serialized maps one after another from a byte array.
 */
public final class ByteReader {

	public final byte[] data;
	public int start;
	public int end;

	public ByteReader(byte[] data) {
		this.start = 0;
		this.end = 0;
		this.data = data;
	}

	public boolean readBoolean() {
		return this.readInt() == 1;
	}

	/**
	 * A map that fails to deserialize is logged and returned as null, but its bytes are still
	 * skipped.
	 */
	public HashMap readMap() {
		int elementSize = this.readInt();
		this.end += elementSize;
		HashMap map = null;

		try (ByteArrayInputStream bis = new ByteArrayInputStream(
				Arrays.copyOfRange(this.data, this.start, this.end)); ObjectInputStream ois = new ObjectInputStream(bis)) {

			map = (HashMap) ois.readObject();

		} catch (IOException | ClassNotFoundException e) {
			Log.e(ByteReader.class.getSimpleName(), Log.getStackTraceString(e));
		}

		this.start = this.end;
		return map;
	}

	public int readInt() {
		this.end += Integer.SIZE >> 3;
		byte[] bytes = Arrays.copyOfRange(this.data, this.start, this.end);
		int value = ByteBuffer.wrap(bytes).getInt();
		this.start = this.end;
		return value;
	}

	public long readLong() {
		this.end += Long.BYTES;
		byte[] bytes = Arrays.copyOfRange(this.data, this.start, this.end);
		long value = ByteBuffer.wrap(bytes).getLong();
		this.start = this.end;
		return value;
	}

	public String readString() {
		int elementsize = this.readInt();
		this.end += elementsize;
		String text = "";

		// A zero length yields an empty string.
		if (elementsize > 0) {
			text = new String(
					Arrays.copyOfRange(this.data, this.start, this.end), GlobalConstants.charsetUtf8());
		}

		this.start = this.end;
		return text;
	}
}
