/*
 * Makes PermissionsActivity injectable. The factory of the listed subcomponent is bound into a
 * class-keyed injector map, and a lookup by PermissionsActivity.class returns it.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.PermissionsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributePermissionsActivity in ActivityModuleBase: binds the injector factory of
 * PermissionsActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributePermissionsActivity.PermissionsActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributePermissionsActivity {

    /**
     * Never instantiated, since every member here is abstract or nested.
     */
    private ActivityModuleBase_ContributePermissionsActivity() {
    }

    /**
     * Widens the concrete subcomponent factory to the wildcard factory type that the map stores.
     */
    @Binds
    @IntoMap
    @ClassKey(PermissionsActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PermissionsActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface PermissionsActivitySubcomponent extends AndroidInjector<PermissionsActivity> {
        /**
         * create takes the PermissionsActivity instance, which then becomes available inside the
         * subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PermissionsActivity> {
        }
    }
}
