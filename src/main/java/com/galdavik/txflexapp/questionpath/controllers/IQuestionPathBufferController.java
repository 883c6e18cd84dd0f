package com.galdavik.txflexapp.questionpath.controllers;

import com.galdavik.txflexapp.questionpath.model.QuestionPathBuffer;

/**
 * Integer, double and string values are kept in three separate buffers, each keyed by an int
 * index, so one index can hold a value in each buffer at the same time. Every update and remove
 * call addresses exactly one of these buffers.
 */
public interface IQuestionPathBufferController {

    /**
     *
     * @return The QuestionPathBuffer with SparseArrays for the integer, double and string buffer
     */
    QuestionPathBuffer getQuestionPathBuffer();

    /**
     * Update the value in the buffer with the given index
     * @param index The index
     * @param value The new integer value
     */
    void updateIntegerBuffer(int index, int value);

    /**
     * Update the value in the buffer with the given index
     * @param index The index
     * @param value The new double value
     */
    void updateDoubleBuffer(int index, double value);

    /**
     * Update the value in the buffer with the given index
     * @param index The index
     * @param value The new string value
     */
    void updateStringBuffer(int index, String value);


    /**
     * Remove a value from the buffer
     * @param index The index
     */
    void removeFromIntegerBuffer(int index);

    /**
     * Remove a value from the buffer
     * @param index The index
     */
    void removeFromDoubleBuffer(int index);

    /**
     * Remove a value from the buffer
     * @param index The index
     */
    void removeFromStringBuffer(int index);


}
