/*
 * Adds MandatoryBlockActivity to dagger.android's injector map. The module installs the activity's
 * subcomponent and binds that subcomponent's factory under MandatoryBlockActivity.class, so a
 * dispatching injector can find it when an instance of that activity is injected.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.MandatoryBlockActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeMandatoryBlockActivity in ActivityModuleBase: binds the injector factory of
 * MandatoryBlockActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeMandatoryBlockActivity.MandatoryBlockActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeMandatoryBlockActivity {

    private ActivityModuleBase_ContributeMandatoryBlockActivity() {
    }

    /**
     * Binds hands over the generated factory unchanged. The wildcard type lets it share one map
     * with other activities' factories.
     */
    @Binds
    @IntoMap
    @ClassKey(MandatoryBlockActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(MandatoryBlockActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface MandatoryBlockActivitySubcomponent extends AndroidInjector<MandatoryBlockActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MandatoryBlockActivity> {
        }
    }
}
