/*
 * Turns a numeric instruction type code into a new entry object, either empty with a given id or
 * restored from an Android Parcel. Both methods resolve the code through InstructionType.fromValue
 * and then switch over the resolved constant, with one case per entry class. createInstruction
 * passes the caller's id to the chosen constructor. readInstruction first reads the int code from
 * the parcel and then hands the same parcel to the constructor, which reads the entry's own fields
 * from the position just after the code. For the six plain types, creation gives a shared
 * PlainMessage while reading gives null.
 */
package app.flex.helpers;

import app.entries.AddStringEntry;
import app.entries.ConvertEntry;
import app.entries.CopyNumberEntry;
import app.entries.CopyStringEntry;
import app.entries.CopyStringVarEntry;
import app.entries.NumericOperationEntry;
import app.entries.SetNumberEntry;
import app.entries.SetStringEntry;
import app.entries.StringLenEntry;
import app.message.CopyBufToPlanItem;
import app.message.CopyPlanToBufItem;
import app.message.EcmrItem;
import app.message.ExtraInfoMessage;
import app.message.FinishPlanningItem;
import app.message.HyperlinkMessage;
import app.message.JobMessage;
import app.message.LtcItem;
import app.message.PalletMessage;
import app.message.PictureEditMessage;
import app.message.PictureMessage;
import app.message.ProblemMessage;
import app.message.ProductMessage;
import app.message.ScanMessage;
import app.message.SetDocumentItem;
import app.message.ShareMessage;
import app.message.SignatureMessage;
import app.message.StcMessage;
import app.model.Event;
import app.protocol.InstructionType;
import app.questionpath.message.AlphaNumericField;
import app.questionpath.message.ChoiceField;
import app.questionpath.message.ChoiceVarField;
import app.questionpath.message.CompareAndJumpInstruction;
import app.questionpath.message.CopySystemToBufInstruction;
import app.questionpath.message.DateTimeField;
import app.questionpath.message.DecrementAndJumpInstruction;
import app.questionpath.message.InfoMessageInstruction;
import app.questionpath.message.NextViewMessage;
import app.questionpath.message.NumericField;
import app.questionpath.message.PlainMessage;
import app.questionpath.message.ScanNfcInstruction;
import app.questionpath.message.SendTextMessageInstruction;
import app.questionpath.message.SetDocDocscanInstruction;
import app.questionpath.message.SetDocPictureInstruction;
import app.questionpath.message.SetNextQpInstruction;
import entry.DocumentSessionEntry;
import entry.ScanStateEntry;
import entry.SignatureEntry;
import app.commands.ActionEntry;
import app.commands.CommandEntry;
import app.commands.EmptyEntry;

import android.os.Parcel;

/**
 * Creates or reads entry instructions by type.
 * All methods are stateless.
 */
public abstract class InstructionFactory {

