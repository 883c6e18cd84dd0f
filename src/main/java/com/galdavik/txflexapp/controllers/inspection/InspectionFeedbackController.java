/*
 * Validates an inspection status and, when it is accepted, starts a registration that carries the
 * remark and the status as metadata keyed by short numbers. sendInspectionFeedback checks the
 * status, createMetadata builds the map, and the injected registration controller receives that
 * map together with the current synced time.
 */
package com.galdavik.txflexapp.controllers.inspection;

import com.galdavik.txflexapp.constants.VehicleInspectionConstants;
import com.galdavik.txflexapp.controllers.IRegistrationController;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class InspectionFeedbackController implements IInspectionFeedbackController {

    private IRegistrationController registrationController;

    @Inject
    public InspectionFeedbackController(IRegistrationController registrationController) {
        this.registrationController = registrationController;
    }

    /**
     * Send a feedback about the inspection.
     *
     * @param remark the remark, can be null
     * @param status the status.
     */
    @Override
    public boolean sendInspectionFeedback(String remark, String status) {
        // The empty check short-circuits, so only a non-empty status is compared against the
        // allowed states. A false result means no registration was started.
        if (status != null && !status.isEmpty() && isValidStatusForRegistration(status)) {

            Map<Short, String> metadata = createMetadata(remark, status);

            // send the registration
            final long secondsSince2000 = TimeUtility.getSecondsSince2000Synced();
            registrationController.startRegistrationWithMetadata(44, secondsSince2000, metadata);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keys 1 and 2 are fixed. For remark null and status "OK", the map is just {2="OK"}, and an
     * empty remark is also left out.
     */
    private Map<Short, String> createMetadata(String remark, String status) {
        Map<Short, String> metadata = new HashMap<>();
        //1. add remark (if present)
        if (remark != null && remark.length() > 0) {
            metadata.put((short) 1, String.valueOf(remark));
        }
        //2. add status from registration
        metadata.put((short) 2, status);
        return metadata;
    }

    private boolean isValidStatusForRegistration(String status) {
        // The comparison uses equals, so it is exact and case-sensitive. A status missing from the
        // constants yields false.
        for (String validState : VehicleInspectionConstants.VALID_INSPECTION_STATES) {
            if (validState.equals(status)) {
                return true;
            }
        }

        return false;
    }
}
