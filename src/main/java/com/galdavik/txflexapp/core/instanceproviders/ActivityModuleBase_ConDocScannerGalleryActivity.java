/*
 * Lets Dagger inject DocScannerGalleryActivity: a subcomponent injects that activity, and its
 * factory is put into the injector map keyed by the activity class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here makes it a child of whichever component installs this module, so
 * it sees that component's bindings.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ConDocScannerGalleryActivity.DocScannerGalleryActivitySubcomponent.class)
public abstract class ActivityModuleBase_ConDocScannerGalleryActivity {

    private ActivityModuleBase_ConDocScannerGalleryActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(DocScannerGalleryActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(DocScannerGalleryActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface DocScannerGalleryActivitySubcomponent extends AndroidInjector<DocScannerGalleryActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DocScannerGalleryActivity> {
        }
    }
}
