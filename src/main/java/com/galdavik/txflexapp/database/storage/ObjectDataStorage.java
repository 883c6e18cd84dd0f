/*
 * Extends DataStorage with typed variants that turn a caller's object into the stored string form
 * and back. The Class argument picks the target type on each call.
 */
package com.galdavik.txflexapp.database.storage;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.List;

public interface ObjectDataStorage<T extends StorageValue> extends DataStorage<T> {

    <O>Completable addObject(String key, String type, Object data, Class<O> classType);

    <O>Maybe<O> getObjectOnKey(String key, Class<O> classType);

    <O>Maybe<List<O>> getObjectOnType(String type, Class<O> classType);

    <O>Maybe<O> getObjectOnKey(String key,long minExpiry, Class<O> classType);

    <O>Maybe<List<O>> getObjectOnType(String type,long minExpiry, Class<O> classType);

}
