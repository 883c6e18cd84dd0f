/*
 * Puts LanguageSettingActivity into dagger.android's class-keyed map of injector factories. The
 * module installs a subcomponent for the activity and binds its factory under
 * LanguageSettingActivity.class, so a dispatching injector can create that subcomponent and inject
 * the activity's fields.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.LanguageSettingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeLanguageSettingActivity in ActivityModuleBase: binds the injector factory
 * of LanguageSettingActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeLanguageSettingActivity.LanguageSettingActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeLanguageSettingActivity {

    private ActivityModuleBase_ContributeLanguageSettingActivity() {
    }

    /**
     * Binds reuses the Dagger-generated factory as is. The wildcard return type matches the value
     * type of the multibound map.
     */
    @Binds
    @IntoMap
    @ClassKey(LanguageSettingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(LanguageSettingActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface LanguageSettingActivitySubcomponent extends AndroidInjector<LanguageSettingActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LanguageSettingActivity> {
        }
    }
}
