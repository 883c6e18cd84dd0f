/*
 * Key-like record of a root text id and the place it is called from, plus a text id and an entry
 * id. equals and hashCode use only calledFrom and rootTextID, so instances with the same pair
 * count as the same key in hashed collections, whatever their text or entry ids.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import com.galdavik.txflexapp.interfaces.Loggable;
import com.galdavik.txflexapp.logging.Log;

public final class AlternativeText implements Loggable
{
    private static final String TAG = AlternativeText.class.getSimpleName();

    private long rootTextID;
    private int calledFrom;
    private long textID;
    private long entryID;

    public AlternativeText(long rootTextID, int calledFrom, long textID){
        this.rootTextID = rootTextID;
        this.calledFrom = calledFrom;
        this.textID = textID;
        this.entryID = 0;
    }

    /**
     * textID and entryID keep their default of 0 here.
     */
    public AlternativeText(long rootTextID, int calledFrom){
        this.rootTextID = rootTextID;
        this.calledFrom = calledFrom;
    }

    public long getTextID(){
        return this.textID;
    }

    public int getcalledFrom(){
        return this.calledFrom;
    }

    public long getRootTextId(){
        return this.rootTextID;
    }

    public void setRootTextId(long rootTextId){
        rootTextID = rootTextId;
    }

    public void setCalledFrom(int calledFrom){
        this.calledFrom = calledFrom;
    }

    public long getEntryID(){
        return entryID;
    }

    public void setEntryID(long entryID){
        this.entryID = entryID;
    }

    @Override
    public void Log()
    {
        Log.d(TAG, TAG + ": calledFrom = " + calledFrom + ", TextID = " + textID + ".");
    }

    @Override
    public int hashCode(){
        // For example, calledFrom 2 and rootTextID 15 give 2000015. The product is computed in int
        // and added to the long id, and the cast then cuts the sum to int. Because the hash uses
        // the same two fields as equals, changing either field through its setter while the object
        // sits in a hash set or map would leave it in the wrong bucket.
        return (int)(calledFrom * 1000000 + rootTextID);
    }

    @Override
    public boolean equals(Object obj)
    {
        // check if it belongs to the right class
        if (!(obj instanceof AlternativeText))
            return false;

        // quick check: instance is same
        if (obj == this)
            return true;

        // now compare relevant fields
        AlternativeText another = (AlternativeText) obj;

        // textID and entryID take no part in the comparison, so two texts with the same caller and
        // root but different text ids are equal.
        return another.getcalledFrom() == calledFrom && another.rootTextID == rootTextID;
    }
}
