package com.galdavik.txflexapp.core.instanceproviders;

import app.fragments.ExtraInfoListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dependency injection module where we map what we need to inject into the fragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeExtraInfoListFragment.ExtraInfoListFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeExtraInfoListFragment {
    /**
     * Private constructor keeps the module from being instantiated; only its annotations matter.
     */
    private FragmentModuleBase_ContributeExtraInfoListFragment() {}

    /**
     * Based on the ClassKey, the correct AndroidInjector.Factory will be used to create and inject the object.
     * @param builder the factory
     * @return AndroidInjector.Factory
     */
    @Binds
    @IntoMap
    @ClassKey(ExtraInfoListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ExtraInfoListFragmentSubcomponent.Factory builder);

    /**
     * No modules here; ExtraInfoListFragment is injected purely from the parent component's
     * bindings.
     */
    @Subcomponent
    public interface ExtraInfoListFragmentSubcomponent extends AndroidInjector<ExtraInfoListFragment> {
        /**
         * The map entry under ExtraInfoListFragment.class points at this factory, so both must
         * name the same fragment type.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ExtraInfoListFragment> {}
    }
}
