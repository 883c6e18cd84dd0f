/*
 * Connects SetPictureEntryFragment to dagger.android. Because the subcomponent is listed in the
 * module annotation, installing this module makes it a child component. The bind method exposes
 * the child's factory in the map keyed by SetPictureEntryFragment.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.SetPictureEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetPictureEntryFragment in FragmentModuleBase: binds the injector factory
 * of SetPictureEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetPictureEntryFragment.SetPictureEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetPictureEntryFragment {

    private FragmentModuleBase_ContributeSetPictureEntryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SetPictureEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetPictureEntryFragmentSubcomponent.Factory builder);

    /**
     * It declares no modules of its own, so injection relies on bindings from the parent.
     */
    @Subcomponent
    public interface SetPictureEntryFragmentSubcomponent extends AndroidInjector<SetPictureEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SetPictureEntryFragment> {}
    }
}
