/*
 * Makes BarcodeScanningActivity injectable, despite the ScanningActivity naming. The
 * subcomponent's factory sits in the injector map under BarcodeScanningActivity.class, so a lookup
 * by that class finds it and builds the subcomponent.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.melvinix.BarcodeScanningActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeScanningActivity in ActivityModuleBase: binds the injector factory of
 * ScanningActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeScanningActivity.ScanningActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeScanningActivity {

    /**
     * Private because only abstract bindings are declared.
     */
    private ActivityModuleBase_ContributeScanningActivity() {
    }

    /**
     * The key is BarcodeScanningActivity.class, the same type the subcomponent injects, so the
     * factory gets the instance type it expects.
     */
    @Binds
    @IntoMap
    @ClassKey(BarcodeScanningActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ScanningActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface ScanningActivitySubcomponent extends AndroidInjector<BarcodeScanningActivity> {
        /**
         * create takes the BarcodeScanningActivity instance to inject.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BarcodeScanningActivity> {
        }
    }
}
