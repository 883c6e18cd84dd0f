/*
 * Fills the three injected fields of an XmlParserDriveState, implementing dagger's
 * MembersInjector. The constructor and create keep one provider per field. injectMembers takes one
 * value from each provider, in the order inspection, drive state, alarm scheduler, and passes each
 * value to the matching static setter. The static setters write package-visible fields directly
 * and can also be called on their own with values the caller already has.
 */
package com.galdavik.txflexapp.parsers;

import app.questionpath.control.IncompleteAlarmScheduler;

import javax.inject.Provider;

import dagger.MembersInjector;

import feedback.SyncListener;

import inspection.InspectionService;

public final class XmlParserDriveState_MembersInjector implements MembersInjector<XmlParserDriveState> {
  private final Provider<InspectionService> inspectionControllerProvider;

  private final Provider<SyncListener> driveStateControllerProvider;

  private final Provider<IncompleteAlarmScheduler> questionPathIncompleteAlarmControllerProvider;

  /**
   * The parameter order is inspection, drive state, then alarm scheduler, which differs from the
   * field order in XmlParserDriveState. Callers must pass the providers in this order.
   */
  public XmlParserDriveState_MembersInjector(
      Provider<InspectionService> inspectionControllerProvider,
      Provider<SyncListener> driveStateControllerProvider,
      Provider<IncompleteAlarmScheduler> questionPathIncompleteAlarmControllerProvider) {
    this.inspectionControllerProvider = inspectionControllerProvider;
    this.driveStateControllerProvider = driveStateControllerProvider;
    this.questionPathIncompleteAlarmControllerProvider = questionPathIncompleteAlarmControllerProvider;
  }

  public static MembersInjector<XmlParserDriveState> create(
      Provider<InspectionService> inspectionControllerProvider,
      Provider<SyncListener> driveStateControllerProvider,
      Provider<IncompleteAlarmScheduler> questionPathIncompleteAlarmControllerProvider) {
    return new XmlParserDriveState_MembersInjector(inspectionControllerProvider, driveStateControllerProvider, questionPathIncompleteAlarmControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserDriveState instance) {
    // Each get call may build a new object, depending on the provider's binding.
    injectInspectionController(instance, inspectionControllerProvider.get());
    injectDriveStateController(instance, driveStateControllerProvider.get());
    injectQuestionPathIncompleteAlarmController(instance, questionPathIncompleteAlarmControllerProvider.get());
  }

  public static void injectDriveStateController(XmlParserDriveState instance,
      SyncListener driveStateController) {
    instance.driveStateController = driveStateController;
  }

  public static void injectInspectionController(XmlParserDriveState instance,
      InspectionService inspectionController) {
    instance.inspectionController = inspectionController;
  }

  public static void injectQuestionPathIncompleteAlarmController(XmlParserDriveState instance,
      IncompleteAlarmScheduler questionPathIncompleteAlarmController) {
    instance.questionPathIncompleteAlarmController = questionPathIncompleteAlarmController;
  }
}
