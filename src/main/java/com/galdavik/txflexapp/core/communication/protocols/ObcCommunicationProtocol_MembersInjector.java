/*
 * Fills four fields of an ObcCommunicationProtocol, the picture controller, route controller,
 * message target and planning target, from one Provider each. The constructor or the static create
 * method stores the providers; injectMembers then asks each provider for a value and passes it to
 * a matching static setter that assigns the field. The fields are set in a fixed order: picture,
 * route, message target, then planning. Each static setter can also be called alone to set just
 * one field.
 */
package com.galdavik.txflexapp.core.communication.protocols;

import com.galdavik.txflexapp.core.communication.adapters.MessageCommunicationTarget;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.communicationsenders.PlanningCommunicationTarget;
import com.galdavik.txflexapp.route.controllers.IRouteController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ObcCommunicationProtocol_MembersInjector implements MembersInjector<ObcCommunicationProtocol> {
  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IRouteController> routeControllerProvider;

  private final Provider<MessageCommunicationTarget> messageCommunicationTargetProvider;

  private final Provider<PlanningCommunicationTarget> planningCommunicationProvider;

  public ObcCommunicationProtocol_MembersInjector(
      Provider<IPictureController> pictureControllerProvider,
      Provider<IRouteController> routeControllerProvider,
      Provider<MessageCommunicationTarget> messageCommunicationTargetProvider,
      Provider<PlanningCommunicationTarget> planningCommunicationProvider) {
    this.pictureControllerProvider = pictureControllerProvider;
    this.routeControllerProvider = routeControllerProvider;
    this.messageCommunicationTargetProvider = messageCommunicationTargetProvider;
    this.planningCommunicationProvider = planningCommunicationProvider;
  }

  /**
   * Builds the same injector as the constructor, with the four providers passed in the same order.
   */
  public static MembersInjector<ObcCommunicationProtocol> create(
      Provider<IPictureController> pictureControllerProvider,
      Provider<IRouteController> routeControllerProvider,
      Provider<MessageCommunicationTarget> messageCommunicationTargetProvider,
      Provider<PlanningCommunicationTarget> planningCommunicationProvider) {
    return new ObcCommunicationProtocol_MembersInjector(pictureControllerProvider, routeControllerProvider, messageCommunicationTargetProvider, planningCommunicationProvider);
  }

  @Override
  public void injectMembers(ObcCommunicationProtocol instance) {
    // Every call to injectMembers calls get() on each provider again, so whether instances share
    // one object depends on how each provider is set up.
    injectPictureController(instance, pictureControllerProvider.get());
    injectRouteController(instance, routeControllerProvider.get());
    injectMessageCommunicationTarget(instance, messageCommunicationTargetProvider.get());
    injectPlanningCommunication(instance, planningCommunicationProvider.get());
  }

  public static void injectPictureController(ObcCommunicationProtocol instance,
      IPictureController pictureController) {
    // Assigns the field directly, with no checks, so a null value is stored as null; this needs
    // the field to be visible within this package.
    instance.pictureController = pictureController;
  }

  public static void injectRouteController(ObcCommunicationProtocol instance,
      IRouteController routeController) {
    instance.routeController = routeController;
  }

  public static void injectMessageCommunicationTarget(ObcCommunicationProtocol instance,
      MessageCommunicationTarget messageCommunicationTarget) {
    instance.messageCommunicationTarget = messageCommunicationTarget;
  }

  public static void injectPlanningCommunication(ObcCommunicationProtocol instance,
      PlanningCommunicationTarget planningCommunication) {
    instance.planningCommunication = planningCommunication;
  }
}
