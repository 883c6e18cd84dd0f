/*
 * Collects values as separate byte chunks and joins them in toByteArray, in the layout ByteReader
 * reads back: 4-byte big-endian ints, 8-byte longs, booleans as 1 or 0, and strings and serialized
 * maps preceded by their byte length. size sums every chunk so the joined array can be allocated
 * once. Each write returns the writer for chaining.
 */
package app.jalvonia;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ByteWriter {
	public List chunks;
	public int size;

	public ByteWriter() {
		this.chunks = new ArrayList();
	}

	/**
	 * Joins all written chunks into one byte array
	 */
	public byte[] toByteArray() {
		// The buffer is exactly size bytes, filled in write order.
		ByteBuffer container = ByteBuffer.allocate(this.size);
		Iterator<byte[]> itr = this.chunks.iterator();

		while(itr.hasNext()) {
			byte[] element = itr.next();
			container.put(element);
		}

		return container.array();
	}

	public ByteWriter writeBoolean(boolean state) {
		this.writeInt(state ? 1 : 0);

		return this;
	}

	/**
	 * Writes the serialized map, preceded by its length
	 */
	public ByteWriter writeMap(HashMap data) {
		// The length int is written only after serialization succeeds; an IOException writes a
		// length of 0 instead, and other errors propagate after the streams are closed.
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			try {
				ObjectOutputStream out = new ObjectOutputStream(bos);

				try {
					out.writeObject(data);
					out.flush();
					byte[] carry = bos.toByteArray();
					this.writeInt(carry.length);
					this.size += carry.length;
					this.chunks.add(carry);
				} catch (Throwable writeError) {
					try {
						out.close();
					} catch (Throwable closeError) {
						writeError.addSuppressed(closeError);
					}

					throw writeError;
				}

				out.close();
			} catch (Throwable streamError) {
				try {
					bos.close();
				} catch (Throwable closeError) {
					streamError.addSuppressed(closeError);
				}

				throw streamError;
			}

			bos.close();
		} catch (IOException ioError) {
			Log.e(ByteWriter.class.getSimpleName(), Log.getStackTraceString(ioError));
			this.writeInt(0);
		}

		return this;
	}

	public ByteWriter writeInt(int data) {
		this.size += Integer.SIZE >> 3;
		byte[] carry = ByteBuffer.allocate(Integer.SIZE >> 3).putInt(data).array();
		this.chunks.add(carry);
		return this;
	}

	public ByteWriter writeLong(long data) {
		this.size += Long.BYTES;
		byte[] carry = ByteBuffer.allocate(Long.BYTES).putLong(data).array();
		this.chunks.add(carry);
		return this;
	}

	public ByteWriter writeString(String o) {
		byte[] carry = null;
		if (o != null) {
			carry = o.getBytes();
		} else {
			// A null string is written as a zero length with no bytes.
			carry = new byte[0];
		}

		this.writeInt(carry.length);
		this.size += carry.length;
		this.chunks.add(carry);
		return this;
	}
}
