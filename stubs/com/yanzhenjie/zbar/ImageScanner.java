// Stand-in for com.yanzhenjie.zbar.ImageScanner of the ZBar Java binding com.yanzhenjie.zbar:zbar:1.0.0 (Maven Central; a native
// Android library whose libzbar.so cannot load on the JVM): only the members this app calls. The decoding is handed on to
// ZXing core (com.google.zxing:core), limited to the symbologies ZBar reads.
package com.yanzhenjie.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class ImageScanner {
    private static final Map<BarcodeFormat, Integer> SYMBOL_TYPES = new EnumMap<>(BarcodeFormat.class);

    static {
        SYMBOL_TYPES.put(BarcodeFormat.EAN_8, Symbol.EAN8);
        SYMBOL_TYPES.put(BarcodeFormat.UPC_E, Symbol.UPCE);
        SYMBOL_TYPES.put(BarcodeFormat.UPC_A, Symbol.UPCA);
        SYMBOL_TYPES.put(BarcodeFormat.EAN_13, Symbol.EAN13);
        SYMBOL_TYPES.put(BarcodeFormat.ITF, Symbol.I25);
        SYMBOL_TYPES.put(BarcodeFormat.RSS_14, Symbol.DATABAR);
        SYMBOL_TYPES.put(BarcodeFormat.RSS_EXPANDED, Symbol.DATABAR_EXP);
        SYMBOL_TYPES.put(BarcodeFormat.CODABAR, Symbol.CODABAR);
        SYMBOL_TYPES.put(BarcodeFormat.CODE_39, Symbol.CODE39);
        SYMBOL_TYPES.put(BarcodeFormat.PDF_417, Symbol.PDF417);
        SYMBOL_TYPES.put(BarcodeFormat.QR_CODE, Symbol.QRCODE);
        SYMBOL_TYPES.put(BarcodeFormat.CODE_93, Symbol.CODE93);
        SYMBOL_TYPES.put(BarcodeFormat.CODE_128, Symbol.CODE128);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private SymbolSet results = new SymbolSet();

    public ImageScanner() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, SYMBOL_TYPES.keySet());
        reader.setHints(hints);
    }

    /** Scans the image and returns the number of symbols found (0 or 1 here). */
    public int scanImage(Image image) {
        results = new SymbolSet();
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    image.data, image.width, image.height, 0, 0, image.width, image.height, false))));
            results.symbols.add(new Symbol(SYMBOL_TYPES.get(result.getBarcodeFormat()), result.getText()));
        } catch (ReaderException e) {
            // no symbol in this image
        } finally {
            reader.reset();
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
