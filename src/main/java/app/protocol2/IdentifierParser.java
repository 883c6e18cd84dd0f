/*
 * Turns a textual identifier into an Identifier whose kind decides which ObcConnection is created.
 * A leading '#' is dropped; text shaped like a.b.c.d:port becomes a PlainIdentifier with a
 * passthrough connection, while 12-, 14-, 17- or 20-character strings are translated two
 * characters at a time through mapChar into a colon-separated 17-character string held in an
 * EncodedIdentifier with a Bluetooth protocol connection. toIdentifier, appendOneByte and
 * readValueData share the inputIndex and outputIndex cursors and the outputChars buffer, so a
 * second toIdentifier call on the same parser starts where the first stopped. Other lengths, or an
 * unmappable output character, give null.
 */
package app.protocol2;

import app.bluetooth.BluetoothCommunication;
import app.bluetooth.PassthroughCommunicator;

import app.obc.ObcCommunicationProtocol;
import app.obc.ObcConnection;
import app.obc.PassthroughConnection;

/**
 * Converts an OBCName to combination of hexidecimal letters
 */
public final class IdentifierParser {

    public final String source;

    /**
     * Sized 17 for six two-character groups plus five colons, for example xx:xx:xx:xx:xx:xx.
     */
    public char[] outputChars;
    public int inputIndex = 0;
    public int outputIndex = 0;

    public IdentifierParser(String source) {
        outputChars = new char[17];
        // An empty source throws StringIndexOutOfBoundsException here, since charAt(0) needs at
        // least one character.
        if (source.charAt(0) == '#') {
            this.source = source.subSequence(1, source.length()).toString();
        } else {
            this.source = source;
        }
    }

    /**
     * headerLength is -1 for a PlainIdentifier; an EncodedIdentifier carries the decoded value
     * group, or -1 when there is none or it could not be mapped.
     */
    public abstract class Identifier {
        public final int headerLength;

        public Identifier(int headerLength) {
            this.headerLength = headerLength;
        }

        public abstract String getValue();

        public abstract ObcConnection createDecoder();

        public int getLength() {
            return headerLength;
        }
    }

    public class PlainIdentifier extends Identifier {
        public final String value;

        public PlainIdentifier(String value) {
            super(-1);
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public ObcConnection createDecoder() {
            return new PassthroughConnection(new PassthroughCommunicator());
        }
    }

    public class EncodedIdentifier extends Identifier {
        public final String value;

        public EncodedIdentifier(String value, int headerLength) {
            super(headerLength);
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public ObcConnection createDecoder() {
            return new ObcCommunicationProtocol(new BluetoothCommunication());
        }
    }

    /**
     * 17 and 20 are the separated forms, 6×2 characters with 5 separators and 7×2 with 6; 12 and
     * 14 are the same group counts without separators.
     */
    public static boolean isLength17Or20(String input) {
        return input.length() == 17 || input.length() == 20;
    }

    public static boolean isLength12Or17(String input) {
        return input.length() == 17 || input.length() == 12;
    }

    public static boolean isLength14Or20(String input) {
        return input.length() == 20 || input.length() == 14;
    }

    public static String normalize(String input) {
        String result = " ";
        if (isLength12Or17(input)) {
            result = input;
        } else if (isLength14Or20(input)) {
            // Drops the fourth group and the separator after it: a 20-character
            // g1:g2:g3:g4:g5:g6:g7 keeps indices 0–8 and 12 onward, giving g1:g2:g3:g5:g6:g7; a
            // 14-character g1g2g3g4g5g6g7 becomes g1g2g3g5g6g7. Any length other than 12, 14, 17
            // or 20 returns a single space.
            result = (input.length() == 20) ? input.substring(0, 9) + input.substring(12) : input.substring(0, 6) + input.substring(8);
        }
        return result;
    }

    public Identifier toIdentifier() {
        if (isColonForm()) {
            return new PlainIdentifier(source);
        } else {
            boolean is20Long = isLength14Or20(source);
            boolean is17Long = isLength12Or17(source);

            if (!is20Long && !is17Long) {
                return null;
            } else {
                boolean algotronic = is20Long;
                // Lengths 14 and 20 hold seven groups, of which the fourth becomes the value data,
                // so both forms still emit six output groups.
                int obcLength = algotronic ? 7 : 6;

                int valueData = -1;
                for (int nibble = 0; nibble < obcLength; nibble++) {
                    // in the 7-group form the fourth group carries the value data instead of output
                    if (algotronic && nibble == 3) {
                        valueData = readValueData();
                    } else {
                        if (!appendOneByte(nibble, obcLength)) {
                            return null;
                        }
                    }
                    // Skips one separator after every group, the last included; the separator
                    // character itself is never checked.
                    if (isLength17Or20(source)) {
                        ++inputIndex;
                    }
                }
                return new EncodedIdentifier(new String(outputChars), valueData);
            }
        }
    }

    /**
     * Maps two source characters, for example "MV" to "D4", and adds a colon after every group
     * except nibble obcLength - 1. On '?' it returns false and leaves outputChars partly filled.
     */
    public final boolean appendOneByte(int nibble, int obcLength) {
        for (int currentByte = 0; currentByte < 2; ++currentByte) {
            outputChars[outputIndex] = mapChar(source.charAt(inputIndex));
            if ('?' == outputChars[outputIndex]) {
                return false;
            }
            ++outputIndex;
            ++inputIndex;
        }
        if (nibble != obcLength - 1) {
            outputChars[outputIndex] = ':';
            ++outputIndex;
        }
        return true;
    }

    /**
     * Parses the two mapped characters as hex, so the result lies in 0..255 (mapped "1A" gives
     * 26); -1 if either character is unmappable.
     */
    public final int readValueData() {
        final char[] valueDataChars = new char[2];
        for (int currentByte = 0; currentByte < 2; ++currentByte) {
            valueDataChars[currentByte] = mapChar(source.charAt(inputIndex));
            if ('?' == valueDataChars[currentByte]) {
                return -1;
            }
            ++inputIndex;
        }
        String valueDataStr = new String(valueDataChars);
        return Integer.parseInt(valueDataStr, 16);
    }

    public final boolean isColonForm() {
        String[] splitColon = source.split("[:]");
        if (2 == splitColon.length) {
            if (4 == splitColon[0].split("[.]").length) {
                return true;
            }
        }
        return false;
    }

    /**
     * Case-insensitive: 'm' and 'M' both give 'D'. The sixteen listed letters each map to a
     * distinct hex digit; every other character, digits included, gives '?'.
     */
    public static char mapChar(char inputChar) {
        char result;
        switch (Character.toUpperCase(inputChar)) {
            case 'M':
                result = 'D';
                break;
            case 'V':
                result = '4';
                break;
            case 'Y':
                result = '8';
                break;
            case 'G':
                result = 'A';
                break;
            case 'K':
                result = '3';
                break;
            case 'H':
                result = 'B';
                break;
            case 'N':
                result = '6';
                break;
            case 'C':
                result = 'C';
                break;
            case 'U':
                result = '9';
                break;
            case 'F':
                result = '1';
                break;
            case 'E':
                result = 'E';
                break;
            case 'B':
                result = '5';
                break;
            case 'T':
                result = '7';
                break;
            case 'I':
                result = 'F';
                break;
            case 'J':
                result = '2';
                break;
            case 'D':
                result = '0';
                break;
            default:
                result = '?';
                break;
        }
        return result;
    }
}
