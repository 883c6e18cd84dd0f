package com.galdavik.txflexapp.utility;

import com.galdavik.txflexapp.logging.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/** Utility class for ZIP and Encodings */
public final class EncodeZipUtility {

  /**
   * Marks the start of a frame. encode() writes it unescaped only as the first byte and escapes
   * any payload byte that equals it.
   */
  public static final byte SOH = 0x02;

  public static final byte EOT = 0x04;

  public static final int INDEX_NOT_FOUND = -1;

  private static final String TAG = EncodeZipUtility.class.getSimpleName();

  /**
   * Escape prefix: the byte after it is the original byte XORed with ESC.
   */
  private static final byte ESC = 0x1B;

  private static final int SIZE_INFLATE_BUFFER = 1024;

  /**
   * Decode byte array to normal array
   *
   * @param encoded Encoded ASCII array
   * @return Decoded array
   */
  public static byte[] decode(final byte[] encoded) {
    // Unescaping can only shrink the data, so the input length is enough room. SOH and EOT bytes
    // are copied through as-is, so framing is not stripped here.
    byte[] buffer = new byte[encoded.length];

    int decodedLength = 0;
    int i = 0;
    while (i < encoded.length) {
      if (ESC == encoded[i]) {
        // Example: ESC followed by 0x19 decodes to 0x19 ^ 0x1B = 0x02.
        buffer[decodedLength++] = (byte) (encoded[++i] ^ ESC);
      } else {
        buffer[decodedLength++] = encoded[i];
      }
      i++;
    }

    if (decodedLength > 0) {
      byte[] returnBuffer = new byte[decodedLength];
      System.arraycopy(buffer, 0, returnBuffer, 0, decodedLength);
      buffer = returnBuffer;
    } else {
      // An empty input gives null, not an empty array.
      buffer = null;
    }
    return buffer;
  }

  /**
   * Encode byte array into ASCII-byte-array
   *
   * @param original Original byte array
   * @return Encoded ASCII array
   */
  public static byte[] encode(final byte[] original) {
    // room for every byte escaped plus SOH and EOT
    byte[] buffer = new byte[2 * original.length + 2];

    buffer[0] = SOH;
    int encodedLength = 1;
    for (byte originalByte : original) {

      // Any byte that could be mistaken for a marker is escaped. Example: 0x02 becomes ESC, 0x19.
      if (ESC == originalByte || SOH == originalByte || EOT == originalByte) {
        buffer[encodedLength++] = ESC;
        buffer[encodedLength++] = (byte) (originalByte ^ ESC);
      } else {
        buffer[encodedLength++] = originalByte;
      }
    }
    // After escaping, the only unescaped EOT is this final byte, which lets
    // getEndOfTransmissionIndex find the frame end.
    buffer[encodedLength++] = EOT;
    // cut to real length
    byte[] returnBuffer = new byte[encodedLength];
    System.arraycopy(buffer, 0, returnBuffer, 0, encodedLength);

    return returnBuffer;
  }

  /**
   * Zip a String into a byte array
   *
   * @param stringtozip String to zip
   * @return Zipped String
   */
  public static byte[] zipString(final String stringtozip) {
    final byte[] data = StringUtility.toUtf8ByteArray(stringtozip);
    return zipdata(data);
  }

  /**
   * Compress a byte array
   *
   * @param zipdata byte array to compress
   * @return zipped byte array
   */
  public static byte[] zipdata(final byte[] zipdata) {
    // A default Deflater writes zlib format, whose first byte is 0x78. unzipdata(byte[]) checks
    // for that byte.
    final Deflater deflater = new Deflater();
    deflater.setInput(zipdata);
    deflater.finish();

    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
    final byte[] buffer = new byte[32767];
    // Drains the output in chunks until the whole stream, including its trailer, has been written.
    while (!deflater.finished()) {
      int bytesCompressed = deflater.deflate(buffer);
      baos.write(buffer, 0, bytesCompressed);
    }
    // Frees the Deflater's native memory.
    deflater.end();

    return baos.toByteArray();
  }

  /**
   * Unzip a byte array
   *
   * @param zipped  Zipped byte array
   * @param bufsize buffer size
   * @return Unzipped byte array
   */
  public static byte[] unzipdata(final byte[] zipped, final int bufsize) {
    final Inflater inflater = new Inflater();
    // Only the first bufsize bytes of zipped are used as input, and the result is always bufsize
    // bytes long. Bytes past the inflated data stay zero.
    try {
      inflater.setInput(zipped, 0, bufsize);
      final ByteBuffer outputBuffer = ByteBuffer.allocate(bufsize);
      int count = 0;
      while (!(inflater.needsInput() || inflater.finished())) {
        byte[] tempBuffer = new byte[bufsize];
        try {
          count = inflater.inflate(tempBuffer);
        } catch (DataFormatException e) {
          Log.e(TAG, "Exception during unzipdata", e);
          break;
        }
        outputBuffer.put(tempBuffer, 0, count);
      }
      byte[] output = new byte[outputBuffer.capacity()];
      ((Buffer) outputBuffer).flip();
      outputBuffer.get(output, 0, outputBuffer.remaining());
      return output;
    } finally {
      inflater.end();
    }
  }

