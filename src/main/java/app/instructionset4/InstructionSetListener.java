package app.instructionset4;

/**
 * Told when an instruction set has been stored; the flag says whether the planning and transport
 * overviews must be refreshed.
 */
public interface InstructionSetListener {
    void onInstructionSetUpdated(boolean updatePlanningAndTransportOverview);
}
