/*
 * Lets dagger.android inject SetDocumentEntryFragment. Listing the subcomponent in the module
 * annotation makes it a child of whatever component installs this module. The bind method puts
 * that child's factory into the class-keyed map that the dispatching injector reads.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.SetDocumentEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetDocumentEntryFragment in FragmentModuleBase: binds the injector factory
 * of SetDocumentEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetDocumentEntryFragment.SetDocumentEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetDocumentEntryFragment {

    private FragmentModuleBase_ContributeSetDocumentEntryFragment() {}

    /**
     * This abstract bind has no body, because Dagger adds the generated Factory to the map under
     * the SetDocumentEntryFragment.class key.
     */
    @Binds
    @IntoMap
    @ClassKey(SetDocumentEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetDocumentEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SetDocumentEntryFragmentSubcomponent extends AndroidInjector<SetDocumentEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SetDocumentEntryFragment> {}
    }
}