  /**
   * Decompress a byte array
   *
   * @param zipped Compressed byte array
   * @return unzipped byte array
   * @throws DataFormatException
   */
  public static byte[] unzipdata(final byte[] zipped) throws DataFormatException {
    byte[] serialized = new byte[0];
    // Inflates only when the data starts with the zlib header byte 0x78.
    if (zipped.length > 1 && zipped[0] == 0x78) {
      Inflater decompresser = new Inflater();
      decompresser.setInput(zipped);

      final byte[] buffer = new byte[SIZE_INFLATE_BUFFER];
      final ByteArrayOutputStream byteBufferOutStream = new ByteArrayOutputStream(zipped.length);

      boolean exceptionThrown = false;
      // On a DataFormatException the loop stops and returns what was inflated so far. The
      // exception is logged, not thrown.
      while (!decompresser.finished() && !exceptionThrown) {
        int bytesCopies = 0;
        try {
          bytesCopies = decompresser.inflate(buffer);
        } catch (DataFormatException e) {
          Log.e(TAG, "DataFormatException during unzipdata", e);
          exceptionThrown = true;
        }
        byteBufferOutStream.write(buffer, 0, bytesCopies);
        if (bytesCopies == 0 && decompresser.needsInput()) {
          break;
        }
      }
      decompresser.end();
      serialized = byteBufferOutStream.toByteArray();
      try {
        byteBufferOutStream.close();
      } catch (IOException e) {
        Log.e(TAG, "Exception during unzipdata", e);
      }
    } else if(zipped.length > 5 && zipped[4] == 0x78) {
      // byte array might have a header before 0x78
      byte[] newZipped = new byte[zipped.length - 4];
      // Drops the 4-byte prefix. The copy starts with 0x78, so the recursive call takes the first
      // branch and goes only one level deep.
      System.arraycopy(zipped, 4, newZipped, 0, newZipped.length);
      serialized = unzipdata(newZipped);
    } else {
      // If no header is found, the result is an empty array, not null.
      Log.e(TAG, "cannot unzip data because startcharacter 0x78 not found");
    }

    return serialized;
  }

  /**
   * Get End of Transmission Index
   *
   * @param readBuffer Buffer to search for EOT
   * @param startIndex Start Index
   * @return Position of the EOT, and INDEX_NOT_FOUND if not found
   */
  public static int getEndOfTransmissionIndex(final byte[] readBuffer, final int startIndex) {
    int originalIndex = INDEX_NOT_FOUND;

    // The search starts at startIndex inclusive and returns the first EOT found.
    for (int i = startIndex; i < readBuffer.length; i++) {
      if (EOT == readBuffer[i]) {
        originalIndex = i;
        break;
      }
    }

    return originalIndex;
  }

  /**
   * Get End of Transmission Index
   *
   * @param readBuffer Buffer to search for EOT
   * @param startIndex Start Index
   * @param length Length
   * @return Position of the EOT, and INDEX_NOT_FOUND if not found
   */
  public static int getEndOfTransmissionIndex(
      final byte[] readBuffer, final int startIndex, int length) {
    int originalIndex = INDEX_NOT_FOUND;

    // length is an exclusive end index, not a count from startIndex. Example: startIndex 10 and
    // length 20 search indexes 10 to 19. It is clamped to the array size.
    if (length > readBuffer.length) {
      length = readBuffer.length;
    }

    for (int i = startIndex; i < length; i++) {
      if (EOT == readBuffer[i]) {
        originalIndex = i;
        break;
      }
    }
    return originalIndex;
  }

  /**
   * Get SOH byte position (Start of Header)
   *
   * @param readBuffer Buffer to search for SOH
   * @param startIndex Start index
   * @return Position of SOH, and INDEX_NOT_FOUND if not found
   */
  public static int getStartOfHeaderIndex(final byte[] readBuffer, final int startIndex) {
    int originalIndex = INDEX_NOT_FOUND;

    // The search starts at startIndex inclusive and returns the first SOH found.
    for (int i = startIndex; i < readBuffer.length; i++) {
      if (SOH == readBuffer[i]) {
        originalIndex = i;
        break;
      }
    }

    return originalIndex;
  }
}
