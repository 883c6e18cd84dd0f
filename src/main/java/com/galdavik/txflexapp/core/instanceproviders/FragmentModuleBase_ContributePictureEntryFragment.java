package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.PictureEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dependency injection module where we map what we need to inject into the fragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributePictureEntryFragment.PictureEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributePictureEntryFragment {
    /**
     * Never instantiated; only the annotations and abstract binding in this module are used.
     */
    private FragmentModuleBase_ContributePictureEntryFragment() {}

    /**
     * Based on the ClassKey, the correct AndroidInjector.Factory will be used to create and inject the object.
     * @param builder the factory
     * @return AndroidInjector.Factory
     */
    @Binds
    @IntoMap
    @ClassKey(PictureEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PictureEntryFragmentSubcomponent.Factory builder);

    /**
     * No modules of its own, so PictureEntryFragment is injected from the parent component's
     * bindings.
     */
    @Subcomponent
    public interface PictureEntryFragmentSubcomponent extends AndroidInjector<PictureEntryFragment> {
        /**
         * Matched by exact runtime class, so a subclass of PictureEntryFragment would not reach
         * this factory.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PictureEntryFragment> {}
    }
}
