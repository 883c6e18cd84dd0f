package com.galdavik.txflexapp.questionpath.exception;

/**
 * Thrown when a scanned NFC tag carries no NDEF data that can be read.
 */
public class InvalidNfcTagException extends Exception {
    public InvalidNfcTagException(String message) {
        super(message);
    }
}
