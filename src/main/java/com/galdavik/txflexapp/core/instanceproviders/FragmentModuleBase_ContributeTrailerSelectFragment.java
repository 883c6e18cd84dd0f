/*
 * Registers TrailerQuestionFragment with dagger.android under the TrailerSelect-named module. The
 * subcomponent is added as a child of the installing component, and its factory is filed in the
 * injector-factory map keyed by TrailerQuestionFragment.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.TrailerQuestionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeTrailerSelectFragment in FragmentModuleBase: binds the injector factory of
 * TrailerQuestionFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeTrailerSelectFragment.TrailerSelectFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeTrailerSelectFragment {

    private FragmentModuleBase_ContributeTrailerSelectFragment() {}

    @Binds
    @IntoMap
    @ClassKey(TrailerQuestionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TrailerSelectFragmentSubcomponent.Factory builder);

    /**
     * This is the injector for TrailerQuestionFragment, built through its Factory each time such a
     * fragment is injected.
     */
    @Subcomponent
    public interface TrailerSelectFragmentSubcomponent extends AndroidInjector<TrailerQuestionFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TrailerQuestionFragment> {}
    }
}
