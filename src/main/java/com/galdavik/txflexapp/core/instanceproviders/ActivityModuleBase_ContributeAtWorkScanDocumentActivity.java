/*
 * Wires AtWorkScanDocumentActivity into Dagger's Android injection by declaring a subcomponent for
 * it and adding that subcomponent's factory to the injector map.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.documentscanning.AtWorkScanDocumentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModuleBase_ContributeAtWorkScanDocumentActivity.AtWorkScanDocumentActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeAtWorkScanDocumentActivity {

    private ActivityModuleBase_ContributeAtWorkScanDocumentActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(AtWorkScanDocumentActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(AtWorkScanDocumentActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface AtWorkScanDocumentActivitySubcomponent extends AndroidInjector<AtWorkScanDocumentActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AtWorkScanDocumentActivity> {
        }
    }
}
