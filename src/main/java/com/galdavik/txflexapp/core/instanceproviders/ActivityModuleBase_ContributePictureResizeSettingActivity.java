/*
 * Makes PictureResizeSettingActivity injectable. Its subcomponent is installed under the module's
 * graph, and the subcomponent's factory is stored in an injector map under
 * PictureResizeSettingActivity.class for lookup by that exact class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.PictureResizeSettingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributePictureResizeSettingActivity in ActivityModuleBase: binds the injector
 * factory of PictureResizeSettingActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributePictureResizeSettingActivity.PictureResizeSettingActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributePictureResizeSettingActivity {

    /**
     * Private because only abstract bindings live here, so no module instance is ever needed.
     */
    private ActivityModuleBase_ContributePictureResizeSettingActivity() {
    }

    /**
     * Map key and subcomponent type must name the same class, or the stored factory would receive
     * the wrong instance type.
     */
    @Binds
    @IntoMap
    @ClassKey(PictureResizeSettingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PictureResizeSettingActivitySubcomponent.Factory builder);

    /**
     * Has no modules of its own and draws on the parent graph.
     */
    @Subcomponent
    public interface PictureResizeSettingActivitySubcomponent extends AndroidInjector<PictureResizeSettingActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PictureResizeSettingActivity> {
        }
    }
}
