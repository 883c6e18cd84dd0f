/*
 * Holds a provider for the inspection feedback controller. On each injectMembers call it fetches
 * one value from the provider and writes it into the receiver's field through the static helper.
 */
package com.galdavik.txflexapp.receivers;

import com.galdavik.txflexapp.controllers.inspection.IInspectionFeedbackController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the inspection feedback controller of a OBLABEXInspectionResultReceiver that was not built
 * through the graph.
 */
public final class OBLABEXInspectionResultReceiver_MembersInjector implements MembersInjector<OBLABEXInspectionResultReceiver> {
  private final Provider<IInspectionFeedbackController> inspectionFeedbackControllerProvider;

  public OBLABEXInspectionResultReceiver_MembersInjector(
      Provider<IInspectionFeedbackController> inspectionFeedbackControllerProvider) {
    this.inspectionFeedbackControllerProvider = inspectionFeedbackControllerProvider;
  }

  public static MembersInjector<OBLABEXInspectionResultReceiver> create(
      Provider<IInspectionFeedbackController> inspectionFeedbackControllerProvider) {
    return new OBLABEXInspectionResultReceiver_MembersInjector(inspectionFeedbackControllerProvider);
  }

  @Override
  public void injectMembers(OBLABEXInspectionResultReceiver instance) {
    // The provider is queried on every call, so injecting the same receiver twice overwrites the
    // field with whatever the provider returns the second time.
    injectInspectionFeedbackController(instance, inspectionFeedbackControllerProvider.get());
  }

  /**
   * Assigns the given controller directly, null included, and needs no provider.
   */
  public static void injectInspectionFeedbackController(OBLABEXInspectionResultReceiver instance,
      IInspectionFeedbackController inspectionFeedbackController) {
    instance.inspectionFeedbackController = inspectionFeedbackController;
  }
}
