/*
 * Makes PlaceLandingActivity injectable. The module registers its subcomponent and places that
 * subcomponent's factory into an injector map keyed by PlaceLandingActivity.class, where a lookup
 * by that class finds it.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributePlaceLandingActivity in ActivityModuleBase: binds the injector factory of
 * PlaceLandingActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributePlaceLandingActivity.PlaceLandingActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributePlaceLandingActivity {

    /**
     * No instance is needed because every binding here is abstract.
     */
    private ActivityModuleBase_ContributePlaceLandingActivity() {
    }

    /**
     * Only a lookup by exactly PlaceLandingActivity.class matches this key.
     */
    @Binds
    @IntoMap
    @ClassKey(PlaceLandingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PlaceLandingActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface PlaceLandingActivitySubcomponent extends AndroidInjector<PlaceLandingActivity> {
        /**
         * Creating through this factory takes the PlaceLandingActivity to be injected.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PlaceLandingActivity> {
        }
    }
}
