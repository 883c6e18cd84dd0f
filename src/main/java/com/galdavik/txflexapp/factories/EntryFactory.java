/*
 * Maps InstructionType codes to BaseEntry classes through two static overloads that share one
 * switch layout. The first builds a fresh entry from a type code and an id. The second rebuilds an
 * entry from a Parcel whose first int is the type code. Both resolve the code with
 * InstructionType.valueOf and stop with null when that gives null. The two switches must list the
 * same types against the same classes, because an entry written to a parcel is read back through
 * the second switch. A type mapped in only one of them would come back as an UnsupportedEntry or
 * as a different class.
 */
package com.galdavik.txflexapp.factories;

import android.os.Parcel;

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
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;

/**
 * Builds the BaseEntry subclass of an instruction type, new or read back from a parcel. A type
 * without its own entry class becomes an UnsupportedEntry; an unknown type code gives null.
 */
public final class EntryFactory {
    /**
     * The class holds only static factory methods, and the private constructor keeps it from being
     * instantiated.
     */
    private EntryFactory() {
    }

    /**
     * Builds an empty entry of the given type that carries id. Each case returns at once, so no
     * case falls through to the next. For example, a code that InstructionType.valueOf resolves to
     * DATE_TIME, with id 42, returns new DateTimeEntry(42).
     */
    public static BaseEntry createEntry(int typeCode, long id) {
        // valueOf(int) is InstructionType's own static lookup by code, not Enum.valueOf(String),
        // which looks up by name.
        InstructionType type = InstructionType.valueOf(typeCode);
        // The early return matters because a switch on a null enum throws NullPointerException.
        // Callers must therefore handle the null result themselves.
        if (type == null) return null;
        switch (type) {
            case NUMERIC: return new NumericEntry(id);
            case ALPHA_NUMERIC: return new AlphaNumericEntry(id);
            case DATE_TIME: return new DateTimeEntry(id);
            // CHOICE builds Choice and CHOICE_VAR further down builds ChoiceVar. These are two
            // distinct classes whose names lack the Entry suffix used by the others.
            case CHOICE: return new Choice(id);
            case CONVERT: return new ConvertEntry(id);
            case NUMERIC_OPERATION: return new NumericOperationEntry(id);
            case SET_NUMBER: return new SetNumberEntry(id);
            case COPY_NUMBER: return new CopyNumberEntry(id);
            case SET_STRING: return new SetStringEntry(id);
            case STRING_LEN: return new StringLengthEntry(id);
            case COPY_STRING: return new CopyStringEntry(id);
            case COPY_STRING_VAR: return new CopyStringVarEntry(id);
            case ADD_STRING: return new AddStringEntry(id);
            case DECREMENT_AND_JUMP: return new DecrementAndJumpEntry(id);
            case COMPARE_AND_JUMP: return new CompareAndJumpEntry(id);
            case LTC: return new LoadTableContentsEntry(id);
            case STC: return new ShowTableContentsEntry(id);
            // IT_COPY_PLAN_TO_BUF and IT_COPY_BUF_TO_PLAN further down map to separate classes,
            // CopyPlanningToBufferEntry and CopyBufferToPlanningEntry, so their cases must not be
            // swapped.
            case IT_COPY_PLAN_TO_BUF: return new CopyPlanningToBufferEntry(id);
            case IT_FINISH_PLANNING: return new FinishPlanningEntry(id);
            case SET_NEXT_VIEW: return new SetNextViewEntry(id);
            case DOCUMENT_SESSION: return new DocumentSessionEntry(id);
            case TRAILER_SELECT: return new TrailerSelectEntry(id);
            case TRAILER_CONNECT: return new TrailerConnectEntry(id);
            case TRAILER_DISCONNECT: return new TrailerDisconnectEntry(id);
            case SEND_TEXT_MESSAGE: return new SendTextMessageEntry(id);
            // SIGNATURE builds the landing-page SignatureEntry, while SET_SIGNATURE further down
            // builds the planning SetSignatureEntry. The two types produce different classes.
            case SIGNATURE: return new SignatureEntry(id);
            case SCAN_STATE: return new ScanStateEntry(id);
            case SET_NEXT_QP: return new SetNextQpEntry(id);
            case COPY_SYSTEM_TO_BUF: return new CopySystemToBufferEntry(id);
            case INFO_MESSAGE: return new InfoMessageEntry(id);
            case SET_EXTRA_INFO: return new SetExtraInfoEntry(id);
            case SET_PROBLEM: return new SetProblemEntry(id);
            case SET_PALLET: return new SetPalletEntry(id);
            case SET_DOCUMENT: return new SetDocumentEntry(id);
            case SET_PICTURE: return new SetPictureEntry(id);
            case SET_SIGNATURE: return new SetSignatureEntry(id);
            case SET_SCAN: return new SetScanEntry(id);
            case SET_JOB: return new SetJobEntry(id);
            case SET_PRODUCT: return new SetProductEntry(id);
            case SET_SHARE: return new SetShareEntry(id);
            case SET_HYPERLINK: return new SetHyperlinkEntry(id);
            // The SET_DOC_ types break the SetXxxEntry naming: SET_DOC_DOCSCAN builds
            // DocumentEntry and SET_DOC_PICTURE builds PictureEntry. Both are distinct from the
            // SetDocumentEntry and SetPictureEntry built above.
            case SET_DOC_DOCSCAN: return new DocumentEntry(id);
            case SET_DOC_PICTURE: return new PictureEntry(id);
            case SCAN_NFC: return new ScanNfcEntry(id);
            case SET_PICTURE_EDIT: return new SetPictureEditEntry(id);
            case CHOICE_VAR: return new ChoiceVar(id);
            case IT_COPY_BUF_TO_PLAN: return new CopyBufferToPlanningEntry(id);
            case ECMR: return new ECmrEntry(id);
            // Any resolved type without its own case ends up here. Unlike the other constructors,
            // UnsupportedEntry also receives the type itself, so an entry is still built for types
            // that have no class of their own.
            default: return new UnsupportedEntry(type, id);
        }
    }

