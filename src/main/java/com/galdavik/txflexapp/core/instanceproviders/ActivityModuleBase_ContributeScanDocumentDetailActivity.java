/*
 * Makes ScanDocumentDetailActivity injectable. The module installs a subcomponent and places its
 * factory into the injector map under ScanDocumentDetailActivity.class, where a lookup by that
 * class obtains the factory and injects the activity.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeScanDocumentDetailActivity in ActivityModuleBase: binds the injector
 * factory of ScanDocumentDetailActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeScanDocumentDetailActivity.ScanDocumentDetailActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeScanDocumentDetailActivity {

    /**
     * Private because the module has no instance-level members.
     */
    private ActivityModuleBase_ContributeScanDocumentDetailActivity() {
    }

    /**
     * Only the exact class ScanDocumentDetailActivity matches this key; subclasses need their own
     * entry.
     */
    @Binds
    @IntoMap
    @ClassKey(ScanDocumentDetailActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ScanDocumentDetailActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface ScanDocumentDetailActivitySubcomponent extends AndroidInjector<ScanDocumentDetailActivity> {
        /**
         * The activity passed to create is bound in the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ScanDocumentDetailActivity> {
        }
    }
}
