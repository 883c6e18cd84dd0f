/*
 * Implements Dagger's MembersInjector for FileMigration. It keeps a provider of the picture
 * controller. On injectMembers it wraps that provider in DoubleCheck.lazy, so the controller is
 * fetched on the first get() and reused afterwards, then assigns it to FileMigration's
 * package-visible field.
 */
package com.galdavik.txflexapp.files.migration;

import com.galdavik.txflexapp.docscan.controllers.IPictureController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class FileMigration_MembersInjector implements MembersInjector<FileMigration> {
    private final Provider<IPictureController> pictureControllerProvider;

    public FileMigration_MembersInjector(Provider<IPictureController> pictureControllerProvider) {
        this.pictureControllerProvider = pictureControllerProvider;
    }

    public static MembersInjector<FileMigration> create(Provider<IPictureController> pictureControllerProvider) {
        return new FileMigration_MembersInjector(pictureControllerProvider);
    }

    @Override
    public void injectMembers(FileMigration instance) {
        injectPictureController(instance, DoubleCheck.lazy(pictureControllerProvider));
    }

    /**
     * Assigns the field directly, which works only because this class shares FileMigration's
     * package.
     */
    public static void injectPictureController(FileMigration instance, Lazy<IPictureController> pictureController) {
        instance.pictureController = pictureController;
    }
}
