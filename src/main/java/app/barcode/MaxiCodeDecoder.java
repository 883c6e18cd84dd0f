package app.barcode;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import reedsolomon.GenericGF;
import reedsolomon.ReedSolomonDecoder;

/**
 * Decodes a MaxiCode symbol: reads the codewords, runs Reed-Solomon correction on the primary
 * block and then on the two interleaved halves of the secondary block, and passes the data words
 * to the mode parser.
 */
public final class MaxiCodeDecoder {

  public final ReedSolomonDecoder reedSolomonDecoder;

  public MaxiCodeDecoder() {
    // MAXICODE_FIELD_64 is a 64-element field, matching MaxiCode's 6-bit codewords.
    this.reedSolomonDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * <p>The main method of this class - all the work gets done here.</p>
   */
  public DecoderResult decode(BitMatrix bits, Map hints) throws ChecksumException, FormatException {
    BitMatrixParser parser = new BitMatrixParser(bits);

    byte[] codewords = parser.readCodewords();

    // 1. Error correction
    int errorsCorrected = correctErrors(codewords, 0, 10, 10, 0);

    // The mode is read only after the primary block (10 data words and 10 error correction words
    // at 0..19) is corrected, so a damaged mode nibble can be repaired first.
    int mode = codewords[0] & 0x0F;
    byte[] datawords;
    switch (mode) {
      case 2:
      case 3:
      case 4:
        // Secondary block from index 20: 84 data and 40 error correction words, split into even
        // and odd halves of 42 and 20 each. Result is 10 + 84 = 94 data words.
        errorsCorrected += correctErrors(codewords, 20, 84, 40, 1);
        errorsCorrected += correctErrors(codewords, 20, 84, 40, 2);
        datawords = new byte[94];
        break;
      case 5:
        // Mode 5 puts 68 data and 56 error correction words (34 and 28 per half) into the same
        // 124-byte span. Result is 10 + 68 = 78 data words.
        errorsCorrected += correctErrors(codewords, 20, 68, 56, 1);
        errorsCorrected += correctErrors(codewords, 20, 68, 56, 2);
        datawords = new byte[78];
        break;
      default:
        throw FormatException.getFormatInstance();
    }

    // Primary data words come first. Primary error correction words at 10..19 are skipped.
    System.arraycopy(codewords, 0, datawords, 0, 10);
    System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

    // 2. Decode the dataword per mode
    DecoderResult result = DecodedBitStreamParser.decode(datawords, mode);
    result.setErrorsCorrected(errorsCorrected);
    return result;
  }

  /**
   * Reed-Solomon error correction. Stores the corrected values back into the bytes array.
   *
   * @param bytes  array of interleaved bytes
   * @param start  index of interleaved bytes
   * @param dataCodewords  amount of data codewords to be decoded
   * @param ecCodewords  amount of error codewords to be decoded
   * @param mode  0 to use every byte, 1 or 2 to use every second byte starting at the first or second one
   * @return the amount of corrected errors
   * @throws ChecksumException If error correction fails
   */
  public int correctErrors(byte[] bytes,
                            int start,
                            int dataCodewords,
                            int ecCodewords,
                            int mode) throws ChecksumException {
    int codewords = dataCodewords + ecCodewords;

    // in EEC modes, only use every second byte
    int divisor = mode == 0 ? 1 : 2;

    // First read into an array of ints
    int[] codewordsInts = new int[codewords / divisor];
    for (int i = 0; i < codewords; i++) {
      // Mode 1 takes even offsets and mode 2 odd ones. i / divisor packs them together, e.g. mode
      // 2, i = 5 goes to slot 2.
      if ((mode == 0 || i % 2 == (mode - 1))) {
        codewordsInts[i / divisor] = bytes[i + start] & 0xFF;
      }
    }
    int errorsCorrected;
    try {
      // In interleaved modes each half carries half the error correction words, e.g. 40 / 2 = 20.
      errorsCorrected = reedSolomonDecoder.decodeWithECCount(codewordsInts, ecCodewords / divisor);
    } catch (ReedSolomonException ignored) {
      throw ChecksumException.getChecksumInstance();
    }

    // Copy back into array of bytes -- only need to worry about the bytes that were data
    // We don't care about errors in the error-correction codeword bytes
    for (int i = 0; i < dataCodewords; i++) {
      // The same parity filter as the read loop, so the mode 1 and mode 2 passes never overwrite
      // each other's bytes.
      if ((mode == 0 || i % 2 == (mode - 1))) {
        bytes[i + start] = (byte) codewordsInts[i / divisor];
      }
    }

    return errorsCorrected;
  }

}
