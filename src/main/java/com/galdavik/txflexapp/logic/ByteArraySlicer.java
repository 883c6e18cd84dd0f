package com.galdavik.txflexapp.logic;

import java.util.Arrays;

/**
 * Splits array of bytes in slices of maximum (according to maxSliceSize
 * constructor parameter) size.
 */
public final class ByteArraySlicer {

	private final int maxSliceSize;

	/**
	 * Constructs an instance of {@link ByteArraySlicer}, with the specified
	 * {@code maxSliceSize} set for this instance.
	 * 
	 * @param maxSliceSize
	 *            The maximum size, in bytes, that the slices will have.
	 */
	public ByteArraySlicer(int maxSliceSize) {
		this.maxSliceSize = maxSliceSize;
	}

	/**
	 * Slices a byte array.
	 * 
	 * @param data
	 *            The byte array that will be sliced.
	 * @return A byte array containing all the slices of the original
	 *         <code>data</code> array.
	 */
	public byte[][] sliceData(byte[] data) {
		// Worked example: 10 bytes with maxSliceSize 4 gives slices of 4, 4 and 2 bytes. Empty
		// data gives a zero-length result. A maxSliceSize of 0 throws ArithmeticException on the
		// next line.
		int dataLength = data.length;
		int nRemainderData = dataLength % maxSliceSize;
		int nWholeArrays = dataLength / maxSliceSize;
		int offset = 0;
		int i = 0;
		byte[][] result;

		result = new byte[nRemainderData > 0 ? nWholeArrays + 1 : nWholeArrays][];

		while (i < nWholeArrays) {
			// The first argument reads offset before the += runs, so each slice covers offset to
			// offset + maxSliceSize and offset then moves forward.
			result[i++] = Arrays.copyOfRange(data, offset, offset += maxSliceSize);
		}

		if (nRemainderData > 0) {
			result[i] = Arrays.copyOfRange(data, offset, offset + nRemainderData);
		}

		return result;
	}
}
