/*
 * Declares the operations over NoSqlModel records: insert, lookups by type or key, and deletes by
 * record, all, type, key or timestamp. The lookups by type and key and the deletes by type and key
 * each have an overload that takes an extra long id.
 */
package com.galdavik.txflexapp.database.entities;

import java.util.List;

/**
 * DAO for NoSqlModel.
 */
public interface NoSqlModelDao {

    // -----------------------------------------------------------------------------------------
    // Insert statements.
    // -----------------------------------------------------------------------------------------

    long insert(NoSqlModel object);

    // -----------------------------------------------------------------------------------------
    // SELECT functions for each variant of the model.
    // -----------------------------------------------------------------------------------------

    List<NoSqlModel> getOnType(String type);

    /**
     * This overload narrows the type lookup by an extra long id; what that id matches is left to
     * the implementation.
     */
    List<NoSqlModel> getOnType(String type, long id);

    /**
     * Returns a single model, unlike the type lookups, which return a list.
     */
    NoSqlModel getOnKey(String key);

    NoSqlModel getOnKey(String key, long id);

    // -----------------------------------------------------------------------------------------
    // DELETE functions for each variant of the model.
    // -----------------------------------------------------------------------------------------

    int deleteAll();

    int delete(NoSqlModel noSqlModel);

    int deleteOnType(String type);

    int deleteOnType(String type, long id);

    int deleteOnKey(String key);

    int deleteOnKey(String key, long id);

    /**
     * Deletes by a single timestamp; how it is compared with stored times is left to the
     * implementation.
     */
    int deleteOnTime(long timeStamp);
}
