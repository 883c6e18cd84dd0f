/*
 * Registers an injector factory for MainService in Dagger's class-keyed map, so a MainService can
 * find its injector by its own class. The subcomponent installed here performs the actual member
 * injection.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.core.services.MainService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the {@link AndroidInjector.Factory} for {@link MainService}.
 */
@dagger.Module(subcomponents = ServiceModule_ContributeMainService.MainServiceSubcomponent.class)
public abstract class ServiceModule_ContributeMainService {
    /**
     * The private constructor keeps this holder class from being instantiated; it only carries
     * annotations.
     */
    private ServiceModule_ContributeMainService() {}

    @Binds
    @IntoMap
    @ClassKey(MainService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MainServiceSubcomponent.Factory builder);

    /**
     * Subcomponent of {@link MainService}.
     */
    @Subcomponent
    public interface MainServiceSubcomponent extends AndroidInjector<MainService> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MainService> {}
    }
}
