/*
 * Declares a visitor over the instruction-set entry types, with one abstract void visit overload
 * for each of 49 concrete entry classes drawn from the entries package and its bufferOperations,
 * landingPageEntries, planning and trailer subpackages. Java chooses among these overloads by the
 * argument's compile-time type, and there is no overload for a shared supertype, so a caller must
 * hold a reference of the concrete class to reach its method. Every overload returns void, so a
 * visitor that computes something must keep the result in its own fields and have the caller read
 * it after the call. Any class implementing the interface must supply all 49 methods, and adding
 * an overload here requires each implementer to add a matching method before it compiles again.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.interfaces;

import com.galdavik.txflexapp.domainModel.instructionSet.entries.AlphaNumericEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.ChoiceVar;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.CompareAndJumpEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.CopySystemToBufferEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DateTimeEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DecrementAndJumpEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DocumentEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.InfoMessageEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.NumericEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.PictureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.ScanNfcEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.SendTextMessageEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.SetNextQpEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.SetNextViewEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.UnsupportedEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.AddStringEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.ConvertEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.CopyNumberEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.CopyStringEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.CopyStringVarEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.NumericOperationEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.SetNumberEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.SetStringEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.StringLengthEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.DocumentSessionEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.ScanStateEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.SignatureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.CopyBufferToPlanningEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.CopyPlanningToBufferEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ECmrEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.FinishPlanningEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.LoadTableContentsEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetDocumentEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetExtraInfoEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetHyperlinkEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetJobEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPalletEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPictureEditEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPictureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProblemEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProductEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetScanEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetShareEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetSignatureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ShowTableContentsEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerConnectEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerDisconnectEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerSelectEntry;

/**
 * Visitor interface for all base entry types
 */
public interface BaseEntryVisitor {
    /**
     * The overloads follow the import order: entry types from the entries package itself come
     * first, ending with UnsupportedEntry, followed by the buffer operation, landing page,
     * planning and trailer groups, so a new entry type should be added within the group of its
     * package.
     */
    void visit(AlphaNumericEntry entry);

    void visit(Choice entry);

    void visit(ChoiceVar entry);

    void visit(CompareAndJumpEntry entry);

    void visit(CopySystemToBufferEntry entry);

    void visit(DateTimeEntry entry);

    void visit(DecrementAndJumpEntry entry);

    void visit(DocumentEntry entry);

    void visit(InfoMessageEntry entry);

    void visit(NumericEntry entry);

    void visit(PictureEntry entry);

    void visit(ScanNfcEntry entry);

    void visit(SendTextMessageEntry entry);

    void visit(SetNextQpEntry entry);

    void visit(SetNextViewEntry entry);

    /**
     * UnsupportedEntry gets a dedicated overload like every other type, so each implementer must
     * state explicitly how such an entry is handled; the interface has no default or catch-all
     * method to fall back on.
     */
    void visit(UnsupportedEntry entry);

    /**
     * The buffer operation entry types run from here through StringLengthEntry; their overloads
     * are kept separate from the BufferOperation and TextBufferOperation interfaces, whose
     * performOperation methods take providers rather than a visitor.
     */
    void visit(AddStringEntry entry);

    void visit(ConvertEntry entry);

    void visit(CopyNumberEntry entry);

    void visit(CopyStringEntry entry);

    void visit(CopyStringVarEntry entry);

    void visit(NumericOperationEntry entry);

    void visit(SetNumberEntry entry);

    void visit(SetStringEntry entry);

    void visit(StringLengthEntry entry);

    /**
     * The three landing page entry types come next: document session, scan state and signature.
     */
    void visit(DocumentSessionEntry entry);

    void visit(ScanStateEntry entry);

    void visit(SignatureEntry entry);

    /**
     * The planning entry types run from here through ShowTableContentsEntry and make up the
     * largest group in the interface.
     */
    void visit(CopyBufferToPlanningEntry entry);

    void visit(CopyPlanningToBufferEntry entry);

    void visit(ECmrEntry entry);

    void visit(FinishPlanningEntry entry);

    void visit(LoadTableContentsEntry entry);

    void visit(SetDocumentEntry entry);

    void visit(SetExtraInfoEntry entry);

    void visit(SetHyperlinkEntry entry);

    void visit(SetJobEntry entry);

    void visit(SetPalletEntry entry);

    void visit(SetPictureEditEntry entry);

    void visit(SetPictureEntry entry);

    void visit(SetProblemEntry entry);

    void visit(SetProductEntry entry);

    void visit(SetScanEntry entry);

    void visit(SetShareEntry entry);

    void visit(SetSignatureEntry entry);

    void visit(ShowTableContentsEntry entry);

    /**
     * The trailer connect, disconnect and select entries close the list; a new trailer entry type
     * belongs after these.
     */
    void visit(TrailerConnectEntry entry);

    void visit(TrailerDisconnectEntry entry);

    void visit(TrailerSelectEntry entry);

}
