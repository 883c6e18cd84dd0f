/*
 * Fills the authentication and feedback controller fields of a ServerCommunicationControl from
 * Dagger providers. injectMembers calls each provider's get immediately, so both dependencies are
 * resolved at injection time, authentication first, and a provider that throws stops injection
 * before the feedback field is set.
 */
package com.galdavik.txflexapp.core.communication;

import com.galdavik.txflexapp.activitymanagement.controllers.IFeedbackController;
import com.galdavik.txflexapp.controllers.authentication.IAuthenticationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerCommunicationControl_MembersInjector implements MembersInjector<ServerCommunicationControl> {
    private final Provider<IAuthenticationController> authenticationControllerProvider;
    private final Provider<IFeedbackController> feedbackControllerProvider;

    /**
     * Providers rather than instances are kept, and each injectMembers call asks them again, so
     * whether two controls share a controller depends on what the providers return.
     */
    public ServerCommunicationControl_MembersInjector(Provider<IAuthenticationController> authenticationControllerProvider, Provider<IFeedbackController> feedbackControllerProvider) {
        this.authenticationControllerProvider = authenticationControllerProvider;
        this.feedbackControllerProvider = feedbackControllerProvider;
    }

    public static MembersInjector<ServerCommunicationControl> create(Provider<IAuthenticationController> authenticationControllerProvider, Provider<IFeedbackController> feedbackControllerProvider) {
        return new ServerCommunicationControl_MembersInjector(authenticationControllerProvider, feedbackControllerProvider);
    }

    @Override
    public void injectMembers(ServerCommunicationControl instance) {
        injectAuthenticationController(instance, this.authenticationControllerProvider.get());
        injectFeedbackController(instance, this.feedbackControllerProvider.get());
    }

    /**
     * The static setters assign the package-visible fields directly and can be called without the
     * stored providers.
     */
    public static void injectAuthenticationController(ServerCommunicationControl instance, IAuthenticationController authenticationController) {
        instance.authenticationController = authenticationController;
    }

    public static void injectFeedbackController(ServerCommunicationControl instance, IFeedbackController feedbackController) {
        instance.feedbackController = feedbackController;
    }
}
