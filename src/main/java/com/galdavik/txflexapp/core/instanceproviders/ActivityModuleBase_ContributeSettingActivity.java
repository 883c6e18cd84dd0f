/*
 * Makes SettingActivity injectable. The subcomponent's factory is bound into an injector map keyed
 * by SettingActivity.class, and a lookup by that exact class finds it and builds the subcomponent.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.SettingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSettingActivity in ActivityModuleBase: binds the injector factory of
 * SettingActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeSettingActivity.SettingActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeSettingActivity {

    /**
     * Private because the module needs no instance.
     */
    private ActivityModuleBase_ContributeSettingActivity() {
    }

    /**
     * This key is separate from the PictureResizeSettingActivity key, so each class resolves its
     * own factory.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SettingActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface SettingActivitySubcomponent extends AndroidInjector<SettingActivity> {
        /**
         * create receives the SettingActivity instance to inject.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingActivity> {
        }
    }
}
