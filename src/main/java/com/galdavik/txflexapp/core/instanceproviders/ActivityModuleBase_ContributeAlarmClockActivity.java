/*
 * Gives AlarmClockActivity its own Dagger subcomponent and binds that subcomponent's factory into
 * the injector map under AlarmClockActivity.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.AlarmClockActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModuleBase_ContributeAlarmClockActivity.AlarmClockActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeAlarmClockActivity {

    /**
     * Private constructor: Dagger reads only the annotations on this abstract class and never
     * creates an instance of it.
     */
    private ActivityModuleBase_ContributeAlarmClockActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(AlarmClockActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(AlarmClockActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface AlarmClockActivitySubcomponent extends AndroidInjector<AlarmClockActivity> {
        /**
         * Dagger implements this empty interface; its create(activity) builds a subcomponent for
         * that activity instance.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AlarmClockActivity> {
        }
    }
}
