/*
 * Turns the parser's instruction-set-updated callback into UI events. When the flag is true it
 * posts two events on the shared UI event queue: first a request to return to the planning
 * overview when the screen is deeper, then the instruction-set-updated notice. A false flag posts
 * nothing and logs nothing.
 */
package app.instructionset3;

import app.events.UiEventQueue;
import app.instructionset4.InstructionSetListener;
import com.galdavik.txflexapp.logic.instructionSet.IInstructionsetUpdatedNotifier;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class InstructionSetUpdateNotifier implements InstructionSetListener, IInstructionsetUpdatedNotifier
{
    public InstructionSetUpdateNotifier() {
    }

    /**
     * The instruction set parser's callback: posts on the queue the live screens dispatch from.
     */
    @Override
    public void instructionsetUpdated(boolean hasUpdated) {
        // Both interfaces' entry points share this one path.
        onInstructionSetUpdated(hasUpdated);
    }

    public void onInstructionSetUpdated(boolean updatePlanningAndTransportOverview) {
        if (updatePlanningAndTransportOverview) {
            LogUtility.log(
                "com.galdavik.txflexapp.instructionset.controllers.InstructionsetUpdatedNotifier",
                LogLevel.LOGLEVEL_NORMAL,
                LogType.UI,
                " calling GO_TO_PLANNINGOVERVIEW_IF_DEEPER"
            );
            // The navigation event is posted before the update notice, so handlers see them in
            // that order if the queue delivers in posting order.
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.GO_TO_PLANNINGOVERVIEW_IF_DEEPER);
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.INSTRUCTION_SET_UPDATED);
        }
    }
}
