/*
 * Contract for a store of StorageValue records looked up by key or by type. Every read, write and
 * delete is exposed as an RxJava Completable, Maybe or Single, and deletes report an Integer
 * count.
 */
package com.galdavik.txflexapp.database.storage;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

public interface DataStorage<T extends StorageValue> {

    Completable add(String key, String type, String data);

    Maybe<T> getOnKey(String key);

    Maybe<T> getOnKey(String key,long minExpiryDate);

    Maybe<List<T>> getOnType(String type);

    Maybe<List<T>> getOnType(String type,long minExpiryDate);

    Single<Integer> deleteOnKey(String id);

    Single<Integer> deleteOnType(String id);

    Single<Integer> deleteOnTime(long expiryTime);

    Single<Integer> clear();
}
