/*
 * Members injector for XmlParserLogin. create wraps a LoginHandler provider, and injectMembers
 * takes one LoginHandler from it and writes it into the parser's field.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.session.LoginHandler;

/**
 * Fills loginController on XmlParserLogin.
 */
public final class XmlParserLogin_MembersInjector implements MembersInjector<XmlParserLogin> {
  private final Provider<LoginHandler> loginControllerProvider;

  public XmlParserLogin_MembersInjector(Provider<LoginHandler> loginControllerProvider) {
    this.loginControllerProvider = loginControllerProvider;
  }

  public static MembersInjector<XmlParserLogin> create(Provider<LoginHandler> loginControllerProvider) {
    return new XmlParserLogin_MembersInjector(loginControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserLogin instance) {
    // get() is called on every injection, so the provider decides whether parsers share one
    // handler.
    injectLoginController(instance, loginControllerProvider.get());
  }

  public static void injectLoginController(XmlParserLogin instance, LoginHandler loginController) {
    instance.loginController = loginController;
  }
}
