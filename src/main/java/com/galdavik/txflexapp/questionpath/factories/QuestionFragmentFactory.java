/*
 * Maps an instruction entry to the fragment class that shows it, using double dispatch. create
 * clears the classType field and passes this visitor to the entry's accept. The visit overload for
 * the entry's concrete type then either stores a fragment class or leaves the field null. Buffer
 * operations, jumps, trailer connect and disconnect, and several planning and landing-page entries
 * keep it null, so create returns null and logs an "Unexpected" line for them. The result is a
 * Class, not an instance, and because it passes through an instance field, one factory must serve
 * one create call at a time.
 */
package com.galdavik.txflexapp.questionpath.factories;

import com.galdavik.txflexapp.core.views.fragments.BaseFragment;
import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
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
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.fragments.AlphaNumericEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.ChoiceFragment;
import com.galdavik.txflexapp.questionpath.fragments.ChoiceVarFragment;
import com.galdavik.txflexapp.questionpath.fragments.DateTimeFragment;
import com.galdavik.txflexapp.questionpath.fragments.DocumentEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.InfoMessageFragment;
import com.galdavik.txflexapp.questionpath.fragments.NumericEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.PictureEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.ScanNfcEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetDocumentEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetExtraInfoEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetHyperlinkEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetJobEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetPalletEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetPictureEditEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetPictureEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetProblemEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetProductEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetScanEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetShareEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetSignatureEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.ShowTableContentsEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.TrailerSelectFragment;
import com.galdavik.txflexapp.questionpath.fragments.UnsupportedEntryFragment;

/**
 * T is the fragment type callers want back; it appears only in unchecked casts, so the compiler
 * does not tie it to the concrete fragment classes chosen below.
 */
public final class QuestionFragmentFactory<T extends BaseFragment> implements BaseEntryVisitor
{
    private static final String TAG = "QuestionFragmentFactory";

    /**
     * Holds the answer between accept and the return in create; it is reset at the start of each
     * create call and written only by the visit overloads.
     */
    private Class<T> classType;

    public Class<T> create(BaseEntry entry)
    {
        // Clearing first keeps a previous call's answer from leaking into this one. Without it,
        // create for a CompareAndJumpEntry right after an AlphaNumericEntry would return
        // AlphaNumericEntryFragment instead of null.
        classType = null;
        // Relies on accept calling back the visit overload for the entry's concrete type; that
        // callback is the only way classType gets set.
        entry.accept(this);

        // Null covers every entry whose overload sets nothing, even ones left empty on purpose.
        // The line is logged at LOGLEVEL_ALWAYS with the entry's instruction type, and null is
        // still returned.
        if( classType == null)
        {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Unexpected: fragment requested for entry type: " + entry.getInstructionType());
        }

        // Returns a Class rather than an instance, so create itself constructs no fragment.
        return classType;
    }

    @Override
    public void visit(AlphaNumericEntry alphaNumericEntry)
    {
        // The cast is unchecked: because generics are erased, nothing here verifies that the
        // fragment class is a T, so a caller asking for an unrelated T only fails later, where the
        // class is used.
        classType = (Class<T>) AlphaNumericEntryFragment.class;
    }

    /**
     * Returning without setting classType makes create return null and log, so create should be
     * called only for entries that need a screen. The same holds for every overload below that
     * sets nothing.
     */
    @Override
    public final void visit(CompareAndJumpEntry compareAndJumpEntry)
    {
        // no fragment to create
    }

    @Override
    public void visit(CopySystemToBufferEntry copySystemToBufferEntry)
    {
        // no fragment to create
    }

    @Override
    public void visit(Choice choice)
    {
        // Choice maps here, while ChoiceVar maps to its own ChoiceVarFragment further down.
        classType = (Class<T>) ChoiceFragment.class;
    }

    @Override
    public void visit(DateTimeEntry dateTimeEntry)
    {
        classType = (Class<T>) DateTimeFragment.class;
    }

    @Override
    public final void visit(DecrementAndJumpEntry decrementAndJumpEntry)
    {
        // no fragment to create
    }

    @Override
    public void visit(InfoMessageEntry infoMessageEntry)
    {
        classType = (Class<T>) InfoMessageFragment.class;
    }

    @Override
    public void visit(NumericEntry numericEntry)
    {
        classType = (Class<T>) NumericEntryFragment.class;
    }

    @Override
    public void visit(DocumentEntry documentEntry)
    {
        // DocumentEntry and the planning SetDocumentEntry get separate fragments:
        // DocumentEntryFragment here and SetDocumentEntryFragment below.
        classType = (Class<T>) DocumentEntryFragment.class;
    }

    @Override
    public void visit(PictureEntry pictureEntry)
    {
        // Three picture entries map to three distinct fragments: PictureEntry here,
        // SetPictureEntry and SetPictureEditEntry below.
        classType = (Class<T>) PictureEntryFragment.class;
    }

    @Override
    public final void visit(SendTextMessageEntry sendTextMessageEntry)
    {
        // no fragment to create
    }

    @Override
    public void visit(SetDocumentEntry setDocumentEntry)
    {
        classType = (Class<T>) SetDocumentEntryFragment.class;
    }

    @Override
    public void visit(SetExtraInfoEntry setExtraInfoEntry)
    {
        classType = (Class<T>) SetExtraInfoEntryFragment.class;
    }

    @Override
    public void visit(SetHyperlinkEntry setHyperlinkEntry)
    {
        classType = (Class<T>) SetHyperlinkEntryFragment.class;
    }

    @Override
    public void visit(SetJobEntry setJobEntry)
    {
        classType = (Class<T>) SetJobEntryFragment.class;
    }

