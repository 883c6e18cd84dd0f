/*
 * Registers LoginLogoutQuestionPathActivity with dagger.android. The module declares a
 * subcomponent for that activity and contributes the subcomponent's factory to the injector map
 * under LoginLogoutQuestionPathActivity.class, so a dispatching injector that looks factories up
 * by class can build it and inject the activity.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeLoginLogoutQuestionPathActivity in ActivityModuleBase: binds the injector
 * factory of LoginLogoutQuestionPathActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeLoginLogoutQuestionPathActivity.LoginLogoutQuestionPathActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeLoginLogoutQuestionPathActivity {

    private ActivityModuleBase_ContributeLoginLogoutQuestionPathActivity() {
    }

    /**
     * Binds needs no provider method: the factory Dagger generates for the subcomponent is entered
     * in the map typed as a wildcard AndroidInjector.Factory.
     */
    @Binds
    @IntoMap
    @ClassKey(LoginLogoutQuestionPathActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(LoginLogoutQuestionPathActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface LoginLogoutQuestionPathActivitySubcomponent extends AndroidInjector<LoginLogoutQuestionPathActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LoginLogoutQuestionPathActivity> {
        }
    }
}
