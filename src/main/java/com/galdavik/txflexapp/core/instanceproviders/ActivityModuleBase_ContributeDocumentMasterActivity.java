/*
 * Declares a Dagger subcomponent that injects DocumentMasterActivity and registers its factory in
 * the injector map keyed by DocumentMasterActivity.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.DocumentMasterActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModuleBase_ContributeDocumentMasterActivity.DocumentMasterActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeDocumentMasterActivity {

    private ActivityModuleBase_ContributeDocumentMasterActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(DocumentMasterActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(DocumentMasterActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface DocumentMasterActivitySubcomponent extends AndroidInjector<DocumentMasterActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DocumentMasterActivity> {
        }
    }
}
