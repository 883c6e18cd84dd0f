/*
 * Makes PlaceEntryFragment injectable through dagger.android. The module and subcomponent carry
 * the SetJob name, but the map key and the injected type are both PlaceEntryFragment, and that
 * class is what gets looked up at injection time.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.PlaceEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetJobEntryFragment in FragmentModuleBase: binds the injector factory of
 * PlaceEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetJobEntryFragment.SetJobEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetJobEntryFragment {

    private FragmentModuleBase_ContributeSetJobEntryFragment() {}

    /**
     * There is no body because Dagger generates the factory and enters it into the map.
     */
    @Binds
    @IntoMap
    @ClassKey(PlaceEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetJobEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SetJobEntryFragmentSubcomponent extends AndroidInjector<PlaceEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PlaceEntryFragment> {}
    }
}
