/*
 * Fills three controller fields of a WhatIsHappeningAlarmReceiver from Dagger providers. The
 * constructor, or the static create, stores one provider per dependency. injectMembers then asks
 * each provider for an instance, in the order what-happens, popup, instruction set, and writes it
 * straight into the receiver's field through the static inject helpers. Those helpers can also be
 * called on their own to set a single field. The providers are queried on every injectMembers
 * call, so whether instances are shared depends on how the providers are bound.
 */
package com.galdavik.txflexapp.activitymanagement;

import com.galdavik.txflexapp.controllers.IWhatHappensController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.popups.IPopupController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhatIsHappeningAlarmReceiver_MembersInjector
    implements MembersInjector<WhatIsHappeningAlarmReceiver> {
  /**
   * One provider per injected field; get() is not called until injectMembers runs.
   */
  private final Provider<IWhatHappensController> whatHappensControllerProvider;

  private final Provider<IPopupController> popupControllerProvider;

  private final Provider<IInstructionsetController> instructionsetControllerProvider;

  public WhatIsHappeningAlarmReceiver_MembersInjector(
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IPopupController> popupControllerProvider,
      Provider<IInstructionsetController> instructionsetControllerProvider) {
    this.whatHappensControllerProvider = whatHappensControllerProvider;
    this.popupControllerProvider = popupControllerProvider;
    this.instructionsetControllerProvider = instructionsetControllerProvider;
  }

  /**
   * Equivalent to the constructor; all three providers are required to build the injector.
   */
  public static MembersInjector<WhatIsHappeningAlarmReceiver> create(
      Provider<IWhatHappensController> whatHappensControllerProvider,
      Provider<IPopupController> popupControllerProvider,
      Provider<IInstructionsetController> instructionsetControllerProvider) {
    return new WhatIsHappeningAlarmReceiver_MembersInjector(
        whatHappensControllerProvider, popupControllerProvider, instructionsetControllerProvider);
  }

  @Override
  public void injectMembers(WhatIsHappeningAlarmReceiver instance) {
    // Each provider is resolved at injection time, so the receiver gets whatever instance the
    // provider returns at that moment.
    injectWhatHappensController(instance, whatHappensControllerProvider.get());
    injectPopupController(instance, popupControllerProvider.get());
    injectInstructionsetController(instance, instructionsetControllerProvider.get());
  }

  public static void injectWhatHappensController(
      WhatIsHappeningAlarmReceiver instance, IWhatHappensController whatHappensController) {
    // Assigns the field directly, so the receiver's field must be visible from this package.
    instance.whatHappensController = whatHappensController;
  }

  public static void injectPopupController(
      WhatIsHappeningAlarmReceiver instance, IPopupController popupController) {
    instance.popupController = popupController;
  }

  public static void injectInstructionsetController(
      WhatIsHappeningAlarmReceiver instance, IInstructionsetController instructionsetController) {
    instance.instructionsetController = instructionsetController;
  }
}
