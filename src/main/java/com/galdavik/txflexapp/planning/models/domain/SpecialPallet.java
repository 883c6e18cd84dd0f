/*
 * Holds a named pallet kind with optional loaded and unloaded amounts, and is Serializable so it
 * can be stored or passed as a whole. Identity rests on the name alone: equals and hashCode both
 * use it, so a set or map keeps one entry per name whatever the amounts are.
 */
package com.galdavik.txflexapp.planning.models.domain;

import java.io.Serializable;

public class SpecialPallet implements Serializable {

    private String name;
    /**
     * Boxed Long so null can mean no amount recorded, which is distinct from zero.
     */
    private Long loadedValue;

    private Long unloadedValue;

    /**
     * Starts with an empty name rather than null, so equals and hashCode can call methods on it.
     */
    public SpecialPallet() {
        name = "";
        this.loadedValue = null;
        this.unloadedValue = null;
    }

    /**
     * Leaves both amounts null.
     */
    public SpecialPallet(String name) {
        this.name = name;
    }

    public SpecialPallet(String name, Long loadedValue, Long unloadedValue) {
        this(name);
        this.loadedValue = loadedValue;
        this.unloadedValue = unloadedValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setUnloadedValue(Long unloadedValue) {
        this.unloadedValue = unloadedValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpecialPallet)) return false;
        SpecialPallet that = (SpecialPallet) o;
        // Only the name is compared; two pallets with the same name but different amounts are
        // equal.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
       return name.hashCode();
    }

    @Override
    public String toString() {
        return "SpecialPallets{" +
                "scanValue='" + name + '\'' +
                ", loadedValue=" + loadedValue +
                ", unloadedValue=" + unloadedValue +
                '}';
    }
}
