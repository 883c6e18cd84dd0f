// Stand-in for firebase-perf (not served by any registry): only the members this app calls.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    /** Executes the call with OkHttp; no performance trace is recorded. */
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
