/*
 * Declares a Dagger subcomponent that injects PictureInfoActivity and registers its factory in the
 * map of Android injector factories.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.PictureInfoActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModuleBase_ConPictureInfoActivity.PictureInfoActivitySubcomponent.class)
public abstract class ActivityModuleBase_ConPictureInfoActivity {

    private ActivityModuleBase_ConPictureInfoActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(PictureInfoActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PictureInfoActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface PictureInfoActivitySubcomponent extends AndroidInjector<PictureInfoActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PictureInfoActivity> {
        }
    }
}
