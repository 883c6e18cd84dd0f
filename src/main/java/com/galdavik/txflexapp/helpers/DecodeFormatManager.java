/*
 * Decides which barcode formats the scanner should try by filtering a fixed set of formats against
 * a configured bitmask, where each set bit disables one format. getSupportedDecodeFormats reads
 * the mask once per call and maps each format to its bit through getBarcodeTypeBitFlag. It keeps
 * the formats whose bit is clear and logs each decision.
 */
package com.galdavik.txflexapp.helpers;

import com.google.zxing.BarcodeFormat;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;

public final class DecodeFormatManager {

    private static final String TAG = "DecodeFormatManager";

    /**
     * A format added here also needs a case in getBarcodeTypeBitFlag, otherwise it maps to 0 and
     * is never offered.
     */
    private static final Collection<BarcodeFormat> SUPPORTED_FORMATS = EnumSet.of(
            BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8,
            BarcodeFormat.RSS_14,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128,
            BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE,
            BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.AZTEC,
            BarcodeFormat.PDF_417,
            BarcodeFormat.CODABAR
    );

    private DecodeFormatManager() {
    }

    public static Collection<BarcodeFormat> getSupportedDecodeFormats() {
        // A new list is built on every call, so a changed config takes effect on the next call;
        // entries follow the enum order of the EnumSet.
        Collection<BarcodeFormat> decodeFormats = new ArrayList<>();
        int disabledBarcodeTypes = Utility.getProcessedConfig("general", 9);

        for (BarcodeFormat format : SUPPORTED_FORMATS) {
            boolean isBarcodeEnabled = isBarCodeEnabled(disabledBarcodeTypes, format);
            if (isBarcodeEnabled) {
                decodeFormats.add(format);
            }
            LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX,
                    String.format("Barcode format %s is %sabled.", format.toString(), isBarcodeEnabled ? "en" : "dis"));
        }

        return decodeFormats;
    }

    private static boolean isBarCodeEnabled(int disabledBarcodeTypes, BarcodeFormat format) {
        int typeBitFlag = getBarcodeTypeBitFlag(format);
        if (typeBitFlag == 0) {
            //this branch handles all barcode types not being currently managed by TXFlex
            return false;
        }

        // Example: a mask of 0x0C has bits 0x08 and 0x04 set, so QR_CODE and RSS_14 are dropped
        // and the other twelve formats stay; a mask of 0 keeps all fourteen.
        return (disabledBarcodeTypes & typeBitFlag) == 0;
    }

    private static int getBarcodeTypeBitFlag(BarcodeFormat format) {
        // Each of the fourteen supported formats owns one distinct bit, from 0x01 to 0x2000; a
        // format with no bit gets 0 and counts as disabled whatever the mask says.
        switch (format) {
            case AZTEC:
                return 1 << 13; //0x2000
            case CODABAR:
                return 1 << 12; //0x1000
            case CODE_39:
                return 1 << 10; //0x400
            case CODE_93:
                return 1 << 9; //0x200
            case CODE_128:
                return 1 << 11; //0x800
            case DATA_MATRIX:
                return 1 << 8; //0x100
            case EAN_8:
                return 1 << 6; //0x40
            case EAN_13:
                return 1 << 7; //0x80
            case ITF:
                return 1 << 5; //0x20
            case PDF_417:
                return 1 << 4; //0x10
            case QR_CODE:
                return 1 << 3; //0x08
            case RSS_14:
                return 1 << 2; //0x04
            case UPC_A:
                return 1 << 1; //0x02
            case UPC_E:
                return 1; //0x01
            default:
                return 0; //this is reserved for unhandled
        }
    }
}
