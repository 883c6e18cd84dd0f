/*
 * Dagger MembersInjector that sets JsonParserAddressBook.textMessageController. injectMembers
 * takes a MessageRepository from the provider on each call and assigns it through the static
 * helper, which writes the package-private field directly.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import app.messages.MessageRepository;

import dagger.MembersInjector;

public final class JsonParserAddressBook_MembersInjector implements MembersInjector<JsonParserAddressBook> {
  private final Provider<MessageRepository> textMessageControllerProvider;

  public JsonParserAddressBook_MembersInjector(
      Provider<MessageRepository> textMessageControllerProvider) {
    this.textMessageControllerProvider = textMessageControllerProvider;
  }

  public static MembersInjector<JsonParserAddressBook> create(
      Provider<MessageRepository> textMessageControllerProvider) {
    return new JsonParserAddressBook_MembersInjector(textMessageControllerProvider);
  }

  @Override
  public void injectMembers(JsonParserAddressBook instance) {
    // get() is called once per injection, so whether parsers share one repository depends on how
    // the provider is bound.
    injectTextMessageController(instance, textMessageControllerProvider.get());
  }

  public static void injectTextMessageController(JsonParserAddressBook instance,
      MessageRepository textMessageController) {
    instance.textMessageController = textMessageController;
  }
}
