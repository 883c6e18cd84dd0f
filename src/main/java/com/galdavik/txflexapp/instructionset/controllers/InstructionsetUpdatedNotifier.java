package com.galdavik.txflexapp.instructionset.controllers;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logic.instructionSet.IInstructionsetUpdatedNotifier;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Nothing is posted when hasUpdated is false.
 */
public class InstructionsetUpdatedNotifier implements IInstructionsetUpdatedNotifier {
    private final static String TAG = InstructionsetUpdatedNotifier.class.getSimpleName();


    /**
     * This method is called when instructionset update is finished
     *
     * @param hasUpdated true when update was successfull. false otherwise
     */
    @Override
    public void instructionsetUpdated(boolean hasUpdated) {
        if (hasUpdated) {
            LogUtility.log(
                    TAG,
                    LogLevel.LOGLEVEL_NORMAL,
                    LogType.UI, " calling GO_TO_PLANNINGOVERVIEW_IF_DEEPER");
            //GO_TO_PLANNINGOVERVIEW_IF_DEEPER: go to the planning overview if the user has navigated
            //deeper in the application.
            UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER);
            // Both events are posted in this order on every successful update.
            UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.INSTRUCTION_SET_UPDATED);
        }
    }
}
