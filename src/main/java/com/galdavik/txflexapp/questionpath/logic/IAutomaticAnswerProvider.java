/*
 * Contract that returns an EntryData answer computed from the given previous question entry.
 */
package com.galdavik.txflexapp.questionpath.logic;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.questionpath.model.entryData.EntryData;

public interface IAutomaticAnswerProvider {
    EntryData getAutomaticAnser(BaseEntry previousQuestion);
}
