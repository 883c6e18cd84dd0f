/*
 * Serves the integer, double and string question path buffers by delegating to
 * QuestionPathBufferDatabaseHelper. Every method fetches the helper through getInstance with the
 * application context and makes one call on it. The controller therefore keeps no state of its
 * own, and all buffer data lives behind the helper.
 */
package com.galdavik.txflexapp.questionpath.controllers;

import android.util.SparseArray;
import android.util.SparseIntArray;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.questionpath.dataaccess.QuestionPathBufferDatabaseHelper;
import com.galdavik.txflexapp.questionpath.model.QuestionPathBuffer;

import javax.inject.Inject;

public final class QuestionPathBufferController implements IQuestionPathBufferController {

    @Inject
    public QuestionPathBufferController() {
    }

    /**
     * The helper is looked up on each call rather than stored, so FlexApplication's context is
     * requested every time a buffer method runs.
     */
    private QuestionPathBufferDatabaseHelper getDatabaseHelper() {
        return QuestionPathBufferDatabaseHelper.getInstance(FlexApplication.getAppContext());
    }

    @Override
    public QuestionPathBuffer getQuestionPathBuffer() {
        // The three buffers come from three separate helper reads, and a new QuestionPathBuffer
        // wraps them on each call.
        SparseIntArray integerBuffer = getDatabaseHelper().getIntegerBuffer();
        SparseArray<Double> doubleBuffer = getDatabaseHelper().getDoubleBuffer();
        SparseArray<String> stringBuffer = getDatabaseHelper().getStringBuffer();

        return new QuestionPathBuffer(integerBuffer, doubleBuffer, stringBuffer);
    }

    @Override
    public void updateIntegerBuffer(int index, int value) {
        // Each update and remove passes the index straight through; how duplicate or absent
        // indexes are handled is decided by the helper.
        getDatabaseHelper().updateIntegerBuffer(index, value);
    }

    @Override
    public void updateDoubleBuffer(int index, double value) {
        getDatabaseHelper().updateDoubleBuffer(index, value);
    }

    @Override
    public void updateStringBuffer(int index, String value) {
        getDatabaseHelper().updateStringBuffer(index, value);
    }

    @Override
    public void removeFromIntegerBuffer(int index) {
        getDatabaseHelper().removeFromIntegerBuffer(index);
    }

    @Override
    public void removeFromDoubleBuffer(int index) {
        getDatabaseHelper().removeFromDoubleBuffer(index);
    }

    @Override
    public void removeFromStringBuffer(int index) {
        getDatabaseHelper().removeFromStringBuffer(index);
    }
}
