/*
 * Reports the current ScanMode and accepts an int level to set.
 */
package app.visitor;

import app.protocol.ScanMode;

public interface StateHolder {
    ScanMode getCurrentScanMode();

    void setLevel(int level);
}
