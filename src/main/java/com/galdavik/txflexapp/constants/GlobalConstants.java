package com.galdavik.txflexapp.constants;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * App-wide text constants: the line separator put between text parts and the charset of stored
 * strings.
 */
public final class GlobalConstants {
    private GlobalConstants() {
    }

    public static String lineSeparator() {
        return System.lineSeparator();
    }

    public static Charset charsetUtf8() {
        return StandardCharsets.UTF_8;
    }
}
