/*
 * Concrete module that passes the Application to the base module and registers no extra Gson type
 * adapters.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import android.app.Application;

import com.google.gson.GsonBuilder;

@dagger.Module
@SuppressWarnings("unused")
public final class ApplicationModule extends ApplicationModuleBase {

    public ApplicationModule(Application application) {
        super(application);
    }

    /**
     * Adds nothing, so the built Gson has only the base exclusion strategy and the BaseMessage
     * adapter.
     */
    @Override
    protected void registerGsonTypeAdapters(GsonBuilder gsonBuilder) { }
}
