/*
 * Hands a QuestionPathIncompleteAlarmReceiver its PopupHandler. The Provider given to the
 * constructor or to create is kept, and each injectMembers call takes one PopupHandler from it and
 * stores it in the receiver's alarmSender field.
 */
package com.galdavik.txflexapp.questionpath;

import app.popup.control.PopupHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionPathIncompleteAlarmReceiver_MembersInjector implements MembersInjector<QuestionPathIncompleteAlarmReceiver> {
  /**
   * Kept as a Provider, so nothing is fetched until injectMembers runs. A null Provider is
   * accepted here but throws NullPointerException there.
   */
  private final Provider<PopupHandler> popupControllerProvider;

  public QuestionPathIncompleteAlarmReceiver_MembersInjector(
      Provider<PopupHandler> popupControllerProvider) {
    this.popupControllerProvider = popupControllerProvider;
  }

  public static MembersInjector<QuestionPathIncompleteAlarmReceiver> create(
      Provider<PopupHandler> popupControllerProvider) {
    return new QuestionPathIncompleteAlarmReceiver_MembersInjector(popupControllerProvider);
  }

  @Override
  public void injectMembers(QuestionPathIncompleteAlarmReceiver instance) {
    injectPopupController(instance, popupControllerProvider.get());
  }

  /**
   * Assigns the field directly, so alarmSender must stay visible to this package; making it
   * private stops this from compiling.
   */
  public static void injectPopupController(QuestionPathIncompleteAlarmReceiver instance,
      PopupHandler popupController) {
    instance.alarmSender = popupController;
  }
}
