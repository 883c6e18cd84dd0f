/*
 * Supplies application-wide objects: the Application given at construction, a Gson set up with an
 * annotation-based exclusion strategy and a BaseMessage adapter, and three OkHttpClient variants
 * told apart by @Named qualifiers. Subclasses implement registerGsonTypeAdapters to add their own
 * adapters before Gson is built. All three clients share 30-second connect, read and write
 * timeouts and differ only in the interceptors they add.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdavik.txflexapp.core.communication.AuthorizationInterceptor;
import com.galdavik.txflexapp.core.communication.gson.AnnotationExclusionStrategy;
import com.galdavik.txflexapp.jsonMessages.BaseMessage;
import com.galdavik.txflexapp.jsonMessages.MessageAdapter;
import com.galdavik.txflexapp.logging.LoggingInterceptor;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import okhttp3.OkHttpClient;

@dagger.Module
public abstract class ApplicationModuleBase {

    /**
     * Kept for the module's lifetime and returned unchanged by provideApplication; a null passed
     * in is only rejected when a factory first asks for it.
     */
    private final Application application;

    protected ApplicationModuleBase(Application application) {
        this.application = application;
    }

    @Provides
    public Application provideApplication() {
        return application;
    }

    @Provides
    public Gson provideGson() {
        GsonBuilder gson = new GsonBuilder()
                .setExclusionStrategies(new AnnotationExclusionStrategy())
                .registerTypeAdapter(BaseMessage.class, new MessageAdapter());
        // The hook runs after the BaseMessage adapter is registered and before create(), so
        // whatever a subclass registers is part of the Gson returned.
        registerGsonTypeAdapters(gson);
        return gson.create();
    }

    protected abstract void registerGsonTypeAdapters(GsonBuilder gsonBuilder);

    /**
     * No scope annotation, so each injection builds a new client; DefaultClient adds only the
     * logging interceptor.
     */
    @Provides
    @Named("DefaultClient")
    public OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        setOkHttpTimeouts(okHttpBuilder);
        okHttpBuilder.addInterceptor(new LoggingInterceptor());
        return okHttpBuilder.build();
    }

    /**
     * AuthClient adds only the authorization interceptor, so its traffic does not pass through the
     * logging interceptor.
     */
    @Provides
    @Named("AuthClient")
    public OkHttpClient provideLogFreeOkHttpClient() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        setOkHttpTimeouts(okHttpBuilder);
        okHttpBuilder.addInterceptor(new AuthorizationInterceptor());
        return okHttpBuilder.build();
    }

    @Provides
    @Named("SecureClient")
    public OkHttpClient provideSecureOkHttpClient() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        setOkHttpTimeouts(okHttpBuilder);
        // OkHttp runs application interceptors in the order added, so the logging interceptor sees
        // each request only after the authorization interceptor has handled it.
        okHttpBuilder.addInterceptor(new AuthorizationInterceptor());
        okHttpBuilder.addInterceptor(new LoggingInterceptor());
        return okHttpBuilder.build();
    }

    /**
     * Shared by all three named clients, so changing a value here changes each of them; each
     * timeout is 30 seconds.
     */
    private void setOkHttpTimeouts(OkHttpClient.Builder okHttpBuilder) {
        okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(30, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(30, TimeUnit.SECONDS);
    }
}
