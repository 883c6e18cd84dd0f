/*
 * Declares the callbacks a context must provide to receive events routed by
 * UiEventDispatcher.dispatch, with one method per event code or group of codes. A context passed
 * there must implement this interface for every code except REMOTEUPDATEPOPUP.
 */
package app.ui.event;

public interface UiEventListener {
		
		void onPlaceStartConfirmationFailed();
		
		void onUnplannedActivityStatusChange();
		
		void onLogoutCoDriverReceived();
		
		void onLoginReceived();
		
		void onInstructionSetUpdated();
		
		void onLocPermissionReceived();
		
		void onQuestionPathClosedChanged();
		
		/**
		 * The dispatcher passes only the fixed ids 3 to 8, one for each launch code.
		 */
		void launchScreen(int destScreenId);
		
		void launchObtaLiaApp();
		
		void goToTechnicalConfigurationPopup();
		
		void goToHome();
		
		void goToPlanningOverview();
		
		void goToPlanningOverviewIfDeeper(boolean clearFeedback);
		
		void clearPopup();
		
		void clearRemoteUpdatePopup();
		
		void deletePlanning();
		
		void updateTrailerList();
		
		void updatePlanning();
		
		void updateMessages();
		
		void updateSensors();
		
		void updateAlarm();
		
		void refreshPlanningOverview();
		
		void updatePlanningOverview();
		
		/**
		 * Receives the event for NEWMESSAGEARRIVED; onNewMessagesArrived receives it for
		 * NEW_MESSAGES_ARRIVED.
		 */
		void onNewMessageArrived(StatusEvent statusEvent);
		
		void onNewMessagesArrived(StatusEvent statusEvent);
		
		void updateEcoAssistantDay();
		
		void updateEcoAssistantThreshold();
		
		void updateEcoAssistantWeek();
		
		void updateServiceTimes();
		
		void documentsUpdated();
		
		void refreshActivities();
		
		void refreshRegistrationHistory();
		
		void updateRoutes();
		
		void updateRdd();
}
