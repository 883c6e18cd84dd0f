package com.galdavik.txflexapp.exceptions;

/**
 * Thrown when no selection timestamp is stored for a planning id and action key.
 */
public class ActionKeyNotFoundException extends Exception {
    public ActionKeyNotFoundException(String message) {
        super(message);
    }
}
