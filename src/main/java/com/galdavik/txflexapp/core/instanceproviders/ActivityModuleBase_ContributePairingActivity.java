/*
 * Puts PairingActivity into dagger.android's map of injector factories. The module installs a
 * subcomponent for that activity and binds the subcomponent's factory under PairingActivity.class,
 * so a dispatching injector can build it and inject the activity's fields.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.PairingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributePairingActivity in ActivityModuleBase: binds the injector factory of
 * PairingActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributePairingActivity.PairingActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributePairingActivity {

    private ActivityModuleBase_ContributePairingActivity() {
    }

    /**
     * Binds reuses the Dagger-generated subcomponent factory. The wildcard return type matches the
     * values of the multibound map.
     */
    @Binds
    @IntoMap
    @ClassKey(PairingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PairingActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface PairingActivitySubcomponent extends AndroidInjector<PairingActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PairingActivity> {
        }
    }
}
