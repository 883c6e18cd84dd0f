package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.questionpath.fragments.SetPictureEditEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with SetPictureDocumentEntryFragment in FragmentModuleBase: binds the injector factory of
 * SetPictureEditEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_SetPictureDocumentEntryFragment.SetPictureEditEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_SetPictureDocumentEntryFragment {

    private FragmentModuleBase_SetPictureDocumentEntryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SetPictureEditEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetPictureEditEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SetPictureEditEntryFragmentSubcomponent extends AndroidInjector<SetPictureEditEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SetPictureEditEntryFragment> {}
    }
}
