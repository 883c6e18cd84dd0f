/*
 * Makes PicturesGalleryActivity injectable. A factory for the subcomponent below is registered in
 * the class-keyed injector map under PicturesGalleryActivity.class, where a lookup by that class
 * resolves it.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.PicturesGalleryActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributePicturesGalleryActivity in ActivityModuleBase: binds the injector factory
 * of PicturesGalleryActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributePicturesGalleryActivity.PicturesGalleryActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributePicturesGalleryActivity {

    /**
     * Blocks instantiation, since the module holds only abstract bindings.
     */
    private ActivityModuleBase_ContributePicturesGalleryActivity() {
    }

    /**
     * A duplicate entry under PicturesGalleryActivity.class anywhere in the same graph would be
     * rejected when the graph is built.
     */
    @Binds
    @IntoMap
    @ClassKey(PicturesGalleryActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PicturesGalleryActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface PicturesGalleryActivitySubcomponent extends AndroidInjector<PicturesGalleryActivity> {
        /**
         * The activity handed to create is bound inside the new subcomponent before injection.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PicturesGalleryActivity> {
        }
    }
}
