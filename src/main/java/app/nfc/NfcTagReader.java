/*
 * Reads string values from NFC tags through an RxJava pipeline. requestTag pushes a one-entry map
 * from the tag to null into the PublishSubject. readTag's subscription replaces that null with the
 * value read by NfcValueHandler and hands the map to onSuccess on the main thread. Instances must
 * come from create, since both methods use the subject it sets.
 */
package app.nfc;

import android.nfc.FormatException;
import android.nfc.Tag;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.exception.InvalidNfcTagException;

import app.nfc2.NfcValueHandler;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class NfcTagReader {
    /**
     * A publish subject does not replay, so tags requested before readTag subscribes are never
     * read.
     */
    public io.reactivex.subjects.PublishSubject reader;

    public static NfcTagReader create() {
        NfcTagReader tagReader = new NfcTagReader();
        tagReader.reader = io.reactivex.subjects.PublishSubject.create();

        return tagReader;
    }

    /**
     * onError is called for each failed read, through doOnError; retry then resubscribes without
     * limit, so later tags are still read and the stream does not end on a read error.
     */
    public Disposable readTag(Consumer onSuccess, Consumer onError) {
        // throttleFirst passes the first tag and drops any others within the next 2 seconds, so a
        // tag held against the reader is read once per window.
        return reader.throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(new Function<LinkedHashMap, Object>() {
                    public LinkedHashMap readTagValue(LinkedHashMap map) throws FormatException, InvalidNfcTagException {

                        // requestTag puts exactly one entry in the map, so the first key is the
                        // tag to read.
                        Tag tag = (Tag) map.keySet().iterator().next();

                        // FormatException or InvalidNfcTagException thrown here becomes an error
                        // event, which goes to onError before the retry.
                        String value = new NfcValueHandler(tag).readTag();
                        Log.v("NfcValueObservable", "NfcValueObservable map = " + value);

                        // Replaces the null placeholder with the read value, so onSuccess receives
                        // the same map, now mapping the tag to its value.
                        map.put(tag, value);
                        return map;
                    }

                    @Override
                    public Object apply(LinkedHashMap map) throws FormatException, InvalidNfcTagException {
                        return readTagValue(map);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(onError)
                .retry()
                .subscribe(onSuccess, onError);
    }

    public void requestTag(Tag tag) {
        // The null value marks the tag as not yet read; the insertion-ordered map is the item that
        // travels through the subject.
        AbstractMap<Tag, String> tagStringMap = new LinkedHashMap<>();
        tagStringMap.put(tag, null);

        reader.onNext(tagStringMap);
    }
}
