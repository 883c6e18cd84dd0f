/*
 * Makes Popup injectable. The factory of the subcomponent below is bound into a map keyed by
 * Popup.class, and a lookup by that class builds the subcomponent.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.Popup;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributePopup in ActivityModuleBase: binds the injector factory of Popup.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributePopup.PopupSubcomponent.class)
public abstract class ActivityModuleBase_ContributePopup {

    /**
     * Private because only abstract bindings are declared.
     */
    private ActivityModuleBase_ContributePopup() {
    }

    /**
     * A duplicate Popup.class key in the same map would fail graph building.
     */
    @Binds
    @IntoMap
    @ClassKey(Popup.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PopupSubcomponent.Factory builder);

    @Subcomponent
    public interface PopupSubcomponent extends AndroidInjector<Popup> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<Popup> {
        }
    }
}
