/*
 * Makes SetPictureEditDocumentActivity injectable. The factory of the subcomponent below is
 * registered under SetPictureEditDocumentActivity.class in the class-keyed injector map, so a
 * lookup by that class yields the factory that builds the subcomponent and injects the activity.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.SetPictureEditDocumentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetPictureEditDocumentActivity in ActivityModuleBase: binds the injector
 * factory of SetPictureEditDocumentActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeSetPictureEditDocumentActivity.SetPictureEditDocumentActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeSetPictureEditDocumentActivity {

    /**
     * Private because the module is never constructed and holds only abstract bindings.
     */
    private ActivityModuleBase_ContributeSetPictureEditDocumentActivity() {
    }

    /**
     * A duplicate SetPictureEditDocumentActivity.class key in the same map would be rejected when
     * the graph is built.
     */
    @Binds
    @IntoMap
    @ClassKey(SetPictureEditDocumentActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SetPictureEditDocumentActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface SetPictureEditDocumentActivitySubcomponent extends AndroidInjector<SetPictureEditDocumentActivity> {
        /**
         * Adds no modules and relies on the parent graph for what the activity needs.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SetPictureEditDocumentActivity> {
        }
    }
}
