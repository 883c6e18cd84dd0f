/*
 * Sends an inspection remark with a status and returns whether it succeeded.
 */
package com.galdavik.txflexapp.controllers.inspection;

public interface IInspectionFeedbackController {
    boolean sendInspectionFeedback(String remark, String status);
}
