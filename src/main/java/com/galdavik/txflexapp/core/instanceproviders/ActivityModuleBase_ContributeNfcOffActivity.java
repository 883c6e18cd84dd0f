/*
 * Registers NfcOffActivity for dagger.android injection. The module declares a subcomponent for
 * the activity and maps its factory to NfcOffActivity.class, where a dispatching injector looks it
 * up to inject an instance.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.NfcOffActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeNfcOffActivity in ActivityModuleBase: binds the injector factory of
 * NfcOffActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeNfcOffActivity.NfcOffActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeNfcOffActivity {

    private ActivityModuleBase_ContributeNfcOffActivity() {
    }

    /**
     * An abstract binding: Dagger generates the factory and enters it in the class-keyed map as a
     * wildcard factory.
     */
    @Binds
    @IntoMap
    @ClassKey(NfcOffActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(NfcOffActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface NfcOffActivitySubcomponent extends AndroidInjector<NfcOffActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NfcOffActivity> {
        }
    }
}
