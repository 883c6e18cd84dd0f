/*
 * An entry that carries only an id, with instruction type UNKNOWN. It has no visitor dispatch, so
 * any visitor pass that reaches one of these ends in an exception.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.proxy;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;

public class EntryProxy extends BaseEntry {

    public EntryProxy(long id) {
        super(InstructionType.UNKNOWN, id);
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        throw new UnsupportedOperationException("Cannot visit an instance of " + EntryProxy.class.getSimpleName());
    }
}
