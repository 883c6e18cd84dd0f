package com.galdavik.txflexapp.domainModel.instructionSet.interfaces;

/**
 * Interface for entries whose input can be checked with the modulo 97 check digit.
 */
public interface Mod97 {

    boolean isMod97();

    void setMod97(boolean mod97);
}
