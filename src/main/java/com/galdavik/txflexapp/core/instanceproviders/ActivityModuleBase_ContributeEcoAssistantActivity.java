/*
 * Adds EcoAssistantActivity to dagger.android's injector map. The module declares a subcomponent
 * for that activity and binds the subcomponent's factory under the key EcoAssistantActivity.class,
 * where a dispatching injector looks it up when an instance of that class is injected.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.EcoAssistantActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeEcoAssistantActivity in ActivityModuleBase: binds the injector factory of
 * EcoAssistantActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeEcoAssistantActivity.EcoAssistantActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeEcoAssistantActivity {

    private ActivityModuleBase_ContributeEcoAssistantActivity() {
    }

    /**
     * Binds passes the Dagger-generated factory through unchanged. The wildcard return type lets
     * it share one map with other activities' factories.
     */
    @Binds
    @IntoMap
    @ClassKey(EcoAssistantActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(EcoAssistantActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface EcoAssistantActivitySubcomponent extends AndroidInjector<EcoAssistantActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EcoAssistantActivity> {
        }
    }
}
