/*
 * Names the question path buffer database, its version, and three value tables for integers,
 * doubles and strings, plus an index column name and a value column name.
 */
package com.galdavik.txflexapp.questionpath.dataaccess;

final class QuestionPathBufferDatabaseConstants {

    static final int DATABASE_VERSION = 1;

    static final String DATABASE_NAME = "question_path_buffer";

    static final String TABLE_INTEGER_BUFFER = "IntegerBuffer";
    static final String TABLE_DOUBLE_BUFFER = "DoubleBuffer";
    static final String TABLE_STRING_BUFFER = "StringBuffer";

    static final String COLUMN_BUFFER_INDEX = "BufferIndex";
    static final String COLUMN_VALUE = "BufferValue";

    /**
     * A private constructor blocks instantiation, so the class only serves as a holder for
     * package-private constants.
     */
    private QuestionPathBufferDatabaseConstants() {}
}
