/*
 * Makes PicturesGalleryPreview injectable. The subcomponent's factory goes into a map keyed by
 * PicturesGalleryPreview.class, and looking up that class yields the factory that builds the
 * subcomponent and injects the instance.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.PicturesGalleryPreview;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributePicturesGalleryPreview in ActivityModuleBase: binds the injector factory of
 * PicturesGalleryPreview.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributePicturesGalleryPreview.PicturesGalleryPreviewSubcomponent.class)
public abstract class ActivityModuleBase_ContributePicturesGalleryPreview {

    /**
     * Private because only abstract declarations live in this module.
     */
    private ActivityModuleBase_ContributePicturesGalleryPreview() {
    }

    /**
     * Binds the concrete factory as the wildcard map value, with no instance of its own.
     */
    @Binds
    @IntoMap
    @ClassKey(PicturesGalleryPreview.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PicturesGalleryPreviewSubcomponent.Factory builder);

    /**
     * Lists no modules, so its dependencies come from the enclosing graph.
     */
    @Subcomponent
    public interface PicturesGalleryPreviewSubcomponent extends AndroidInjector<PicturesGalleryPreview> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PicturesGalleryPreview> {
        }
    }
}
