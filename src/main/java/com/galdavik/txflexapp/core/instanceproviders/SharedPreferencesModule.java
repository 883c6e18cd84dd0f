/*
 * Binds SharedPreferencesAccessor to the SharedPreferencesWrapper obtained for FlexApplication's
 * static app context. With no scope annotation, every injection request calls this method again.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.interfaces.SharedPreferencesAccessor;
import app.events.SharedPreferencesWrapper;

import dagger.Provides;

@dagger.Module
public final class SharedPreferencesModule {
	@Provides
    SharedPreferencesAccessor provideSharedPreferencesAccessor() {
		return SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
	}
}
