/*
 * Connects CustomCameraActivity to Dagger: a subcomponent injects it, and its factory goes into
 * the injector map keyed by CustomCameraActivity.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.CustomCameraActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The subcomponents attribute makes this subcomponent a child of the component that includes the
 * module. It has no modules of its own, so it uses only its parent's bindings.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeCustomCameraActivity.CustomCameraActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeCustomCameraActivity {

    private ActivityModuleBase_ContributeCustomCameraActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(CustomCameraActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(CustomCameraActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface CustomCameraActivitySubcomponent extends AndroidInjector<CustomCameraActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CustomCameraActivity> {
        }
    }
}
