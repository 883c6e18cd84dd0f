/*
 * Dagger members injector that sets XmlParserRDD.rddController, calling the Provider on each
 * injectMembers. The static injectRddController assigns the package-private field directly.
 */
package com.galdavik.txflexapp.parsers;

import app.controller.SettingsFlags;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XmlParserRDD_MembersInjector implements MembersInjector<XmlParserRDD> {
  private final Provider<SettingsFlags> rddControllerProvider;

  public XmlParserRDD_MembersInjector(Provider<SettingsFlags> rddControllerProvider) {
    this.rddControllerProvider = rddControllerProvider;
  }

  public static MembersInjector<XmlParserRDD> create(Provider<SettingsFlags> rddControllerProvider) {
    return new XmlParserRDD_MembersInjector(rddControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserRDD instance) {
    injectRddController(instance, rddControllerProvider.get());
  }

  public static void injectRddController(XmlParserRDD instance, SettingsFlags rddController) {
    instance.rddController = rddController;
  }
}
