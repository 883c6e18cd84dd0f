/*
 * Makes ScanDocumentOverviewActivity injectable. The factory of its subcomponent is bound into the
 * class-keyed injector map under ScanDocumentOverviewActivity.class, and a lookup by that class
 * returns it to build the subcomponent.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.ScanDocumentOverviewActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeScanDocumentOverviewActivity in ActivityModuleBase: binds the injector
 * factory of ScanDocumentOverviewActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeScanDocumentOverviewActivity.ScanDocumentOverviewActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeScanDocumentOverviewActivity {

    /**
     * Blocks construction, since every member is abstract or nested.
     */
    private ActivityModuleBase_ContributeScanDocumentOverviewActivity() {
    }

    /**
     * Reusing ScanDocumentOverviewActivity.class as a key elsewhere in the same map would fail
     * graph building.
     */
    @Binds
    @IntoMap
    @ClassKey(ScanDocumentOverviewActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ScanDocumentOverviewActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface ScanDocumentOverviewActivitySubcomponent extends AndroidInjector<ScanDocumentOverviewActivity> {
        /**
         * Declares no modules; anything injected comes from the parent graph.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ScanDocumentOverviewActivity> {
        }
    }
}
