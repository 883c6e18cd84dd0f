/*
 * Holds an inspection id and its status as public final strings set once in the constructor;
 * toString prints the status first, then the id, each in single quotes.
 */
package com.galdavik.txflexapp.domainModel;

public class InspectionResult {
    public final String inspectionStatus;
    public final String inspectionId;

    public InspectionResult(String inspectionId, String inspectionStatus) {
        this.inspectionId = inspectionId;
        this.inspectionStatus = inspectionStatus;
    }

    @Override
    public String toString() {
        return "InspectionResult{" +
                "inspectionStatus='" + inspectionStatus + '\'' +
                ", inspectionId='" + inspectionId + '\'' +
                '}';
    }
}
