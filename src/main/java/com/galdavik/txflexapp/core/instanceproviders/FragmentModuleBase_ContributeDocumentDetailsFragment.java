package com.galdavik.txflexapp.core.instanceproviders;

import app.fragments.DocumentDetailsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dependency injection module where we map what we need to inject into the fragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeDocumentDetailsFragment.DocumentDetailsFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeDocumentDetailsFragment {
    /**
     * Never instantiated; only the annotations and the abstract binding are read by Dagger.
     */
    private FragmentModuleBase_ContributeDocumentDetailsFragment() {}

    /**
     * Based on the ClassKey, the correct AndroidInjector.Factory will be used to create and inject the object.
     * @param builder the factory
     * @return AndroidInjector.Factory
     */
    @Binds
    @IntoMap
    @ClassKey(DocumentDetailsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DocumentDetailsFragmentSubcomponent.Factory builder);

    /**
     * No modules are listed, so DocumentDetailsFragment receives just the parent component's
     * bindings.
     */
    @Subcomponent
    public interface DocumentDetailsFragmentSubcomponent extends AndroidInjector<DocumentDetailsFragment> {
        /**
         * Lookup is by the exact runtime class, so this factory serves DocumentDetailsFragment
         * itself and not its subclasses.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DocumentDetailsFragment> {}
    }
}
