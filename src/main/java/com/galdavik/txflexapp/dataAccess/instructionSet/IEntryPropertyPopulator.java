/*
 * Contract for filling in properties on a given BaseEntry; returns nothing.
 */
package com.galdavik.txflexapp.dataAccess.instructionSet;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;

public interface IEntryPropertyPopulator {
    void populateEntry(BaseEntry baseEntry);
}
