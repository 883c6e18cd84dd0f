package com.galdavik.txflexapp.tpi.callbacks;

import com.galdavik.txflexapp.tpi.dto.Addressee;
import com.galdavik.txflexapp.tpi.dto.RemoteError;

/**
 * Client callback of getAddressees.
 */
interface IGetAddresseesCallback {
    void onSuccess(in List<Addressee> addressees);
    void onError(in RemoteError remoteError);
}
