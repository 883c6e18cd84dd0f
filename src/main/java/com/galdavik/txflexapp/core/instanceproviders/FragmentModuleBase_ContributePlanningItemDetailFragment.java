package com.galdavik.txflexapp.core.instanceproviders;

import app.planning.PlanningItemDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dependency injection module where we map what we need to inject into the fragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributePlanningItemDetailFragment.PlanningItemDetailFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributePlanningItemDetailFragment {
    /**
     * Private constructor keeps this module uninstantiated; Dagger reads only its declarations.
     */
    private FragmentModuleBase_ContributePlanningItemDetailFragment() {}

    /**
     * Based on the ClassKey, the correct AndroidInjector.Factory will be used to create and inject the object.
     * @param builder the factory
     * @return AndroidInjector.Factory
     */
    @Binds
    @IntoMap
    @ClassKey(PlanningItemDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PlanningItemDetailFragmentSubcomponent.Factory builder);

    /**
     * Carries no modules, so PlanningItemDetailFragment receives only bindings already present in
     * the parent component.
     */
    @Subcomponent
    public interface PlanningItemDetailFragmentSubcomponent extends AndroidInjector<PlanningItemDetailFragment> {
        /**
         * Supplies the factory stored under PlanningItemDetailFragment.class; the key and the type
         * argument must name the same class.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PlanningItemDetailFragment> {}
    }
}
