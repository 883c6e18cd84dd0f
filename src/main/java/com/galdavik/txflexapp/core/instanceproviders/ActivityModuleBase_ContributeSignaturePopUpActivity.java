/*
 * Makes SignaturePopUpActivity injectable. The subcomponent's factory is stored in the class-keyed
 * injector map under SignaturePopUpActivity.class, and a lookup by that exact class builds the
 * subcomponent and injects the activity.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.SignaturePopUpActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSignaturePopUpActivity in ActivityModuleBase: binds the injector factory of
 * SignaturePopUpActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeSignaturePopUpActivity.SignaturePopUpActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeSignaturePopUpActivity {

    /**
     * Private because the module holds only abstract declarations.
     */
    private ActivityModuleBase_ContributeSignaturePopUpActivity() {
    }

    /**
     * Another map entry under SignaturePopUpActivity.class in the same graph would fail graph
     * building.
     */
    @Binds
    @IntoMap
    @ClassKey(SignaturePopUpActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(SignaturePopUpActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface SignaturePopUpActivitySubcomponent extends AndroidInjector<SignaturePopUpActivity> {
        /**
         * The SignaturePopUpActivity given to create is bound inside the subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SignaturePopUpActivity> {
        }
    }
}
