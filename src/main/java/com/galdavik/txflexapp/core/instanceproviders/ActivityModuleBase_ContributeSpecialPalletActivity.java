/*
 * Makes SpecialPalletActivity injectable. A subcomponent factory is bound into the injector map
 * keyed by SpecialPalletActivity.class, and a lookup by that class obtains it to build the
 * subcomponent and inject the activity.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.SpecialPalletActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSpecialPalletActivity in ActivityModuleBase: binds the injector factory of
 * SpecialPalletActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeSpecialPalletActivity.SpecialPalletActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeSpecialPalletActivity {

    /**
     * Private because no module instance is ever needed.
     */
    private ActivityModuleBase_ContributeSpecialPalletActivity() {
    }

    /**
     * This key is distinct from the PalletsActivityNew key, so each pallet activity resolves its
     * own factory.
     */
    @Binds
    @IntoMap
    @ClassKey(SpecialPalletActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SpecialPalletActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface SpecialPalletActivitySubcomponent extends AndroidInjector<SpecialPalletActivity> {
        /**
         * Adds no modules, so dependencies come from the parent graph.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SpecialPalletActivity> {
        }
    }
}
