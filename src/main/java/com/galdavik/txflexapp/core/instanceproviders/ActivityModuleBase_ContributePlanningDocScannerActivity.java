/*
 * Makes PlanningScanDocumentActivity injectable, even though the module's name mentions a doc
 * scanner. The subcomponent's factory is keyed by PlanningScanDocumentActivity.class in the
 * injector map, so a lookup by that class builds the subcomponent.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.PlanningScanDocumentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributePlanningDocScannerActivity in ActivityModuleBase: binds the injector
 * factory of PlanningScanDocumentActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributePlanningDocScannerActivity.PlanningScanDocumentActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributePlanningDocScannerActivity {

    /**
     * Private because this module has only abstract bindings and is never constructed.
     */
    private ActivityModuleBase_ContributePlanningDocScannerActivity() {
    }

    /**
     * The key class and the subcomponent's injected type agree, which keeps the stored factory
     * matched to the instance it gets.
     */
    @Binds
    @IntoMap
    @ClassKey(PlanningScanDocumentActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PlanningScanDocumentActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface PlanningScanDocumentActivitySubcomponent extends AndroidInjector<PlanningScanDocumentActivity> {
        /**
         * create receives the activity instance to inject.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PlanningScanDocumentActivity> {
        }
    }
}
