package imaging;

import com.google.zxing.DecodeHintType;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

/**
 * Detects charset (UTF-16, UTF-8, Shift_JIS, ISO-8859-1 or default encoding of current system)
 */
public abstract class CharsetDetector {

  /**
   * Optional charsets stay null when the runtime does not provide them. Shift_JIS is only chosen
   * after SHIFT_JIS has been checked for null.
   */
  public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
  public static final Charset SHIFT_JIS;
  public static final Charset GB2312;
  public static final Charset EUC_JP;
  public static final boolean multiByteSupported;

  static {
    Charset temp = null;
    try {
      temp = Charset.forName("SJIS");
    } catch (UnsupportedCharsetException e) {
      // continue
    }
    SHIFT_JIS = temp;

    temp = null;
    try {
      temp = Charset.forName("GB2312");
    } catch (UnsupportedCharsetException e) {
      // continue
    }
    GB2312 = temp;

    temp = null;
    try {
      temp = Charset.forName("EUC_JP");
    } catch (UnsupportedCharsetException e) {
      // continue
    }
    EUC_JP = temp;

    // This is true only when the platform default is Shift_JIS or EUC_JP. In that case any input
    // that is valid Shift_JIS is taken as Shift_JIS.
    multiByteSupported = (SHIFT_JIS != null && SHIFT_JIS.equals(DEFAULT_CHARSET)) ||
        (EUC_JP != null && EUC_JP.equals(DEFAULT_CHARSET));
  }