    /**
     * ShowTableContentsEntry gets a fragment, while LoadTableContentsEntry at the end of the class
     * does not.
     */
    @Override
    public void visit(ShowTableContentsEntry showTableContentsEntry)
    {
        classType = (Class<T>) ShowTableContentsEntryFragment.class;
    }

    @Override
    public void visit(SetNextQpEntry setNextQpEntry)
    {
        // no fragment to create
    }

    @Override
    public void visit(SetNextViewEntry setNextViewEntry)
    {
        // no fragment to create
    }

    @Override
    public void visit(SetPalletEntry setPalletEntry)
    {
        classType = (Class<T>) SetPalletEntryFragment.class;
    }

    @Override
    public void visit(SetPictureEntry setPictureEntry)
    {
        classType = (Class<T>) SetPictureEntryFragment.class;
    }

    @Override
    public void visit(SetProblemEntry setProblemEntry)
    {
        classType = (Class<T>) SetProblemEntryFragment.class;
    }

    @Override
    public void visit(SetProductEntry setProductEntry)
    {
        classType = (Class<T>) SetProductEntryFragment.class;
    }

    @Override
    public void visit(SetScanEntry setScanEntry)
    {
        classType = (Class<T>) SetScanEntryFragment.class;
    }

    @Override
    public void visit(SetShareEntry setShareEntry)
    {
        classType = (Class<T>) SetShareEntryFragment.class;
    }

    /**
     * This SetSignatureEntry is the planning entry; the landing-page SignatureEntry further down
     * sets no fragment.
     */
    @Override
    public void visit(SetSignatureEntry setSignatureEntry)
    {
        classType = (Class<T>) SetSignatureEntryFragment.class;
    }

    /**
     * Of the trailer entries only TrailerSelectEntry below produces a fragment; connect and
     * disconnect leave classType null.
     */
    @Override
    public final void visit(TrailerConnectEntry trailerConnectEntry)
    {
        // no fragment to create
    }

    @Override
    public final void visit(TrailerDisconnectEntry trailerDisconnectEntry)
    {
        // no fragment to create
    }

    @Override
    public void visit(TrailerSelectEntry trailerSelectEntry)
    {
        classType = (Class<T>) TrailerSelectFragment.class;
    }

    /**
     * An UnsupportedEntry still gets a fragment, so create returns a non-null class and logs
     * nothing for it.
     */
    @Override
    public void visit(UnsupportedEntry unsupportedEntry)
    {
        classType = (Class<T>) UnsupportedEntryFragment.class;
    }

    /**
     * This and the next eight overloads handle the buffer operations; none of them sets a
     * fragment, so each makes create return null.
     */
    @Override
    public final void visit(AddStringEntry addStringEntry)
    {
        // no fragment to create
    }

    @Override
    public final void visit(ConvertEntry convertEntry)
    {
        // no fragment to create
    }

    @Override
    public final void visit(CopyNumberEntry copyNumberEntry)
    {
        // no fragment to create
    }

    @Override
    public final void visit(CopyStringEntry copyStringEntry)
    {
        // no fragment to create
    }

    @Override
    public final void visit(CopyStringVarEntry copyStringVarEntry)
    {
        // no fragment to create
    }

    @Override
    public final void visit(NumericOperationEntry numericOperationEntry)
    {
        // no fragment to create
    }

    @Override
    public final void visit(SetNumberEntry setNumberEntry)
    {
        // no fragment to create
    }

    @Override
    public final void visit(SetStringEntry setStringEntry)
    {
        // no fragment to create
    }

    @Override
    public final void visit(StringLengthEntry stringLengthEntry)
    {
        // no fragment to create
    }

    /**
     * ChoiceVar gets its own fragment, separate from the ChoiceFragment used for Choice.
     */
    @Override
    public void visit(ChoiceVar choiceVar)
    {
        classType = (Class<T>) ChoiceVarFragment.class;
    }

    /**
     * The landing-page entries DocumentSessionEntry, ScanStateEntry and SignatureEntry all leave
     * classType null.
     */
    @Override
    public void visit(DocumentSessionEntry documentSessionEntry)
    {
        // no fragment to create
    }

    /**
     * ScanNfcEntry maps to a fragment, whereas the landing-page ScanStateEntry just below does
     * not.
     */
    @Override
    public void visit(ScanNfcEntry scanNfcEntry)
    {
        classType = (Class<T>) ScanNfcEntryFragment.class;
    }

    @Override
    public void visit(ScanStateEntry scanStateEntry)
    {
        // no fragment to create
    }

    @Override
    public void visit(SetPictureEditEntry setPictureEditEntry)
    {
        classType = (Class<T>) SetPictureEditEntryFragment.class;
    }

    @Override
    public void visit(SignatureEntry signatureEntry)
    {
        // no fragment to create
    }

    /**
     * Copies between buffer and planning have no screen; create returns null for both this and the
     * next overload.
     */
    @Override
    public void visit(CopyBufferToPlanningEntry copyBufferToPlanningEntry)
    {
        // no fragment to create
    }

    @Override
    public void visit(CopyPlanningToBufferEntry copyPlanningToBufferEntry)
    {
        // no fragment to create
    }

    /**
     * The empty body leaves classType null, so create returns null for an ECmrEntry and logs it as
     * unexpected.
     */
    @Override
    public void visit(ECmrEntry eCmrEntry)
    {
    }

    /**
     * FinishPlanningEntry has no screen of its own; create returns null for it.
     */
    @Override
    public void visit(FinishPlanningEntry finishPlanningEntry)
    {
        // no fragment to create
    }

    /**
     * LoadTableContentsEntry sets nothing, unlike ShowTableContentsEntry, which maps to
     * ShowTableContentsEntryFragment.
     */
    @Override
    public void visit(LoadTableContentsEntry loadTableContentsEntry)
    {
        // no fragment to create
    }
}
