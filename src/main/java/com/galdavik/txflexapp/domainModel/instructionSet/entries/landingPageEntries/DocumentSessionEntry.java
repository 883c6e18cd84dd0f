/*
 * Landing-page entry of type DOCUMENT_SESSION that carries a report type, an instruction
 * reference, a document-scan selection method and a planning level. The three enum fields are
 * stored in a parcel as their int values and rebuilt with valueOf(int). They start at UNASSIGNED
 * or UNDEFINED, so writeToParcel can call getValue() on them even when no setter was used.
 * Parceling writes the base entry and show-on flags through super first, then these four fields in
 * a fixed order that the Parcel constructor mirrors.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.DocScanSelectionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PlanningLevelType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ReportType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;

public final class DocumentSessionEntry extends LandingPageEntry {
    /**
     * Non-null defaults matter because writeToParcel calls getValue() on each enum; the
     * instruction reference has no default and is parceled through ParcelableHelper.
     */
    private ReportType reportType = ReportType.UNASSIGNED;
    private InstructionReference instructionReference;
    private DocScanSelectionType selectMethod = DocScanSelectionType.UNDEFINED;
    private PlanningLevelType planningLevel = PlanningLevelType.UNDEFINED;

    public DocumentSessionEntry(long entryId) {
        super(InstructionType.DOCUMENT_SESSION, entryId);
    }

    public DocumentSessionEntry(Parcel in) {
        super(InstructionType.DOCUMENT_SESSION, in);

        // Order must match writeToParcel exactly: report type, instruction reference, select
        // method, planning level, each enum read as the int that getValue() wrote.
        reportType = ReportType.valueOf(in.readInt());
        instructionReference = ParcelableHelper.readInstructionReferenceFromParcel(in);
        selectMethod = DocScanSelectionType.valueOf(in.readInt());
        planningLevel = PlanningLevelType.valueOf(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(reportType.getValue());
        ParcelableHelper.writeInstructionReferenceToParcel(this.instructionReference, dest, flags);
        dest.writeInt(selectMethod.getValue());
        dest.writeInt(planningLevel.getValue());
    }

    public ReportType getReportType() {
        return reportType;
    }

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    public InstructionReference getInstructionReference() {
        return instructionReference;
    }

    public void setInstructionReference(InstructionReference instructionReference) {
        this.instructionReference = instructionReference;
    }

    public DocScanSelectionType getSelectMethod() {
        return selectMethod;
    }

    public void setSelectMethod(DocScanSelectionType selectMethod) {
        this.selectMethod = selectMethod;
    }

    public PlanningLevelType getPlanningLevel() {
        return planningLevel;
    }
    public void setPlanningLevel(PlanningLevelType planningLevel) {
        this.planningLevel = planningLevel;
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        // Dispatches to the visitor overload for DocumentSessionEntry, so the visitor sees the
        // concrete type.
        visitor.visit(this);
    }
}