    /**
     * Creates an entry instruction of the given type.
     *
     * @param typeCode instruction type code
     * @param id future entry id
     */
    public static Event createInstruction(int typeCode, long id) {
        // fromValue yields null for a code that matches no InstructionType constant, and the next
        // line relies on that.
        InstructionType type = InstructionType.fromValue(typeCode);
        // Switching on a null enum reference throws NullPointerException in Java, so this check is
        // what makes an unknown code return null instead of throwing.
        if (type == null) return null;
        switch (type) {
            // Each case passes the id through unchanged, so the returned entry carries exactly the
            // id the caller chose.
            case NUMERIC: return new NumericField(id);
            case ALPHA_NUMERIC: return new AlphaNumericField(id);
            case DATE_TIME: return new DateTimeField(id);
            case CHOICE: return new ChoiceField(id);
            case CONVERT: return new ConvertEntry(id);
            case NUMERIC_OPERATION: return new NumericOperationEntry(id);
            case SET_NUMBER: return new SetNumberEntry(id);
            case COPY_NUMBER: return new CopyNumberEntry(id);
            case SET_STRING: return new SetStringEntry(id);
            case STRING_LEN: return new StringLenEntry(id);
            case COPY_STRING: return new CopyStringEntry(id);
            case COPY_STRING_VAR: return new CopyStringVarEntry(id);
            case ADD_STRING: return new AddStringEntry(id);
            case DECREMENT_AND_JUMP: return new DecrementAndJumpInstruction(id);
            case COMPARE_AND_JUMP: return new CompareAndJumpInstruction(id);
            case LTC: return new LtcItem(id);
            case STC: return new StcMessage(id);
            case STC_RECURSIVE:
            case VARIABLE_LIST:
            case SET_NAVIGATION_PREVIEW:
            case REGISTER_ALLOWANCE:
            case PAUSE_TRIP:
            case MUTE:
                // These six types share one PlainMessage class, which is given the type so the
                // instance still records which of them it stands for.
                return new PlainMessage(type, id);
            case IT_COPY_PLAN_TO_BUF: return new CopyPlanToBufItem(id);
            case IT_FINISH_PLANNING: return new FinishPlanningItem(id);
            case SET_NEXT_VIEW: return new NextViewMessage(id);
            case DOCUMENT_SESSION: return new DocumentSessionEntry(id);
            case TRAILER_SELECT: return new CommandEntry(id);
            case TRAILER_CONNECT: return new ActionEntry(id);
            case TRAILER_DISCONNECT: return new EmptyEntry(id);
            case SEND_TEXT_MESSAGE: return new SendTextMessageInstruction(id);
            case SIGNATURE: return new SignatureEntry(id);
            case SCAN_STATE: return new ScanStateEntry(id);
            case SET_NEXT_QP: return new SetNextQpInstruction(id);
            case COPY_SYSTEM_TO_BUF: return new CopySystemToBufInstruction(id);
            case INFO_MESSAGE: return new InfoMessageInstruction(id);
            case SET_EXTRA_INFO: return new ExtraInfoMessage(id);
            case SET_PROBLEM: return new ProblemMessage(id);
            case SET_PALLET: return new PalletMessage(id);
            case SET_DOCUMENT: return new SetDocumentItem(id);
            case SET_PICTURE: return new PictureMessage(id);
            case SET_SIGNATURE: return new SignatureMessage(id);
            case SET_SCAN: return new ScanMessage(id);
            case SET_JOB: return new JobMessage(id);
            case SET_PRODUCT: return new ProductMessage(id);
            case SET_SHARE: return new ShareMessage(id);
            case SET_HYPERLINK: return new HyperlinkMessage(id);
            case SET_DOC_DOCSCAN: return new SetDocDocscanInstruction(id);
            case SET_DOC_PICTURE: return new SetDocPictureInstruction(id);
            case SCAN_NFC: return new ScanNfcInstruction(id);
            case SET_PICTURE_EDIT: return new PictureEditMessage(id);
            case CHOICE_VAR: return new ChoiceVarField(id);
            case IT_COPY_BUF_TO_PLAN: return new CopyBufToPlanItem(id);
            case ECMR: return new EcmrItem(id);
        }
        // Reached only for an InstructionType constant that has no case above, and it returns null
        // just as an unknown code does, so a null result does not tell the caller which of the two
        // happened.
        return null;
    }

