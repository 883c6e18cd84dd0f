/*
 * Gives visitors that act on only a few entry types a base in which every handler is an empty
 * no-op except four abstract ones: Choice, ChoiceVar, SetJobEntry and SetProductEntry. It holds no
 * state and, unlike BaseEntryViewVisitor, neither logs nor offers text or buffer access, so an
 * entry a subclass does not handle is dropped without trace. Handlers marked final can never be
 * made to react. The non-final empty ones can be overridden one at a time.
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

/**
 * Being abstract, the class lets any BaseEntryVisitor method not given a body here fall to each
 * concrete subclass to implement.
 */
public abstract class ChoiceVisitor implements BaseEntryVisitor {

    /**
     * The final no-op handlers from here to TrailerDisconnectEntry cover the same buffer, jump,
     * messaging and trailer-connection entries that BaseEntryViewVisitor makes final, so neither
     * base lets a subclass act on them.
     */
    @Override
    public final void visit(AddStringEntry entry) {

    }

    @Override
    public final void visit(CopyStringEntry entry) {

    }

    @Override
    public final void visit(CopyStringVarEntry entry) {

    }

    @Override
    public final void visit(CompareAndJumpEntry entry) {

    }

    @Override
    public final void visit(ConvertEntry entry) {

    }

    @Override
    public final void visit(CopyNumberEntry entry) {

    }

    @Override
    public final void visit(DecrementAndJumpEntry entry) {

    }

    /**
     * Non-final empty handlers like this one are extension points: a subclass overrides only the
     * ones it needs, and every other call returns at once with no effect.
     */
    @Override
    public void visit(DocumentSessionEntry entry) {

    }

    @Override
    public void visit(FinishPlanningEntry entry) {

    }

    @Override
    public final void visit(SendTextMessageEntry entry) {

    }

    @Override
    public final void visit(SetStringEntry entry) {

    }

    @Override
    public void visit(SignatureEntry entry) {

    }

    @Override
    public final void visit(StringLengthEntry entry) {

    }

    @Override
    public final void visit(NumericOperationEntry entry) {

    }

    @Override
    public void visit(ScanStateEntry entry) {

    }

    @Override
    public final void visit(SetNumberEntry entry) {

    }

    @Override
    public final void visit(TrailerConnectEntry entry) {

    }

    @Override
    public final void visit(TrailerDisconnectEntry entry) {

    }

    /**
     * The planning copy, table loading and next-step handlers through ECmrEntry are likewise empty
     * and overridable.
     */
    @Override
    public void visit(CopyPlanningToBufferEntry entry) {

    }

    @Override
    public void visit(CopySystemToBufferEntry entry) {

    }

    @Override
    public void visit(LoadTableContentsEntry entry) {

    }

    @Override
    public void visit(SetNextQpEntry entry) {

    }

    @Override
    public void visit(SetNextViewEntry entry) {

    }

    @Override
    public void visit(CopyBufferToPlanningEntry entry) {

    }

    @Override
    public void visit(ECmrEntry entry) {

    }

    /**
     * AlphaNumericEntry, DateTimeEntry, InfoMessageEntry, NumericEntry, UnsupportedEntry and
     * TrailerSelectEntry are abstract in BaseEntryViewVisitor but final no-ops here, so a subclass
     * of this class can never act on them.
     */
    public final void visit(AlphaNumericEntry entry) { }
    /**
     * Choice and ChoiceVar are separate abstract overloads, so each concrete subclass must write
     * both bodies, even if one of them does nothing.
     */
    public abstract void visit(Choice entry);
    public abstract void visit(ChoiceVar entry);
    public final void visit(DateTimeEntry entry) { }
    public void visit(DocumentEntry entry) { }
    public final void visit(InfoMessageEntry entry) { }
    public final void visit(NumericEntry entry) { }
    public void visit(PictureEntry entry) { }
    /**
     * ScanNfcEntry, and SetPictureEditEntry further down, have handlers here but none in
     * BaseEntryViewVisitor; both are empty and overridable.
     */
    public void visit(ScanNfcEntry entry) {
    }

    public final void visit(UnsupportedEntry entry) { }
    public void visit(SetDocumentEntry entry) { }
    public void visit(SetExtraInfoEntry entry) { }
    public void visit(SetHyperlinkEntry entry) { }
    /**
     * SetJobEntry and SetProductEntry are the only planning entries left abstract here, so every
     * subclass must decide how to respond to them, while the other planning Set entries default to
     * doing nothing.
     */
    public abstract void visit(SetJobEntry entry);
    public void visit(SetPalletEntry entry) { }
    public void visit(SetPictureEntry entry) { }
    public void visit(SetProblemEntry entry) { }
    public abstract void visit(SetProductEntry entry);
    public void visit(SetScanEntry entry) { }
    public void visit(SetShareEntry entry) { }
    public void visit(SetSignatureEntry entry) { }
    public void visit(ShowTableContentsEntry entry) { }
    public void visit(SetPictureEditEntry entry) { }
    public final void visit(TrailerSelectEntry entry) { }
}
