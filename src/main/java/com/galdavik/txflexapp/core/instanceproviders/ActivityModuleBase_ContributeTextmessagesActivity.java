/*
 * Makes TextmessagesActivity injectable. Its subcomponent is installed through the module
 * annotation, and the subcomponent's factory is stored under TextmessagesActivity.class in the
 * class-keyed injector map for lookup by that exact class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.TextmessagesActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeTextmessagesActivity in ActivityModuleBase: binds the injector factory of
 * TextmessagesActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeTextmessagesActivity.TextmessagesActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeTextmessagesActivity {

    /**
     * Blocks instantiation, since every binding here is abstract.
     */
    private ActivityModuleBase_ContributeTextmessagesActivity() {
    }

    /**
     * Widens the concrete subcomponent factory to the wildcard map-value type.
     */
    @Binds
    @IntoMap
    @ClassKey(TextmessagesActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(TextmessagesActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface TextmessagesActivitySubcomponent extends AndroidInjector<TextmessagesActivity> {
        /**
         * The TextmessagesActivity passed to create is bound in the subcomponent before injection.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TextmessagesActivity> {
        }
    }
}