    /**
     * The type code is the first int of the parcel (BaseEntry.writeToParcel); it is consumed here
     * and the constructor reads the rest.
     */
    public static BaseEntry createEntry(Parcel source) {
        // Reading the int advances the parcel, so each constructor below starts at the first field
        // after the type code. Each constructor must read its remaining fields in the same order
        // its writeToParcel wrote them.
        InstructionType type = InstructionType.valueOf(source.readInt());
        // For an unknown code, null is returned after the type int has already been read, and the
        // entry's remaining fields stay unread in the parcel.
        if (type == null) return null;
        // This switch repeats the one in createEntry(int, long) case for case, which keeps the two
        // mappings easy to compare when a type is added.
        switch (type) {
            // Each case must build the same class as its counterpart above. NUMERIC gives
            // NumericEntry in both, for example, so an entry keeps its class through a
            // write-and-read round trip.
            case NUMERIC: return new NumericEntry(source);
            case ALPHA_NUMERIC: return new AlphaNumericEntry(source);
            case DATE_TIME: return new DateTimeEntry(source);
            case CHOICE: return new Choice(source);
            case CONVERT: return new ConvertEntry(source);
            case NUMERIC_OPERATION: return new NumericOperationEntry(source);
            case SET_NUMBER: return new SetNumberEntry(source);
            case COPY_NUMBER: return new CopyNumberEntry(source);
            case SET_STRING: return new SetStringEntry(source);
            case STRING_LEN: return new StringLengthEntry(source);
            case COPY_STRING: return new CopyStringEntry(source);
            case COPY_STRING_VAR: return new CopyStringVarEntry(source);
            case ADD_STRING: return new AddStringEntry(source);
            case DECREMENT_AND_JUMP: return new DecrementAndJumpEntry(source);
            case COMPARE_AND_JUMP: return new CompareAndJumpEntry(source);
            case LTC: return new LoadTableContentsEntry(source);
            case STC: return new ShowTableContentsEntry(source);
            case IT_COPY_PLAN_TO_BUF: return new CopyPlanningToBufferEntry(source);
            case IT_FINISH_PLANNING: return new FinishPlanningEntry(source);
            case SET_NEXT_VIEW: return new SetNextViewEntry(source);
            case DOCUMENT_SESSION: return new DocumentSessionEntry(source);
            case TRAILER_SELECT: return new TrailerSelectEntry(source);
            case TRAILER_CONNECT: return new TrailerConnectEntry(source);
            case TRAILER_DISCONNECT: return new TrailerDisconnectEntry(source);
            case SEND_TEXT_MESSAGE: return new SendTextMessageEntry(source);
            case SIGNATURE: return new SignatureEntry(source);
            case SCAN_STATE: return new ScanStateEntry(source);
            case SET_NEXT_QP: return new SetNextQpEntry(source);
            case COPY_SYSTEM_TO_BUF: return new CopySystemToBufferEntry(source);
            case INFO_MESSAGE: return new InfoMessageEntry(source);
            case SET_EXTRA_INFO: return new SetExtraInfoEntry(source);
            case SET_PROBLEM: return new SetProblemEntry(source);
            case SET_PALLET: return new SetPalletEntry(source);
            case SET_DOCUMENT: return new SetDocumentEntry(source);
            case SET_PICTURE: return new SetPictureEntry(source);
            case SET_SIGNATURE: return new SetSignatureEntry(source);
            case SET_SCAN: return new SetScanEntry(source);
            case SET_JOB: return new SetJobEntry(source);
            case SET_PRODUCT: return new SetProductEntry(source);
            case SET_SHARE: return new SetShareEntry(source);
            case SET_HYPERLINK: return new SetHyperlinkEntry(source);
            case SET_DOC_DOCSCAN: return new DocumentEntry(source);
            case SET_DOC_PICTURE: return new PictureEntry(source);
            case SCAN_NFC: return new ScanNfcEntry(source);
            case SET_PICTURE_EDIT: return new SetPictureEditEntry(source);
            case CHOICE_VAR: return new ChoiceVar(source);
            case IT_COPY_BUF_TO_PLAN: return new CopyBufferToPlanningEntry(source);
            case ECMR: return new ECmrEntry(source);
            // UnsupportedEntry is handed the type that was already read, because the type int is
            // no longer in the parcel for its constructor to read.
            default: return new UnsupportedEntry(type, source);
        }
    }
}
