/*
 * Registers AnomalyFragment with dagger.android under the SetProblem-named module. The
 * subcomponent is added as a child of the installing component, and its factory goes into the
 * injector-factory map keyed by AnomalyFragment.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.AnomalyFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetProblemEntryFragment in FragmentModuleBase: binds the injector factory
 * of AnomalyFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetProblemEntryFragment.SetProblemEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetProblemEntryFragment {

    private FragmentModuleBase_ContributeSetProblemEntryFragment() {}

    /**
     * A second binding for AnomalyFragment.class in the same map would be a duplicate-key build
     * error.
     */
    @Binds
    @IntoMap
    @ClassKey(AnomalyFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetProblemEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SetProblemEntryFragmentSubcomponent extends AndroidInjector<AnomalyFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AnomalyFragment> {}
    }
}
