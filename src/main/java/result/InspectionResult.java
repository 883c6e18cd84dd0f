package result;

/**
 * One result broadcast by the inspection app: the truck inspection id (null when none was sent)
 * and the event name.
 */
public final class InspectionResult {

    public final String resultJson;
    public final String event;

    public InspectionResult(String resultJson, String event) {
        this.resultJson = resultJson;
        this.event = event;
    }

    @Override
    public String toString() {
        return "InspectionResult{inspectionId=" + resultJson + ", event=" + event + "}";
    }
}
