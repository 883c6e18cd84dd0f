/*
 * Dagger module that takes every injector binding from ActivityModuleBase and adds one for
 * DebugActivity.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.debug.views.DebugActivity;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class ActivityModule extends ActivityModuleBase {

    @ContributesAndroidInjector
    abstract DebugActivity contributeDebugActivity();

}