  /**
   * Detects charset of a binary string and return matching Charset instance
   *
   * @param bytes bytes in string
   * @param hints decode hints if applicable
   * @return The charset we detected, otherwise, a default system dependent charset
   */
  public static Charset detectCharset(byte[] bytes, Map hints) {
    // A CHARACTER_SET hint skips detection entirely. Charset.forName throws for an unknown or
    // unsupported name.
    if (hints != null && hints.containsKey(DecodeHintType.CHARACTER_SET)) {
      String characterSet = hints.get(DecodeHintType.CHARACTER_SET).toString();
      return Charset.forName(characterSet);
    }

    // First try UTF
    // UTF-16 BOM: 0xFEFF
    if (bytes.length > 2 &&
        (((bytes[0] & 0xFF) == 0xFE && (bytes[1] & 0xFF) == 0xFF) ||
            ((bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xFE))) {
      return StandardCharsets.UTF_16;
    }

    // All further checks look for ISO-8859-1, Shift_JIS or UTF-8 in a single pass
    final int length = bytes.length;
    boolean canBeISO88591 = true;
    boolean canBeShiftJIS = SHIFT_JIS != null;
    boolean canBeUTF8 = true;
    // The UTF-8 BOM is only recognised when the input has more than 3 bytes. The BOM bytes are
    // still validated by the loop.
    boolean utf8bomFound = bytes.length > 3
        && (bytes[0] & 0xFF) == 0xEF
        && (bytes[1] & 0xFF) == 0xBB
        && (bytes[2] & 0xFF) == 0xBF;
    int utf8BytesLeft = 0;
    int sjisBytesLeft = 0;
    int sjisKatakanaChars = 0;
    int sjisCurKatakanaWordLength = 0;
    int sjisCurDoubleBytesWordLength = 0;
    int sjisMaxKatakanaWordLength = 0;
    int sjisMaxDoubleBytesWordLength = 0;
    int isoHighOther = 0;

    int utf8SecondChar = 0;
    int utf8ThirdChar = 0;
    int utf8FourthChar = 0;

    // The loop stops early once all three candidates have been ruled out.
    for (int i = 0; i < length &&
        (canBeISO88591 || canBeShiftJIS || canBeUTF8); i++) {

      int value = bytes[i] & 0xFF;

      // UTF-8 stuff
      if (canBeUTF8) {
        // A pending continuation byte is checked only for its top bit. A lead byte 110xxxxx
        // expects 1 more byte, 1110xxxx expects 2 and 11110xxx expects 3. A stray 10xxxxxx byte or
        // 11111xxx rules out UTF-8.
        if (utf8BytesLeft > 0) {
          if ((value & 0x80) == 0) {
            canBeUTF8 = false;
          } else {
            utf8BytesLeft--;
          }

        } else if ((value & 0x80) != 0) {
          if ((value & 0x40) == 0) {
            canBeUTF8 = false;

          } else if ((value & 0x20) == 0) {
            utf8BytesLeft++;
            utf8SecondChar++;

          } else if ((value & 0x10) == 0) {
            utf8BytesLeft += 2;
            utf8ThirdChar++;

          } else if ((value & 0x08) == 0) {
            utf8BytesLeft += 3;
            utf8FourthChar++;

          } else {
            canBeUTF8 = false;

          }
        }
      }

      // ISO-8859-1 stuff
      if (canBeISO88591) {
        // Bytes 0x80-0x9F are control codes in ISO-8859-1. The range 0xA0-0xBF plus 0xD7 and 0xF7
        // are counted as high non-letter characters.
        if (value > 0x7F && value < 0xA0) {
          canBeISO88591 = false;
        } else if (value > 0x9F) {
          if (value < 0xC0 || value == 0xD7 || value == 0xF7) {
            isoHighOther++;
          }
        }
      }

      // Shift_JIS stuff
      if (canBeShiftJIS) {
        if (sjisBytesLeft > 0) {
          // A Shift_JIS trail byte must be in 0x40-0xFC and must not be 0x7F.
          if (value < 0x40 || value == 0x7F || value > 0xFC) {
            canBeShiftJIS = false;
          } else {
            sjisBytesLeft--;
          }
        } else if (value == 0x80 || value == 0xA0 || value > 0xEF) {
          canBeShiftJIS = false;
        } else if (value > 0xA0 && value < 0xE0) {
          sjisKatakanaChars++;
          sjisCurDoubleBytesWordLength = 0;
          sjisCurKatakanaWordLength++;
          if (sjisCurKatakanaWordLength > sjisMaxKatakanaWordLength) {
            sjisMaxKatakanaWordLength = sjisCurKatakanaWordLength;
          }
        } else if (value > 0x7F) {
          sjisBytesLeft++;
          sjisCurKatakanaWordLength = 0;
          sjisCurDoubleBytesWordLength++;
          if (sjisCurDoubleBytesWordLength > sjisMaxDoubleBytesWordLength) {
            sjisMaxDoubleBytesWordLength = sjisCurDoubleBytesWordLength;
          }
        } else {
          sjisCurKatakanaWordLength = 0;
          sjisCurDoubleBytesWordLength = 0;
        }
      }
    }

    // Input that ends in the middle of a multi-byte sequence cannot be that encoding.
    if (canBeUTF8 && utf8BytesLeft > 0) {
      canBeUTF8 = false;
    }

    if (canBeShiftJIS && sjisBytesLeft > 0) {
      canBeShiftJIS = false;
    }

    // Easy -- if there is BOM or at least 1 valid not-single byte character (and no evidence it can't be UTF-8), done
    if (canBeUTF8 && (utf8bomFound ||
        utf8SecondChar + utf8ThirdChar + utf8FourthChar > 0)) {
      return StandardCharsets.UTF_8;
    }
    // Easy -- if assuming Shift_JIS or >= 3 valid consecutive not-ascii characters (and no evidence it can't be), done
    if (canBeShiftJIS && (multiByteSupported ||
        sjisMaxKatakanaWordLength >= 3 || sjisMaxDoubleBytesWordLength >= 3)) {
      return SHIFT_JIS;
    }
    // Distinguishing Shift_JIS and ISO-8859-1 can be a little tough for short words. The crude heuristic is:
    // - If we saw
    //   - only two consecutive katakana chars in the whole text, or
    //   - at least 10% of bytes that could be "upper" not-alphanumeric Latin1,
    // - then we conclude Shift_JIS, else ISO-8859-1
    if (canBeISO88591 && canBeShiftJIS) {
      // Example: 20 bytes with 2 high non-letter bytes gives 2 * 10 >= 20, so the result is
      // Shift_JIS.
      return (sjisMaxKatakanaWordLength == 2 && sjisKatakanaChars == 2) || isoHighOther * 10 >= length
          ? SHIFT_JIS : StandardCharsets.ISO_8859_1;
    }

    // Otherwise, try in order ISO-8859-1, Shift JIS, UTF-8 and fall back to default platform encoding
    if (canBeISO88591) {
      return StandardCharsets.ISO_8859_1;
    }
    if (canBeShiftJIS) {
      return SHIFT_JIS;
    }
    if (canBeUTF8) {
      return StandardCharsets.UTF_8;
    }
    // Otherwise, we take a wild guess
    return DEFAULT_CHARSET;
  }
}
