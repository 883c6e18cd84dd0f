/*
 * Puts ExtraInfoActivity into dagger.android's map of injector factories. The module declares a
 * subcomponent for the activity and maps its factory to the key ExtraInfoActivity.class, so a
 * dispatching injector can build that subcomponent and inject the activity's fields.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.ExtraInfoActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeExtraInfoActivity in ActivityModuleBase: binds the injector factory of
 * ExtraInfoActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeExtraInfoActivity.ExtraInfoActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeExtraInfoActivity {

    private ActivityModuleBase_ContributeExtraInfoActivity() {
    }

    /**
     * Binds only re-types the generated Factory as a wildcard AndroidInjector.Factory, which is
     * the value type of the multibound map.
     */
    @Binds
    @IntoMap
    @ClassKey(ExtraInfoActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ExtraInfoActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface ExtraInfoActivitySubcomponent extends AndroidInjector<ExtraInfoActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ExtraInfoActivity> {
        }
    }
}
