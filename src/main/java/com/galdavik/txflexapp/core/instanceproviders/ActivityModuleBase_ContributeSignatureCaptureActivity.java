/*
 * Makes SignatureCaptureActivity injectable. The module installs a subcomponent and binds that
 * subcomponent's factory into the injector map under SignatureCaptureActivity.class, from which a
 * lookup by that class resolves it.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.SignatureCaptureActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSignatureCaptureActivity in ActivityModuleBase: binds the injector factory
 * of SignatureCaptureActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeSignatureCaptureActivity.SignatureCaptureActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeSignatureCaptureActivity {

    /**
     * Blocks instantiation, since all bindings here are abstract.
     */
    private ActivityModuleBase_ContributeSignatureCaptureActivity() {
    }

    /**
     * Exposes the concrete factory as the wildcard value type the class-keyed map stores.
     */
    @Binds
    @IntoMap
    @ClassKey(SignatureCaptureActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SignatureCaptureActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface SignatureCaptureActivitySubcomponent extends AndroidInjector<SignatureCaptureActivity> {
        /**
         * Declares no modules, so dependencies come from the parent graph.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SignatureCaptureActivity> {
        }
    }
}
