/*
 * Wires PlanningLinkFragment into dagger.android, although the module and subcomponent carry the
 * SetShare name. The subcomponent becomes a child of the installing component, and its factory is
 * mapped under PlanningLinkFragment.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.PlanningLinkFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetShareEntryFragment in FragmentModuleBase: binds the injector factory of
 * PlanningLinkFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetShareEntryFragment.SetShareEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetShareEntryFragment {

    private FragmentModuleBase_ContributeSetShareEntryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(PlanningLinkFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetShareEntryFragmentSubcomponent.Factory builder);

    /**
     * It has no modules, so the fragment's members come from the parent's bindings.
     */
    @Subcomponent
    public interface SetShareEntryFragmentSubcomponent extends AndroidInjector<PlanningLinkFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PlanningLinkFragment> {}
    }
}
