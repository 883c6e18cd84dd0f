/*
 * Provides a visitor base over the instruction-set entry types in which every visit method
 * declared here, except the one for TrailerSelectEntry, does nothing. A concrete subclass
 * therefore needs to implement only that one method to act on trailer-select entries, and any
 * other entry it is handed is silently ignored. The class is abstract and redeclares
 * visit(TrailerSelectEntry) as abstract, so it cannot be instantiated and every concrete subclass
 * must supply that handler. It holds no fields and keeps no state between calls, so the order in
 * which entries are visited has no effect here. A subclass may still override any of the empty
 * methods if it also needs to react to another entry type.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.visitors;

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
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;

public abstract class TrailerSelectVisitor implements BaseEntryVisitor {
    /**
     * Like each concrete visit method below, this ignores the entry and returns at once. Keeping
     * these bodies empty is what lets a subclass write only the trailer-select handler and still
     * satisfy BaseEntryVisitor for every type declared here.
     */
    @Override
    public void visit(AlphaNumericEntry entry) {

    }

    @Override
    public void visit(Choice entry) {

    }

    @Override
    public void visit(ChoiceVar entry) {

    }

    @Override
    public void visit(CompareAndJumpEntry entry) {

    }

    @Override
    public void visit(CopySystemToBufferEntry entry) {
    }

    @Override
    public void visit(DateTimeEntry entry) {

    }

    @Override
    public void visit(DecrementAndJumpEntry entry) {

    }

    @Override
    public void visit(DocumentEntry entry) {

    }

    @Override
    public void visit(InfoMessageEntry entry) {

    }

    @Override
    public void visit(NumericEntry entry) {

    }

    @Override
    public void visit(PictureEntry entry) {

    }

    @Override
    public void visit(ScanNfcEntry entry) {

    }

    @Override
    public void visit(SendTextMessageEntry entry) {

    }

    @Override
    public void visit(SetNextQpEntry entry) {

    }

    @Override
    public void visit(SetNextViewEntry entry) {

    }

    /**
     * Unsupported entries are dropped silently too, with no exception and no logging, so an entry
     * of this kind does not interrupt a visitor built on this class.
     */
    @Override
    public void visit(UnsupportedEntry entry) {

    }

    /**
     * Buffer-operation entries for strings, numbers and conversions are ignored here as well. The
     * entry argument is never read, so passing any instance, including null, has no effect.
     */
    @Override
    public void visit(AddStringEntry entry) {

    }

    @Override
    public void visit(ConvertEntry entry) {

    }

    @Override
    public void visit(CopyNumberEntry entry) {

    }

    @Override
    public void visit(CopyStringEntry entry) {

    }

    @Override
    public void visit(CopyStringVarEntry entry) {

    }

    @Override
    public void visit(NumericOperationEntry entry) {

    }

    @Override
    public void visit(SetNumberEntry entry) {

    }

    @Override
    public void visit(SetStringEntry entry) {

    }

    @Override
    public void visit(StringLengthEntry entry) {

    }

    /**
     * Landing-page entries for the document session, the scan state and the signature also fall
     * through to no-op handlers.
     */
    @Override
    public void visit(DocumentSessionEntry entry) {
    }

    @Override
    public void visit(ScanStateEntry entry) {
    }

    @Override
    public void visit(SignatureEntry entry) {

    }

    /**
     * The planning group, from copying between the buffer and planning through to showing table
     * contents, is also empty. A trailer-select visitor therefore changes nothing in planning on
     * its own unless a subclass overrides these methods.
     */
    @Override
    public void visit(CopyBufferToPlanningEntry entry) {

    }

    @Override
    public void visit(CopyPlanningToBufferEntry entry) {

    }

    @Override
    public void visit(ECmrEntry entry) {

    }

    @Override
    public void visit(FinishPlanningEntry entry) {
    }

    @Override
    public void visit(LoadTableContentsEntry entry) {
    }
    @Override
    public void visit(SetDocumentEntry entry) {
    }
    @Override
    public void visit(SetExtraInfoEntry entry) {
    }
    @Override
    public void visit(SetHyperlinkEntry entry) {
    }
    @Override
    public void visit(SetJobEntry entry) {
    }
    @Override
    public void visit(SetPalletEntry entry) {
    }
    @Override
    public void visit(SetPictureEditEntry entry) {
    }
    @Override
    public void visit(SetPictureEntry entry) {
    }
    @Override
    public void visit(SetProblemEntry entry) {
    }
    @Override
    public void visit(SetProductEntry entry) {
    }
    @Override
    public void visit(SetScanEntry entry) {
    }
    @Override
    public void visit(SetShareEntry entry) {
    }
    @Override
    public void visit(SetSignatureEntry entry) {
    }
    @Override
    public void visit(ShowTableContentsEntry entry) {
    }

    /**
     * Even the neighbouring trailer entry types, connect and disconnect, are ignored. Only
     * selection is routed to subclass code, so handling connect or disconnect means overriding
     * these methods explicitly.
     */
    @Override
    public void visit(TrailerConnectEntry entry) {
    }

    @Override
    public void visit(TrailerDisconnectEntry entry) {
    }

    /**
     * Redeclaring this interface method as abstract keeps the class from supplying a default body.
     * The compiler therefore rejects any concrete subclass that does not implement trailer-select
     * handling, and this is the single place where subclass behaviour is required.
     */
    @Override
    public abstract void visit(TrailerSelectEntry entry);
}
