/*
 * Fills the six controller fields of a HomeScreenGridAdapter that already exists, following
 * Dagger's members-injection contract. Each field has a Provider that is held from construction.
 * injectMembers asks each provider for a value at the moment of injection and passes it to a
 * static setter that writes the field directly. The static setters can also be called on their own
 * to set a single field, and create is a factory that does the same as the constructor.
 */
package com.galdavik.txflexapp.adapters;

import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IFeatureController;
import com.galdavik.txflexapp.controllers.IRDDController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenGridAdapter_MembersInjector implements MembersInjector<HomeScreenGridAdapter> {
  /**
   * The providers are kept rather than their values, so every injectMembers call fetches values
   * again. Whether that yields new or shared instances depends on how each provider is bound.
   */
  private final Provider<IDocumentController> documentControllerProvider;

  private final Provider<ITextMessageController> textMessageControllerProvider;

  private final Provider<IFeatureController> featureControllerProvider;

  private final Provider<IRDDController> rddControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider;

  public HomeScreenGridAdapter_MembersInjector(
      Provider<IDocumentController> documentControllerProvider,
      Provider<ITextMessageController> textMessageControllerProvider,
      Provider<IFeatureController> featureControllerProvider,
      Provider<IRDDController> rddControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider) {
    this.documentControllerProvider = documentControllerProvider;
    this.textMessageControllerProvider = textMessageControllerProvider;
    this.featureControllerProvider = featureControllerProvider;
    this.rddControllerProvider = rddControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.atWorkScanDocumentControllerProvider = atWorkScanDocumentControllerProvider;
  }

  /**
   * Static factory that builds the injector with exactly the same six providers as the
   * constructor, in the same order.
   */
  public static MembersInjector<HomeScreenGridAdapter> create(
      Provider<IDocumentController> documentControllerProvider,
      Provider<ITextMessageController> textMessageControllerProvider,
      Provider<IFeatureController> featureControllerProvider,
      Provider<IRDDController> rddControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IAtWorkScanDocumentController> atWorkScanDocumentControllerProvider) {
    return new HomeScreenGridAdapter_MembersInjector(documentControllerProvider, textMessageControllerProvider, featureControllerProvider, rddControllerProvider, pictureControllerProvider, atWorkScanDocumentControllerProvider);
  }

  /**
   * Fields are filled in a fixed order. If one provider's get throws, the fields already written
   * stay set and the ones after it are left untouched.
   */
  @Override
  public void injectMembers(HomeScreenGridAdapter instance) {
    injectDocumentController(instance, documentControllerProvider.get());
    injectTextMessageController(instance, textMessageControllerProvider.get());
    injectFeatureController(instance, featureControllerProvider.get());
    injectRddController(instance, rddControllerProvider.get());
    injectPictureController(instance, pictureControllerProvider.get());
    injectAtWorkScanDocumentController(instance, atWorkScanDocumentControllerProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be reachable from this package. No null check is
   * made, so a null controller is stored as given.
   */
  public static void injectDocumentController(HomeScreenGridAdapter instance,
      IDocumentController documentController) {
    instance.documentController = documentController;
  }

  /**
   * Same direct write as the other setters, for the text message controller field.
   */
  public static void injectTextMessageController(HomeScreenGridAdapter instance,
      ITextMessageController textMessageController) {
    instance.textMessageController = textMessageController;
  }

  public static void injectFeatureController(HomeScreenGridAdapter instance,
      IFeatureController featureController) {
    instance.featureController = featureController;
  }

  /**
   * Same direct write as the other setters, for the rddController field.
   */
  public static void injectRddController(HomeScreenGridAdapter instance,
      IRDDController rddController) {
    instance.rddController = rddController;
  }

  public static void injectPictureController(HomeScreenGridAdapter instance,
      IPictureController pictureController) {
    instance.pictureController = pictureController;
  }

  public static void injectAtWorkScanDocumentController(HomeScreenGridAdapter instance,
      IAtWorkScanDocumentController atWorkScanDocumentController) {
    instance.atWorkScanDocumentController = atWorkScanDocumentController;
  }
}
