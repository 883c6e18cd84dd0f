/*
 * Implements ObjectDataStorage over a NoSqlModelDao, with Gson turning objects into the JSON
 * string kept in each NoSqlModel. Every DAO call is wrapped in defer, so nothing touches the
 * database when a method returns. The query or write runs on each subscription, on whatever thread
 * subscribes. Raw methods return NoSqlModel records. The object variants reuse them and map each
 * record through StorageToObjectFunction with the same Gson and the requested class. Writes stamp
 * records with the current wall-clock time in milliseconds.
 */
package com.galdavik.txflexapp.database.storage;

import com.google.gson.Gson;
import com.galdavik.txflexapp.database.entities.NoSqlModel;
import com.galdavik.txflexapp.database.entities.NoSqlModelDao;
import com.galdavik.txflexapp.database.functions.StorageToObjectFunction;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.Callable;

public class SqlDataStorage implements ObjectDataStorage<NoSqlModel> {

    private final NoSqlModelDao repo;

    private final Gson gson;

    /**
     * Both collaborators are dereferenced on every subscription and never replaced, so they must
     * be non-null.
     */
    public SqlDataStorage(NoSqlModelDao repo, Gson gson) {
        this.repo = repo;
        this.gson = gson;
    }

    @Override
    public Completable add(String key, String type, String data) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                // The stored time is taken at subscription, not when add is called. Subscribing
                // twice runs insert twice, each time with its own timestamp.
                repo.insert(new NoSqlModel(key, type, data, System.currentTimeMillis()));
                return Completable.complete();
            }
        });
    }

    @Override
    public <T> Completable addObject(String key, String type, Object data, Class<T> classType) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                // Gson serializes data using the adapter for classType rather than for data's
                // runtime class.
                repo.insert(new NoSqlModel(key, type, gson.toJson(data,classType), System.currentTimeMillis()));
                return Completable.complete();
            }
        });
    }

    @Override
    public Maybe<NoSqlModel> getOnKey(String key) {
        return Maybe.defer(new Callable<MaybeSource<? extends NoSqlModel>>() {
            @Override
            public MaybeSource<? extends NoSqlModel> call() throws Exception {
                NoSqlModel nosqlModel =  repo.getOnKey(key);
                // A null row becomes an empty Maybe, since Maybe.just rejects null. Callers see
                // completion without a value when nothing is found.
                if(nosqlModel !=null){
                    return Maybe.just(nosqlModel);
                }else {
                    return Maybe.empty();
                }
            }
        });
    }

    @Override
    public <T> Maybe<T> getObjectOnKey(String key, Class<T> classType) {
        // An empty result from getOnKey stays empty. A found record is converted by
        // StorageToObjectFunction, and any exception it throws becomes an error signal.
        return getOnKey(key).map(new StorageToObjectFunction<T>(gson,classType));
    }

    @Override
    public Maybe<NoSqlModel> getOnKey(String key, long minExpiryDate) {
        return Maybe.defer(new Callable<MaybeSource<? extends NoSqlModel>>() {
            @Override
            public MaybeSource<? extends NoSqlModel> call() throws Exception {
                // Same null-to-empty rule as the single-argument lookup, with minExpiryDate passed
                // to the DAO as well.
                NoSqlModel nosqlModel =  repo.getOnKey(key,minExpiryDate);
                if(nosqlModel !=null){
                    return Maybe.just(nosqlModel);
                }else {
                    return Maybe.empty();
                }
            }
        });
    }

    @Override
    public <T> Maybe<T> getObjectOnKey(String key, long minExpiry, Class<T> classType) {
        return getOnKey(key,minExpiry).map(new StorageToObjectFunction<T>(gson,classType));
    }

    @Override
    public Maybe<List<NoSqlModel>> getOnType(String type) {
        return Maybe.defer(new Callable<MaybeSource<? extends List<NoSqlModel>>>() {
            @Override
            public MaybeSource<? extends List<NoSqlModel>> call() throws Exception {
                List<NoSqlModel> nosqlModelList =  repo.getOnType(type);
                // Only a null list gives an empty Maybe. An empty list from the DAO is emitted as
                // a value.
                if(nosqlModelList  !=null){
                    return Maybe.just(nosqlModelList);
                }else {
                    return Maybe.empty();
                }
            }
        });
    }

    @Override
    public <T>  Maybe<List<T>> getObjectOnType(String type, Class<T> classType) {
        return getOnType(type).concatMap(new Function<List<NoSqlModel>, MaybeSource<? extends List<T>>>() {
            @Override
            public MaybeSource<? extends List<T>> apply(List<NoSqlModel> noSqlModels) throws Exception {
                // Converts each record in order and gathers the results. Zero records still yields
                // an empty list, not an empty Maybe, and one failed conversion errors the whole
                // result.
                return Observable.fromIterable(noSqlModels).map(new StorageToObjectFunction<T>(gson,classType)).toList().toMaybe();
            }
        });
    }

    @Override
    public Maybe<List<NoSqlModel>> getOnType(String type, long minExpiryDate) {
        return Maybe.defer(new Callable<MaybeSource<? extends List<NoSqlModel>>>() {
            @Override
            public MaybeSource<? extends List<NoSqlModel>> call() throws Exception {
                List<NoSqlModel> nosqlModelList =  repo.getOnType(type,minExpiryDate);
                if(nosqlModelList  !=null){
                    return Maybe.just(nosqlModelList);
                }else {
                    return Maybe.empty();
                }
            }
        });
    }

    @Override
    public <T> Maybe<List<T>> getObjectOnType(String type, long minExpiry, Class<T> classType) {
        // Same per-record conversion as the overload without expiry, applied to the list returned
        // for this expiry bound.
        return getOnType(type,minExpiry).concatMap(new Function<List<NoSqlModel>, MaybeSource<? extends List<T>>>() {
            @Override
            public MaybeSource<? extends List<T>> apply(List<NoSqlModel> noSqlModels) throws Exception {
                return Observable.fromIterable(noSqlModels).map(new StorageToObjectFunction<T>(gson,classType)).toList().toMaybe();
            }
        });
    }

    @Override
    public Single<Integer> deleteOnKey(String key) {
       return Single.defer(new Callable<SingleSource<Integer>>() {
           @Override
           public SingleSource<Integer> call() throws Exception {
               // Emits the Integer the DAO returns for the delete. The delete runs once per
               // subscription.
               return Single.just(repo.deleteOnKey(key));
           }
       });
    }

    @Override
    public Single<Integer> deleteOnType(String type) {
        return Single.defer(new Callable<SingleSource<Integer>>() {
            @Override
            public SingleSource<Integer> call() throws Exception {
                return Single.just(repo.deleteOnType(type));
            }
        });
    }

    @Override
    public Single<Integer> deleteOnTime(long expiryTime) {
        return Single.defer(new Callable<SingleSource<Integer>>() {
            @Override
            public SingleSource<Integer> call() throws Exception {
                // expiryTime goes to the DAO unchanged, and the count it returns is emitted.
                return Single.just(repo.deleteOnTime(expiryTime));
            }
        });
    }

    @Override
    public Single<Integer> clear() {
        return Single.defer(new Callable<SingleSource<Integer>>() {
            @Override
            public SingleSource<Integer> call() throws Exception {
                // Delegates to deleteAll and emits the Integer it returns.
                return Single.just(repo.deleteAll());
            }
        });
    }
}