    /**
     * Reads an entry instruction of the given type.
     *
     * @param dest source parcel
     */
    public static Event readInstruction(Parcel dest) {
        // The code is read before anything else, so the parcel must be positioned at an int type
        // code, with that entry's own data following it.
        int typeCode = dest.readInt();
        InstructionType type = InstructionType.fromValue(typeCode);
        // An unknown code returns null after the int has already been consumed, leaving whatever
        // data follows it in the parcel unread.
        if (type == null) return null;
        switch (type) {
            // Each constructor receives the parcel positioned just after the type code and reads
            // its fields from there, so the fields must be in the order that constructor expects.
            case NUMERIC: return new NumericField(dest);
            case ALPHA_NUMERIC: return new AlphaNumericField(dest);
            case DATE_TIME: return new DateTimeField(dest);
            case CHOICE: return new ChoiceField(dest);
            case CONVERT: return new ConvertEntry(dest);
            case NUMERIC_OPERATION: return new NumericOperationEntry(dest);
            case SET_NUMBER: return new SetNumberEntry(dest);
            case COPY_NUMBER: return new CopyNumberEntry(dest);
            case SET_STRING: return new SetStringEntry(dest);
            case STRING_LEN: return new StringLenEntry(dest);
            case COPY_STRING: return new CopyStringEntry(dest);
            case COPY_STRING_VAR: return new CopyStringVarEntry(dest);
            case ADD_STRING: return new AddStringEntry(dest);
            case DECREMENT_AND_JUMP: return new DecrementAndJumpInstruction(dest);
            case COMPARE_AND_JUMP: return new CompareAndJumpInstruction(dest);
            case LTC: return new LtcItem(dest);
            case STC: return new StcMessage(dest);
            // These instruction types are not read from a parcel
            case STC_RECURSIVE:
            case VARIABLE_LIST:
            case SET_NAVIGATION_PREVIEW:
            case REGISTER_ALLOWANCE:
            case PAUSE_TRIP:
            case MUTE:
                // Unlike createInstruction, which builds a PlainMessage for these six, reading
                // gives null here; only the type code has been taken from the parcel.
                return null;
            case IT_COPY_PLAN_TO_BUF: return new CopyPlanToBufItem(dest);
            case IT_FINISH_PLANNING: return new FinishPlanningItem(dest);
            case SET_NEXT_VIEW: return new NextViewMessage(dest);
            case DOCUMENT_SESSION: return new DocumentSessionEntry(dest);
            case TRAILER_SELECT: return new CommandEntry(dest);
            case TRAILER_CONNECT: return new ActionEntry(dest);
            case TRAILER_DISCONNECT: return new EmptyEntry(dest);
            case SEND_TEXT_MESSAGE: return new SendTextMessageInstruction(dest);
            case SIGNATURE: return new SignatureEntry(dest);
            case SCAN_STATE: return new ScanStateEntry(dest);
            case SET_NEXT_QP: return new SetNextQpInstruction(dest);
            case COPY_SYSTEM_TO_BUF: return new CopySystemToBufInstruction((dest));
            case INFO_MESSAGE: return new InfoMessageInstruction(dest);
            case SET_EXTRA_INFO: return new ExtraInfoMessage(dest);
            case SET_PROBLEM: return new ProblemMessage(dest);
            case SET_PALLET: return new PalletMessage(dest);
            case SET_DOCUMENT: return new SetDocumentItem(dest);
            case SET_PICTURE: return new PictureMessage(dest);
            case SET_SIGNATURE: return new SignatureMessage(dest);
            case SET_SCAN: return new ScanMessage(dest);
            case SET_JOB: return new JobMessage(dest);
            case SET_PRODUCT: return new ProductMessage(dest);
            case SET_SHARE: return new ShareMessage(dest);
            case SET_HYPERLINK: return new HyperlinkMessage(dest);
            case SET_DOC_DOCSCAN: return new SetDocDocscanInstruction(dest);
            case SET_DOC_PICTURE: return new SetDocPictureInstruction(dest);
            case SCAN_NFC: return new ScanNfcInstruction(dest);
            case SET_PICTURE_EDIT: return new PictureEditMessage(dest);
            case CHOICE_VAR: return new ChoiceVarField(dest);
            case IT_COPY_BUF_TO_PLAN: return new CopyBufToPlanItem(dest);
            case ECMR: return new EcmrItem(dest);
        }
        // Reached only for a constant with no case in this switch, and unlike createInstruction
        // this throws with the raw code in the message instead of returning null. So the method
        // returns null for an unknown code or a plain type, and throws for a known type it cannot
        // read.
        throw new UnsupportedOperationException("Invalid InstructionType: " + typeCode);
    }
}
