/*
 * Makes RDDActivity injectable. The subcomponent's factory is registered under RDDActivity.class
 * in the class-keyed injector map, so a lookup by that exact class builds the subcomponent.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.RDDActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeRDDActivity in ActivityModuleBase: binds the injector factory of
 * RDDActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeRDDActivity.RDDActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeRDDActivity {

    /**
     * Never constructed, since the module has only abstract bindings.
     */
    private ActivityModuleBase_ContributeRDDActivity() {
    }

    /**
     * Exposes the concrete factory as the wildcard factory type stored in the map.
     */
    @Binds
    @IntoMap
    @ClassKey(RDDActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(RDDActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface RDDActivitySubcomponent extends AndroidInjector<RDDActivity> {
        /**
         * Adds no modules, so RDDActivity's dependencies come from the parent graph.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RDDActivity> {
        }
    }
}
