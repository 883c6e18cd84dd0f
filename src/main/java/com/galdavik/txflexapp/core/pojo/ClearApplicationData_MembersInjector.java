/*
 * Injects ClearApplicationData.driverController as a Dagger Lazy built over the supplied provider.
 * The value is resolved only when the Lazy is first read, not at injection time.
 */
package com.galdavik.txflexapp.core.pojo;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ClearApplicationData_MembersInjector implements MembersInjector {
    private final Provider driverControllerProvider;

    public ClearApplicationData_MembersInjector(Provider provider) {
        this.driverControllerProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new ClearApplicationData_MembersInjector(provider);
    }

    /**
     * Static so that component code can set the field directly with an already-built Lazy.
     */
    public static void injectDriverController(ClearApplicationData clearApplicationData, Lazy driverController) {
        clearApplicationData.driverController = driverController;
    }

    @Override
    public void injectMembers(Object instance) {
        // The generic entry casts its argument, so passing any other type throws
        // ClassCastException.
        injectMembers((ClearApplicationData) instance);
    }

    public void injectMembers(ClearApplicationData clearApplicationData) {
        // DoubleCheck.lazy wraps the provider in a new Lazy on each injection. That Lazy calls the
        // provider on its first get and then returns the cached result.
        injectDriverController(clearApplicationData, DoubleCheck.lazy(this.driverControllerProvider));
    }
}
