/*
 * Contract for a persisted buffer of integer, double and string values keyed by identifier.
 */
package app.questionpath.control;

import app.questionpath.QuestionPathBuffer;

public interface QuestionPathStore {
    QuestionPathBuffer loadSnapshot();
    void putInt(int identifier, int value);
    void putDouble(int identifier, double value);
    void putString(int identifier, String value);
    /**
     * In QuestionPathStoreImpl, deleteRecord clears from the string buffer, deleteEntry from the
     * double buffer and deleteTarget from the integer buffer.
     */
    void deleteRecord(int identifier);
    void deleteEntry(int identifier);
    void deleteTarget(int identifier);
}
