/*
 * Makes SignatureSummary injectable. The module installs its subcomponent and registers the
 * subcomponent's factory under SignatureSummary.class in the injector map, so a lookup by that
 * class returns the factory.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSignatureSummary in ActivityModuleBase: binds the injector factory of
 * SignatureSummary.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeSignatureSummary.SignatureSummarySubcomponent.class)
public abstract class ActivityModuleBase_ContributeSignatureSummary {

    /**
     * Never constructed, since the module has only abstract bindings.
     */
    private ActivityModuleBase_ContributeSignatureSummary() {
    }

    /**
     * Only the exact class SignatureSummary matches this key.
     */
    @Binds
    @IntoMap
    @ClassKey(SignatureSummary.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SignatureSummarySubcomponent.Factory builder);

    @Subcomponent
    public interface SignatureSummarySubcomponent extends AndroidInjector<SignatureSummary> {
        /**
         * create takes the SignatureSummary instance to inject.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SignatureSummary> {
        }
    }
}
