package app.nfc;

import android.nfc.FormatException;
import android.nfc.Tag;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.exception.InvalidNfcTagException;

import app.nfc2.NfcValueHandler;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import m9.c_2;

import o9.d_2;
import o9.e_2;

public class NfcTagReader {
    public G9.a_2 reader;

    public static NfcTagReader create() {
        NfcTagReader tagReader = new NfcTagReader();
        tagReader.reader = G9.a_2.G();

        return tagReader;
    }

    public c_2 readTag(d_2 onSuccess, d_2 onError) {
        return reader.C(2, TimeUnit.SECONDS)
                .B(F9.a_2.a())
                .t(new e_2<LinkedHashMap, Object>() {
                    public LinkedHashMap readTagValue(LinkedHashMap map) throws FormatException, InvalidNfcTagException {

                        // The map holds one entry, the tag added by requestTag; its value is
                        // filled in here.
                        Tag tag = (Tag) map.keySet().iterator().next();

                        String value = new NfcValueHandler(tag).readTag();
                        Log.v("NfcValueObservable", "NfcValueObservable map = " + value);

                        // Reusing the tag key replaces the null placeholder, so the map still
                        // holds one entry.
                        map.put(tag, value);
                        return map;
                    }

                    @Override
                    public Object apply(LinkedHashMap map) throws FormatException, InvalidNfcTagException {
                        return readTagValue(map);
                    }
                })
                .u(l9.a_2.a())
                .y(onSuccess, onError);
    }

    public void requestTag(Tag tag) {
        // LinkedHashMap accepts the null value that marks the tag as not yet read.
        AbstractMap<Tag, String> tagStringMap = new LinkedHashMap<>();
        tagStringMap.put(tag, null);

        reader.a(tagStringMap);
    }
}
