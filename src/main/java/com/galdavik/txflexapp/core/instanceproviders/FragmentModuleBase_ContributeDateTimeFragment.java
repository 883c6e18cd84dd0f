package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.DateTimeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dependency injection module where we map what we need to inject into the fragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeDateTimeFragment.DateTimeFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeDateTimeFragment {
    /**
     * Private constructor keeps this module uninstantiated; Dagger reads only its declarations.
     */
    private FragmentModuleBase_ContributeDateTimeFragment() {}

    /**
     * Based on the ClassKey, the correct AndroidInjector.Factory will be used to create and inject the object.
     * @param builder the factory
     * @return AndroidInjector.Factory
     */
    @Binds
    @IntoMap
    @ClassKey(DateTimeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DateTimeFragmentSubcomponent.Factory builder);

    /**
     * Without modules, DateTimeFragment can only be given bindings the parent component already
     * provides.
     */
    @Subcomponent
    public interface DateTimeFragmentSubcomponent extends AndroidInjector<DateTimeFragment> {
        /**
         * Its create method takes the fragment instance, so the ClassKey above must stay
         * DateTimeFragment.class to match.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DateTimeFragment> {}
    }
}
