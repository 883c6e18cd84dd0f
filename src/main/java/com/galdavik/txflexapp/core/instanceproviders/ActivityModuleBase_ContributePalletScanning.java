/*
 * Contributes PalletScanning to dagger.android's class-keyed injector map. The module declares a
 * subcomponent for the activity and binds its factory under PalletScanning.class, so a dispatching
 * injector can create that subcomponent when a PalletScanning instance is injected.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.PalletScanning;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributePalletScanning in ActivityModuleBase: binds the injector factory of
 * PalletScanning.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributePalletScanning.PalletScanningSubcomponent.class)
public abstract class ActivityModuleBase_ContributePalletScanning {

    private ActivityModuleBase_ContributePalletScanning() {
    }

    /**
     * Binds passes the factory Dagger generates through unchanged, typed as the wildcard factory
     * the map holds.
     */
    @Binds
    @IntoMap
    @ClassKey(PalletScanning.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PalletScanningSubcomponent.Factory builder);

    @Subcomponent
    public interface PalletScanningSubcomponent extends AndroidInjector<PalletScanning> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PalletScanning> {
        }
    }
}
