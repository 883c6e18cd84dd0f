/*
 * Makes PictureEditEntryFragment injectable through dagger.android, although the module and
 * subcomponent carry the SetPictureDocument and SetPictureEdit names. Installing the module adds
 * the subcomponent as a child component, and its factory goes into the map keyed by
 * PictureEditEntryFragment.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.PictureEditEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with SetPictureDocumentEntryFragment in FragmentModuleBase: binds the injector factory of
 * PictureEditEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_SetPictureDocumentEntryFragment.SetPictureEditEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_SetPictureDocumentEntryFragment {

    private FragmentModuleBase_SetPictureDocumentEntryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(PictureEditEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetPictureEditEntryFragmentSubcomponent.Factory builder);

    /**
     * It lists no modules, so the fragment's members are satisfied from the parent component.
     */
    @Subcomponent
    public interface SetPictureEditEntryFragmentSubcomponent extends AndroidInjector<PictureEditEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PictureEditEntryFragment> {}
    }
}
