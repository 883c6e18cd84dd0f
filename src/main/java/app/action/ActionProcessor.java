package app.action;

/**
 * Handles the driver's choice on the unplanned-activities screen.
 */
public interface ActionProcessor {
    void onActivitySelected(int activityId);

    void onRegistrationSelected(int actionId);

    void onMileageSelected(int actionId, int mileage);

    void onMileageCanceled(int actionId);
}
