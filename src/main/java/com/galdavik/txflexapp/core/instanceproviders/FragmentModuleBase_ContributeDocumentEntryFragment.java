package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.DocumentEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dependency injection module where we map what we need to inject into the fragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeDocumentEntryFragment.DocumentEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeDocumentEntryFragment {
    /**
     * Private so no instance is created; the module is used only through its annotations.
     */
    private FragmentModuleBase_ContributeDocumentEntryFragment() {}

    /**
     * Based on the ClassKey, the correct AndroidInjector.Factory will be used to create and inject the object.
     * @param builder the factory
     * @return AndroidInjector.Factory
     */
    @Binds
    @IntoMap
    @ClassKey(DocumentEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DocumentEntryFragmentSubcomponent.Factory builder);

    /**
     * Holds no modules of its own; DocumentEntryFragment is injected from bindings exposed by the
     * parent component.
     */
    @Subcomponent
    public interface DocumentEntryFragmentSubcomponent extends AndroidInjector<DocumentEntryFragment> {
        /**
         * Supplies the factory bound into the map under DocumentEntryFragment.class, which must
         * match its type argument.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DocumentEntryFragment> {}
    }
}
