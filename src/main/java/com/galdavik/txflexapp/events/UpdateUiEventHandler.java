/*
 * Contract for components that react to UpdateUIEvent. A subscribe/unsubscribe pair brackets
 * registration, handleUpdateUiEvent receives each event, and many of the on-callbacks correspond
 * to individual UpdateUIEvent.Event codes.
 */
package com.galdavik.txflexapp.events;

public interface UpdateUiEventHandler {

    void subscribeUpdateUiEventHandler();

    void unSubscribeUpdateUiEventHandler();

    void handleUpdateUiEvent(UpdateUIEvent event);

    /**
     * Receives the event itself, unlike most callbacks, so the handler can read its sound
     * priority.
     */
    void onNewMessageArrived(UpdateUIEvent event);

    void onUpdatePlanning();

    void onDeletePlanning();

    void onGoToPlanningOverview();

    void onUpdatePlanningOverview();

    void onGoToPlanningOverviewIfDeeper(boolean form);

    void onGoToTechnicalConfigurationPopup();

    void onClearPopup();

    void onMessageUpdate();

    void onClearRemoteUpdatePopup();

    void onPlanningOverviewRefresh();

    void onDocumentsUpdated();

    void onGoToHomeClearFb();

    void onLoginReceived();

    void onServiceTimesUpdate();

    void onEcoAssistantDayUpdate();

    void onEcoAssistantThresholdUpdate();

    void onEcoAssistantWeekUpdate();

    void onPlaceStartConfirmationFailed();

    void onUpdateRoutes();

    void onUnplannedActivityStatusChange();

    void onActivityRefresh();

    void onRddUpdate();

    /**
     * Also receives the event, like onNewMessageArrived.
     */
    void onNewMessagesArrived(UpdateUIEvent event);

    void onUpdateSensors();

    void onQuestionPathClosedChanged();

    void onUpdateAlarm();

    void onUpdateTrailerList();

    void onInstructionSetUpdated();

    void launchSetNextViewAtEndOfQP(int viewMode);

    void onRegistrationHistoryRefresh();

    void onCoDriverLogoutReceived();

    void launchObtaLiaApp();
}
