package com.galdavik.txflexapp.domainModel.instructionSet.interfaces;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.NfcScanType;

/**
 * Interface that provides access to Nfc type scan
 */
public interface NfcType {
    NfcScanType getScanNfcType();

    /**
     * The setter takes a raw int, while the getter exposes it as NfcScanType.
     */
    void setScanNfcType(int scanNfcType);
}
