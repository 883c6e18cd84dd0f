/*
 * Carries an optional list of ECMR entries as an ECMR_ENTRY completion operation, with feedbackId
 * fixed at 0 in both constructors. The list is reached only through its getter, and the class name
 * doubles as log tag and log info.
 */
package com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations;

import android.util.Log;

import com.galdavik.txflexapp.domainModel.obtalia.EcmrEntryPojo;
import com.galdavik.txflexapp.questionpath.model.enums.OnQuestionPathCompleteOperationType;
import com.galdavik.txflexapp.questionpath.model.interfaces.OnQuestionPathCompleteOperationVisitor;

import java.util.ArrayList;

public class EcmrEntryEndOperation extends OnQuestionPathCompleteOperation {

    /**
     * Stays null unless the constructor got a non-empty list; the caller's list reference itself
     * is kept, so later changes to that list show through the getter.
     */
    private ArrayList<EcmrEntryPojo> eCmrEntryList;
    /**
     * Instance field holding the simple class name, used both as the log tag and as the result of
     * getLogInfo.
     */
    private String TAG =EcmrEntryEndOperation.class.getSimpleName();

    public EcmrEntryEndOperation() {
        super(OnQuestionPathCompleteOperationType.ECMR_ENTRY, 0);
    }

    public EcmrEntryEndOperation(ArrayList<EcmrEntryPojo> eCmrEntryList) {
        super(OnQuestionPathCompleteOperationType.ECMR_ENTRY, 0);
        // A null or empty list leaves eCmrEntryList null, so geteCmrEntryList callers must handle
        // null even after passing an empty list; passing a list of 3 entries stores it and logs
        // size 3.
        if (eCmrEntryList !=null && eCmrEntryList.size()>0){
            this.eCmrEntryList = eCmrEntryList;
            Log.d(TAG,"EcmrEntryEndOperation: "+ this.eCmrEntryList.size());
        }
    }

    @Override
    public void accept(OnQuestionPathCompleteOperationVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getLogInfo() {
        return TAG;
    }

    public ArrayList<EcmrEntryPojo> geteCmrEntryList() {
        return eCmrEntryList;
    }
}
