/*
 * Builds an EntryIS from the row the Cursor is currently on, copying each named column into the
 * matching setter; the caller must position the cursor first, and this method neither moves nor
 * closes it.
 */
package com.galdavik.txflexapp.database.factories;

import android.database.Cursor;

import com.galdavik.txflexapp.questionpath.model.legacy.EntryIS;

public final class EntryIsFactory extends DataAccessObjectFactory {
    public static EntryIS createEntryIS(Cursor cur) {
        EntryIS entryIS = new EntryIS();
        // Reads the columns directly on the cursor instead of through the inherited helpers, but
        // does the same index lookup for each one.
        entryIS.setIS_entryId(cur.getLong(cur.getColumnIndex("IS_EntryId")));
        entryIS.setIS_entryIdRegistration(cur.getLong(cur.getColumnIndex("IS_EntryIdRegistration")));
        entryIS.setIS_instruction(cur.getLong(cur.getColumnIndex("IS_Instruction")));
        entryIS.setValue(cur.getString(cur.getColumnIndex("Value")));
        entryIS.setTrackNumber(cur.getLong(cur.getColumnIndex("TrackNumber")));
        entryIS.setSequenceId(cur.getInt(cur.getColumnIndex("SequenceId")));
        entryIS.setEntryTime(cur.getInt(cur.getColumnIndex("EntryTime")));
        entryIS.setIndex(cur.getInt(cur.getColumnIndex("EntryIndex")));
        // DeleteFlag is read as a long and counts as set only when it equals exactly 1.
        entryIS.setDeleteFlag(1 == cur.getLong(cur.getColumnIndex("DeleteFlag")));
        return entryIS;
    }
}
