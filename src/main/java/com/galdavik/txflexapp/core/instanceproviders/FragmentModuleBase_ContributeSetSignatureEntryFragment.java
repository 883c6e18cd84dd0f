/*
 * Lets dagger.android inject SignatureEntryFragment. The nested subcomponent is attached to
 * whichever component installs this module, and its factory enters the multibound map under
 * SignatureEntryFragment.class for lookup at injection time.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.SignatureEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetSignatureEntryFragment in FragmentModuleBase: binds the injector factory
 * of SignatureEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetSignatureEntryFragment.SetSignatureEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetSignatureEntryFragment {

    private FragmentModuleBase_ContributeSetSignatureEntryFragment() {}

    /**
     * The parameter type ties the map entry to this file's subcomponent. Dagger implements that
     * type, so the method never has a body.
     */
    @Binds
    @IntoMap
    @ClassKey(SignatureEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetSignatureEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SetSignatureEntryFragmentSubcomponent extends AndroidInjector<SignatureEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SignatureEntryFragment> {}
    }
}
