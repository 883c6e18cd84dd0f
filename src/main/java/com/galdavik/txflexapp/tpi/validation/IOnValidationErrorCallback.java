package com.galdavik.txflexapp.tpi.validation;

import com.galdavik.txflexapp.tpi.dto.RemoteError;

/**
 * Receives the error of a failed validation step; the callable reports it to its client.
 */
public interface IOnValidationErrorCallback {

    void onValidationErrorCallback(RemoteError error) throws Exception;
}
