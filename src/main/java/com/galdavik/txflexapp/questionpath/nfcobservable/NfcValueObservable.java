/*
 * Turns scanned NFC tags into read values. postValue pushes each tag into a subject as a one-entry
 * map with a null value. observe fills in that entry with the tag's text and hands the map to the
 * observer on the main thread. The subject is created only in newInstance, and tags posted while
 * nothing observes are dropped, because a PublishSubject keeps no history.
 */
package com.galdavik.txflexapp.questionpath.nfcobservable;

import android.nfc.Tag;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.nfcreaderhandler.NfcValueHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

public class NfcValueObservable {

    private static final String TAG = NfcValueObservable.class.getSimpleName();

    // emits each scanned tag to the observer
    private PublishSubject<LinkedHashMap<Tag, String>> nfcResultPublishSubject;

    public static NfcValueObservable newInstance() {
        NfcValueObservable nfcValueMediatorObservable = new NfcValueObservable();
        nfcValueMediatorObservable.nfcResultPublishSubject = PublishSubject.create();
        return nfcValueMediatorObservable;
    }

    private NfcValueObservable() {}

    public void postValue(Tag tag) {

        // The tag is the key, so the observer gets the tag and its value together in one object.
        LinkedHashMap<Tag, String> map = new LinkedHashMap<>();
        map.put(tag, null);
        nfcResultPublishSubject.onNext(map);
    }

    public Disposable observe(Consumer<LinkedHashMap<Tag, String>> observer, Consumer<Throwable> errorFunction) {

        return nfcResultPublishSubject
                // ignore further emissions for two seconds after one is passed on
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .map(new Function<LinkedHashMap<Tag, String>, LinkedHashMap<Tag, String>>() {
                    @Override
                    public LinkedHashMap<Tag, String> apply(LinkedHashMap<Tag, String> map) throws Exception {
                        // The map holds exactly the one entry put in by postValue, so the first
                        // key is the posted tag.
                        Tag tag = map.keySet().iterator().next();
                        // a failed read, such as a non-NDEF tag, goes to errorFunction and the
                        // stream resubscribes, so later tags are still delivered.
                        String value = new NfcValueHandler(tag).readValue();
                        Log.v(TAG, "NfcValueObservable map = " + value);
                        map.put(tag, value);
                        return map;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(errorFunction)
                .retry()
                .subscribe(observer, errorFunction);
    }
}
