/*
 * Completion handler for a planning-start message. On success it stores the action id in
 * preferences and records the timestamp in BusySelectionTimeStore. When server communication is
 * allowed, it also maps the action id to a registration id and passes that id and the timestamp to
 * the MessageSink. Failure does nothing and returns false. The timestamp and action id given to
 * the constructor are also reported back through callbackArguments.
 */
package app.oblabex.questionpath;

import app.bluetooth.CommChannel;
import app.controller.MessageSink;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.instructionset.InstructionSetService;
import app.planning2.BusySelectionTimeStore;
import app.planning2.PlanningRepository;

import bluetooth.control.ServerCommunicationControl;

import app.comm.callback.Callback;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.math.BigInteger;

public class PlanningStartedCallback implements Callback {

    public PlanningRepository planningService;
    public MessageSink planningRepository;
    public InstructionSetService registrationRepository;
    public long timeStamp;
    public int actionId;

    public PlanningStartedCallback(PlanningRepository planningService, MessageSink planningRepository, InstructionSetService registrationRepository, long timeStamp, int actionId) {
        super();

        this.planningService = planningService;
        this.planningRepository = planningRepository;
        this.registrationRepository = registrationRepository;
        this.timeStamp = timeStamp;
        this.actionId = actionId;
    }

    @Override
    public boolean onFailure(CommChannel cmc, BigInteger recordId) {
        return false;
    }

    @Override
    public void onSuccess(CommChannel cmc, BigInteger recordId) {
        // Stored as decimal text under the ActionId key.
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("ActionId", String.valueOf(actionId));

        // With a current place, the timestamp is keyed by that place's item id. Without one, the
        // action id serves as both key and action id, with the true flag.
        if (planningService.getCurrentPlace() != null) {
            BusySelectionTimeStore.getInstance().putTimeStamp(planningService.getCurrentPlace().getItemId(), actionId, timeStamp);
        } else {
            BusySelectionTimeStore.getInstance().putTimeStampForActionId(actionId, actionId, timeStamp, true);
        }

        // Looked up even when communication is disallowed; in that case only the local stores
        // above are updated.
        int registrationId = registrationRepository.getIdForCode(actionId);

        if (ServerCommunicationControl.getInstance().isCommunicationAllowed()) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, " getPlanningStartedActivityCallBack -  :  startRegistrationServer - PlanningId: <<NULL>>  - Registration Id: " + registrationId + " - timeStamp " + timeStamp);

            // The last two arguments are passed as null.
            planningRepository.onMessage(timeStamp, registrationId, null, null);
        }
    }

    @Override
    public int uniqueFunctionCode() {
        return 15;
    }

    @Override
    public Object[] callbackArguments() {
        // Returned in the order timeStamp, actionId, boxed to Long and Integer.
        return new Object[] {timeStamp, actionId};
    }
}
