/*
 * Registers TextInputQuestionFragmentBase with dagger.android. The module adds its nested
 * subcomponent as a child of the installing component and puts the subcomponent's factory into the
 * injector-factory map keyed by TextInputQuestionFragmentBase.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.TextInputQuestionFragmentBase;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeTextEntryFragment in FragmentModuleBase: binds the injector factory of
 * TextInputQuestionFragmentBase.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeTextEntryFragment.TextEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeTextEntryFragment {

    private FragmentModuleBase_ContributeTextEntryFragment() {}

    /**
     * The method is abstract with no body, because Dagger adds the generated Factory under this
     * class key.
     */
    @Binds
    @IntoMap
    @ClassKey(TextInputQuestionFragmentBase.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TextEntryFragmentSubcomponent.Factory builder);

    /**
     * This injector's inject method takes a TextInputQuestionFragmentBase.
     */
    @Subcomponent
    public interface TextEntryFragmentSubcomponent extends AndroidInjector<TextInputQuestionFragmentBase> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TextInputQuestionFragmentBase> {}
    }
}
