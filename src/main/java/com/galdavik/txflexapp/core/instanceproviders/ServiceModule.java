/*
 * Declares to Dagger that MainService receives members injection through an Android injector.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.core.services.MainService;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
abstract class ServiceModule {
    @ContributesAndroidInjector abstract MainService contributeMainService();
}
