package com.galdavik.txflexapp.core.instanceproviders;

import app.fragments.DocumentListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dependency injection module where we map what we need to inject into the fragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeDocumentListFragment.DocumentListFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeDocumentListFragment {
    /**
     * Never instantiated; Dagger uses only the declarations in this class.
     */
    private FragmentModuleBase_ContributeDocumentListFragment() {}

    /**
     * Based on the ClassKey, the correct AndroidInjector.Factory will be used to create and inject the object.
     * @param builder the factory
     * @return AndroidInjector.Factory
     */
    @Binds
    @IntoMap
    @ClassKey(DocumentListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DocumentListFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so DocumentListFragment gets only what the parent component can
     * provide.
     */
    @Subcomponent
    public interface DocumentListFragmentSubcomponent extends AndroidInjector<DocumentListFragment> {
        /**
         * A fresh subcomponent is built from this factory each time a DocumentListFragment
         * instance is injected.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DocumentListFragment> {}
    }
}
