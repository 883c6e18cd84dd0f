/*
 * Records a special pallet by its scan value, with optional loaded and unloaded values that stay
 * null until set, and can be serialized. Equality and hashing use only scanValue, so the loaded
 * and unloaded values do not affect set or map lookups.
 */
package app.pallet;

import java.io.Serializable;

public  class SpecialPallet implements Serializable {

    public String  scanValue;;
    public Long loadedValue;
    public  Long unloadedValue;

    public SpecialPallet()
    {
        scanValue = "";
        loadedValue = null;
        unloadedValue = null;
    }

    public SpecialPallet(String scanVal) {

        loadedValue = null;
        unloadedValue = null;
        scanValue = scanVal;
    }

    /**
     * Chains to the one-argument constructor, then replaces its null loaded and unloaded values
     * with the given ones.
     */
    public SpecialPallet(String scanVal, Long loaded, Long unloaded) {
        this(scanVal);
        loadedValue = loaded;
        unloadedValue = unloaded;
    }

    public Long getLoadedValue() {
        return loadedValue;
    }

    public Long getUnloadedValue() {
        return unloadedValue;
    }

    public void setLoadedValue(Long loadedValue) {
        this.loadedValue = loadedValue;
    }

    public void setScanValue(String value) {
        scanValue = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof accepts subclasses too. equals and hashCode call methods on scanValue, so it
        // must not be null.
        if (!(o instanceof SpecialPallet)) {
            return false;
        }
        SpecialPallet that = (SpecialPallet) o;
        return scanValue.equals(that.scanValue);
    }

    public void setUnloadedValue(Long unloadedValue) {
        this.unloadedValue = unloadedValue;
    }

    public String getName() {
        return scanValue;
    }

    @Override
    public int hashCode() {
        return scanValue.hashCode();
    }

    @Override
    public String toString() {
        return "SpecialPallets{" +
                "scanValue='" + scanValue + '\'' +
                ", loadedValue=" + loadedValue +
                ", unloadedValue=" + unloadedValue +
                '}';
    }


}
