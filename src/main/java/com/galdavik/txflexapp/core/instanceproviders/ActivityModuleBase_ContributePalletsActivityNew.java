/*
 * Lets PalletsActivityNew have its members injected. The subcomponent factory is put into a map
 * keyed by PalletsActivityNew.class, so a lookup by that exact class finds it and builds the
 * injecting subcomponent.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.PalletsActivityNew;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributePalletsActivityNew in ActivityModuleBase: binds the injector factory of
 * PalletsActivityNew.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributePalletsActivityNew.PalletsActivityNewSubcomponent.class)
public abstract class ActivityModuleBase_ContributePalletsActivityNew {

    /**
     * Private because the module holds only abstract bindings and needs no instance.
     */
    private ActivityModuleBase_ContributePalletsActivityNew() {
    }

    /**
     * A second map entry under this same class key would make graph building fail.
     */
    @Binds
    @IntoMap
    @ClassKey(PalletsActivityNew.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PalletsActivityNewSubcomponent.Factory builder);

    /**
     * Declares no modules, so what PalletsActivityNew needs comes from the parent graph.
     */
    @Subcomponent
    public interface PalletsActivityNewSubcomponent extends AndroidInjector<PalletsActivityNew> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PalletsActivityNew> {
        }
    }
}
