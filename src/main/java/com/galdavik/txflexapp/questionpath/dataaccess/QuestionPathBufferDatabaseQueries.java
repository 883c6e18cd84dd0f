/*
 * SQL text that creates three buffer tables, one each for integer, real and text values, every one
 * keyed by an integer index.
 */
package com.galdavik.txflexapp.questionpath.dataaccess;

final class QuestionPathBufferDatabaseQueries {
    private QuestionPathBufferDatabaseQueries() {
      // no implementation
    }

    /**
     * The key is declared ON CONFLICT REPLACE, so writing a value at an index that already exists
     * overwrites that row instead of failing.
     */
    static final String CREATE_INTEGER_BUFFER_TABLE = "CREATE TABLE IF NOT EXISTS "
        + "IntegerBuffer" + " ("
        + "BufferIndex" + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, "
        + "BufferValue" + " INTEGER)";

    static final String CREATE_DOUBLE_BUFFER_TABLE = "CREATE TABLE IF NOT EXISTS "
        + "DoubleBuffer" + " ("
        + "BufferIndex" + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, "
        + "BufferValue" + " REAL)";

    static final String CREATE_STRING_BUFFER_TABLE = "CREATE TABLE IF NOT EXISTS "
        + "StringBuffer" + " ("
        + "BufferIndex" + " INTEGER PRIMARY KEY ON CONFLICT REPLACE, "
        + "BufferValue" + " VARCHAR)";
}
