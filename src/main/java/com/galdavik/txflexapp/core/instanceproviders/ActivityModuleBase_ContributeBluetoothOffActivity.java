/*
 * Declares the Dagger subcomponent that injects BluetoothOffActivity and puts its factory into the
 * injector map keyed by that activity's class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.BluetoothOffActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModuleBase_ContributeBluetoothOffActivity.BluetoothOffActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeBluetoothOffActivity {

    private ActivityModuleBase_ContributeBluetoothOffActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(BluetoothOffActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(BluetoothOffActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface BluetoothOffActivitySubcomponent extends AndroidInjector<BluetoothOffActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BluetoothOffActivity> {
        }
    }
}
