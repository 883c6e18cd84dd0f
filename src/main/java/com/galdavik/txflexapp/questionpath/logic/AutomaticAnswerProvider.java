/*
 * Decides, for one question-path instruction entry, whether it gets an automatic answer and which
 * data that answer holds. getAutomaticAnser clears the shared entryData field and lets the entry
 * call back the matching visit overload through accept. It then returns whatever that overload
 * stored, so null means no answer was chosen. Overloads read the buffer, texts, action timestamp
 * and current planning context through the four constructor providers, and reach controllers
 * through lazily resolved injected handles. Because the result passes through one instance field,
 * calls on the same instance must not overlap.
 */
package com.galdavik.txflexapp.questionpath.logic;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.GlobalConstants;
import com.galdavik.txflexapp.controllers.ITrailerController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.ChoiceDetail;
import app.model.PopupTask;
import com.galdavik.txflexapp.domainModel.instructionSet.MessagePart;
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
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.BaseSetEntry;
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
import com.galdavik.txflexapp.domainModel.instructionSet.enums.BufferType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.enums.FeatureType;
import app.flex.helpers.LinkParser;
import app.message.HyperlinkMessage;
import app.pallet.LocationInfo;
import app.protocol.SearchScope;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.files.FilesUtility;
import com.galdavik.txflexapp.helpers.EnumConverter;
import com.galdavik.txflexapp.interfaces.BufferProvider;
import com.galdavik.txflexapp.interfaces.PlanningContextProvider;
import com.galdavik.txflexapp.interfaces.TextProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logic.instructionSet.FormElementAssembler;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.SpecialPallet;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.utility.PlanningConfigUtility;
import com.galdavik.txflexapp.planning.utility.PlanningFilterUtility;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.helpers.AnomalyExtraInfoHelper;
import com.galdavik.txflexapp.questionpath.interfaces.ActionTimestampProvider;
import com.galdavik.txflexapp.questionpath.model.QuestionPathBuffer;
import com.galdavik.txflexapp.questionpath.model.entryData.CancelCurrentQuestionPath;
import com.galdavik.txflexapp.questionpath.model.entryData.EmptyData;
import com.galdavik.txflexapp.questionpath.model.entryData.EntryData;
import com.galdavik.txflexapp.questionpath.model.entryData.HiddenStringData;
import com.galdavik.txflexapp.questionpath.model.entryData.JumpData;
import com.galdavik.txflexapp.questionpath.model.entryData.SelectedChoice;
import com.galdavik.txflexapp.questionpath.model.entryData.SetECmrData;
import com.galdavik.txflexapp.questionpath.model.entryData.StringData;
import com.galdavik.txflexapp.utility.DateTimeRegexUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import dagger.Lazy;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;

/**
 * Implements both the provider interface and the entry visitor, so the same instance receives the
 * double-dispatch callbacks; its only per-call state is entryData.
 */
public final class AutomaticAnswerProvider implements IAutomaticAnswerProvider, BaseEntryVisitor {

    private static final String TAG = "AutomaticAnswerProvider";

    /**
     * Result slot written by the visit overloads and private helpers and read back by
     * getAutomaticAnser. It is reset to null before every dispatch, and a later write during the
     * same visit replaces an earlier one.
     */
    private EntryData entryData;

    /**
     * Dagger Lazy handles: each controller is resolved only on its first get(), so entry types
     * that never need a controller never cause it to be created. These fields are filled by the
     * inject call in the constructor, not through constructor parameters.
     */
    @Inject Lazy<FormElementProcessingController> formElementProcessingControllerLazy;
    @Inject Lazy<IInstructionsetController> instructionsetControllerLazy;
    @Inject Lazy<IPlanningController> planningControllerLazy;
    @Inject Lazy<IPlanningEntryController> planningEntryControllerLazy;
    @Inject Lazy<QuestionPathFeedbackController> questionPathFeedbackControllerLazy;
    @Inject Lazy<ITrailerController> trailerControllerLazy;

    private final BufferProvider bufferProvider;
    private final TextProvider textProvider;
    private final ActionTimestampProvider actionTimestampProvider;
    private final PlanningContextProvider planningContextProvider;

    /**
     * The four providers come from the caller and stay fixed for the instance's lifetime, while
     * the controllers come from the application component.
     */
    public AutomaticAnswerProvider(BufferProvider bufferProvider, TextProvider textProvider,
                                   ActionTimestampProvider actionTimestampProvider, PlanningContextProvider planningContextProvider) {
        // Fills the @Inject Lazy fields from the application-wide Dagger component; without this
        // call, every controller access in the visit overloads would dereference a null field.
        FlexApplication.getInstance().getComponent().inject(this);

        this.bufferProvider = bufferProvider;
        this.textProvider = textProvider;
        this.actionTimestampProvider = actionTimestampProvider;
        this.planningContextProvider = planningContextProvider;
    }

    @Override
    public EntryData getAutomaticAnser(BaseEntry baseEntry) {
        // A null entry short-circuits to null, the same value that means no automatic answer.
        if (baseEntry == null) {
            return null;
        }
        // Clearing first stops a result from the previous entry from leaking out when the visited
        // overload sets nothing, as the InfoMessageEntry and PictureEntry overloads never do.
        entryData = null;
        // Double dispatch: the entry calls back the visit overload for its own concrete type, and
        // that overload stores its result in entryData.
        baseEntry.accept(this);
        return entryData;
    }

    @Override
    public void visit(AddStringEntry addStringEntry) {
        // Always answered with EmptyData(true), the same answer given to the other pure buffer
        // operations and to several landing-page and trailer entries further down.
        entryData = new EmptyData(true);
    }

    @Override
    public void visit(AlphaNumericEntry alphaNumericEntry) {
        // Only auto-select entries with a storage buffer get an answer. The text is whatever the
        // buffer returns, passed unchanged into StringData; otherwise entryData stays null.
        if (alphaNumericEntry.isAutoSelect() && alphaNumericEntry.getDisplayFromStorage() != null) {
            String enteredText = getBuffer().getString(alphaNumericEntry.getDisplayFromStorage());
            entryData = new StringData(enteredText, true);
        }
    }

    @Override
    public void visit(Choice choiceEntry) {
        if (choiceEntry.isAutoSelect() && choiceEntry.getDisplayFromStorage() != null) {
            // -1 is the sentinel for no numeric selection, so a numeric buffer that holds -1 never
            // selects anything by index.
            int selectedInt = -1;
            String selectedVar = null;
            // STRING buffers match by choice text, while DOUBLE and INT buffers match by choice
            // index, with DOUBLE also read through getInt. Any other buffer type leaves both
            // sentinels in place, so nothing is selected.
            switch (choiceEntry.getDisplayFromStorage().getType()) {
                case STRING:
                    selectedVar = getBuffer().getString(choiceEntry.getDisplayFromStorage());
                    break;
                case DOUBLE:
                case INT:
                    selectedInt = getBuffer().getInt(choiceEntry.getDisplayFromStorage());
                    break;
            }
            List<ChoiceDetail> choiceDetails = choiceEntry.getChoiceDetails();
            // Example: a STRING buffer holding "Yes", with details whose texts resolve to "No"
            // (index 0) and "Yes" (index 1), gives SelectedChoice(1); an INT buffer holding 1
            // gives the same result. The loop has no break, so when several details match, the
            // last one wins, and no match leaves entryData null.
            for (ChoiceDetail choiceDetail : choiceDetails) {
                String choiceString = getTextById(choiceDetail.getTextId());
                if ((selectedVar != null && selectedVar.equals(choiceString)) || (selectedInt != -1 && choiceDetail.getIndex() == selectedInt)) {
                    entryData = new SelectedChoice(choiceDetail.getIndex(), true);
                }
            }
        }
    }

    @Override
    public void visit(CompareAndJumpEntry compareAndJumpEntry) {
        boolean jump = false;
        // A compare buffer, when present, takes precedence over the fixed compare value. The
        // boolean from the comparison becomes the jump flag of JumpData.
        if (compareAndJumpEntry.getCompareBuffer() != null) {
            jump = getBuffer().compare(compareAndJumpEntry.getSourceBuffer(), compareAndJumpEntry.getCompareType(), compareAndJumpEntry.getCompareBuffer());
        } else {
            jump = getBuffer().compare(compareAndJumpEntry.getSourceBuffer(), compareAndJumpEntry.getCompareType(), compareAndJumpEntry.getCompareValue());
        }

        entryData = new JumpData(jump);
    }

    @Override
    public void visit(CopyBufferToPlanningEntry copyBufferToPlanningEntry) {
        // Answered with an empty hidden string, the same answer the planning entries below give
        // when their log text says the entry is skipped.
        entryData = new HiddenStringData("");
    }

    @Override
    public void visit(DecrementAndJumpEntry decrementAndJumpEntry) {
        // The decrement runs on the shared buffer during evaluation, so each getAutomaticAnser
        // call for this entry decrements again. Its boolean result is used directly as the jump
        // flag.
        boolean jump = getBuffer().decrement(decrementAndJumpEntry.getSourceBuffer());
        entryData = new JumpData(jump);
    }

    @Override
    public void visit(DocumentSessionEntry documentSessionEntry) {
        entryData = new EmptyData(true);
    }

    @Override
    public void visit(FinishPlanningEntry finishPlanningEntry) {
        entryData = new HiddenStringData("");
    }

    @Override
    public void visit(DateTimeEntry dateTimeEntry) {
        // Entries without auto-select get no answer at all.
        if (!dateTimeEntry.isAutoSelect()) {
            return;
        }
        // The mask text is needed to format the proposed times. Without a regex mask there is no
        // format, so the method returns with entryData still null.
        String maskString = (dateTimeEntry.getMask() != null && dateTimeEntry.getMask().getRegex() != null) ?
                DateTimeRegexUtility.getDateTimeMaskText(dateTimeEntry.getMask().getRegex()) :
                null;

        if (maskString == null) {
            return;
        }
        // Sources are tried in a fixed order: the stored buffer, then the current time (seconds
        // since 2000 from TimeUtility), then the activity timestamp. The buffer value is used
        // as-is, while both time sources are formatted with the mask.
        String value = null;
        if (dateTimeEntry.getDisplayFromStorage() != null) {
            value = getBuffer().getString(dateTimeEntry.getDisplayFromStorage());
        } else if (dateTimeEntry.isProposeCurrent()) {
            value = Utility.formatDate(TimeUtility.getSecondsSince2000(), maskString);
        } else if (dateTimeEntry.isProposeTimeInActivity()) {
            value = Utility.formatDate(actionTimestampProvider.getActionTimestamp(), maskString);
        }
        // If none of the three sources applies, or the buffer returns null, entryData stays null.
        if (value != null) {
            entryData = new StringData(value, true);
        }
    }

    @Override
    public void visit(DocumentEntry documentEntry) {
        // -1 marks an entry that is not tied to a single document type.
        boolean isSingle = documentEntry.getSingleItemId() != -1;
        List<PopupTask> docTypesAtWork = instructionsetControllerLazy.get().getDocTypesAtWork(isSingle);
        // An absent or empty list of document types gives the skip answer, an empty hidden string.
        if (docTypesAtWork == null || docTypesAtWork.isEmpty()) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "No AtWork doc types found for Document entry: " + documentEntry.getId() + ". Skipping entry.");
            entryData = new HiddenStringData("");
            return;
        }
        // For a single-type entry, the id must appear among the returned types. A match leaves
        // entryData null, so no automatic answer is given; only a miss sets the skip answer.
        if (isSingle) {
            boolean typeFound = false;
            for (PopupTask docType : docTypesAtWork) {
                if (docType.getId() == documentEntry.getSingleItemId()) {
                    typeFound = true;
                    break;
                }
            }
            if (!typeFound) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "AtWork doc type with unique id " + documentEntry.getSingleItemId() + " not found for Document entry " + documentEntry.getId() + ". Skipping entry.");
                entryData = new HiddenStringData("");
            }
        }
    }

    @Override
    public void visit(LoadTableContentsEntry loadTableContentsEntry) {
        entryData = new EmptyData(true);
    }

    @Override
    public void visit(CopySystemToBufferEntry copySystemToBufferEntry) {
        // The value already in the destination buffer becomes the hidden answer. TextUtils.isEmpty
        // treats null and "" alike, so either one yields EmptyData instead.
        String value = getBuffer().getString(copySystemToBufferEntry.getDestinationBuffer());
        if (!TextUtils.isEmpty(value)) {
            entryData = new HiddenStringData(value);
        } else {
            entryData = new EmptyData(true);
        }
    }

    @Override
    public void visit(InfoMessageEntry infoMessageEntry) {
        // no automatic answer
    }

    @Override
    public void visit(NumericEntry numericEntry) {
        // Same rule as the alphanumeric entry: the numeric buffer is read as a string, so the
        // answer text is whatever string form the buffer returns.
        if (numericEntry.isAutoSelect() && numericEntry.getDisplayFromStorage() != null) {
            String enteredText = getBuffer().getString(numericEntry.getDisplayFromStorage());
            entryData = new StringData(enteredText, true);
        }
    }

    @Override
    public void visit(PictureEntry pictureEntry) {
        // no automatic answer
    }

    @Override
    public void visit(SetNextQpEntry setNextQpEntry) {
        // A cancel flag turns the answer into CancelCurrentQuestionPath; otherwise the entry gets
        // EmptyData, so this entry always gets some answer.
        if (setNextQpEntry.isCancelCurrentQp()) {
            entryData = new CancelCurrentQuestionPath(true);
        } else {
            entryData = new EmptyData(true);
        }
    }

    @Override
    public void visit(ScanNfcEntry scanNfcEntry) {
        // Without a planning context, the configuration lookup uses planning id -1 at level NONE.
        PlanningContext context = planningContextProvider.getPlanningContext();
        long planningId = context == null ? -1 : context.getPlanningId();
        String[] processConfig = PlanningConfigDAL.getInstance().getConfiguration("205",
                planningId, PlanningLevel.NONE);
        // Element 5 of configuration "205" holds the flag. A missing configuration, or one with
        // five or fewer elements, falls back to "0". Example: an array of length 5 has no index 5,
        // so "0" is used and the entry is answered with EmptyData.
        String showNfcValue = (processConfig == null || processConfig.length <= 5) ?
                "0" : processConfig[5];
        // The entry is answered with EmptyData unless the flag equals "1" ignoring case and the
        // device reports the NFC system feature; only when both hold does entryData stay null.
        if (!showNfcValue.equalsIgnoreCase("1") ||
                !FlexApplication.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            // NFC scanning is disabled or not available on this device
            entryData = new EmptyData(true);
        }
    }

    @Override
    public void visit(SetPictureEditEntry setPictureEditEntry) {
        // fileName stays null unless the storage buffer is a STRING whose value starts with the
        // [EditPic] prefix. The prefix is cut off, so "[EditPic]a.jpg" becomes "a.jpg".
        String fileName = null;
        if (setPictureEditEntry.getDisplayFromStorage() != null && setPictureEditEntry.getDisplayFromStorage().getType().equals(BufferType.STRING)) {
            String textBufferValue = getBuffer().getString(setPictureEditEntry.getDisplayFromStorage());
            if (textBufferValue.startsWith("[EditPic]")) {
                fileName = textBufferValue.substring("[EditPic]".length());
            }
        }

        // The file search runs before the context lookup, so both are always evaluated even when
        // one of them fails.
        File foundFile = FilesUtility.searchFileFromDirectory(
                DirectoryProvider.getDocumentsDir(FlexApplication.getAppContext()),
                fileName, 0);
        // getTargetPlanningContext may already have stored an empty hidden string; the EmptyData
        // below then replaces it.
        PlanningContext targetPlanningContext = getTargetPlanningContext(setPictureEditEntry);
        // Either a missing target context or a missing file gives EmptyData. When both are
        // present, entryData stays null.
        if (targetPlanningContext == null || foundFile == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning context mismatch for SetDocument entry " + setPictureEditEntry.getId() + ". Skipping entry.");
            entryData = new EmptyData(true);
        }
    }

    @Override
    public void visit(ScanStateEntry scanStateEntry) {
        entryData = new EmptyData(true);
    }

    @Override
    public void visit(SendTextMessageEntry sendTextMessageEntry) {
        // The whole message is built now and handed over as the hidden answer; a null parts list
        // gives a HiddenStringData holding null.
        String textMessage = generateTextMessage(sendTextMessageEntry.getMessageParts());
        entryData = new HiddenStringData(textMessage);
    }

    /**
     * Concatenates the parts in sorted order. Each part contributes either a fixed text or a
     * buffer value, followed by a line separator when requested.
     */
    private String generateTextMessage(List<MessagePart> parts) {
        if (parts == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Sorts the received list in place by MessagePart's natural ordering, so the list passed
        // in is reordered as a side effect.
        Collections.sort(parts);
        for (MessagePart messagePart : parts) {
            String textValue = "";
            // A positive fixed text id wins over a text buffer, and a part with neither appends an
            // empty string but still honours its new-line flag. Example: a fixed part "Temp: " and
            // a buffer part "5" with a new line give "Temp: 5" followed by the line separator.
            if (messagePart.getTextFixId() > 0) {
                textValue = getTextById(messagePart.getTextFixId());
            } else if (messagePart.getTextBuffer() != null) {
                textValue = getBuffer().getString(messagePart.getTextBuffer());
            }
            stringBuilder.append(textValue);
            if (messagePart.isNewLineAfter()) {
                stringBuilder.append(GlobalConstants.lineSeparator());
            }
        }

        return stringBuilder.toString();
    }

    @Override
    public void visit(SetDocumentEntry setDocumentEntry) {
        // Only the target context is checked; when it resolves, entryData stays null.
        PlanningContext targetPlanningContext = getTargetPlanningContext(setDocumentEntry);
        if (targetPlanningContext == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning context mismatch for SetDocument entry " + setDocumentEntry.getId() + ". Skipping entry.");
            entryData = new HiddenStringData("");
        }
    }

    @Override
    public void visit(SetExtraInfoEntry setExtraInfoEntry) {
        PlanningContext targetPlanningContext = getTargetPlanningContext(setExtraInfoEntry);
        if (targetPlanningContext == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning context mismatch for SetExtraInfo entry " + setExtraInfoEntry.getId() + ". Skipping entry.");
            entryData = new HiddenStringData("");
            return;
        }
        // An automatic answer needs all three conditions: auto-select, single-item mode and a real
        // item id rather than -1. Otherwise entryData stays null.
        if (setExtraInfoEntry.isAutoSelect() && setExtraInfoEntry.isSingleItem() && setExtraInfoEntry.getSingleItemId() != -1) {
            provideAutomaticAnswerForProblemsOrExtraInfo(setExtraInfoEntry, targetPlanningContext, setExtraInfoEntry.getDisplayFromStorage(), setExtraInfoEntry.getSingleItemId(), FeatureType.EXTRA_INFO);
        }
    }

    @Override
    public void visit(SetHyperlinkEntry setHyperlinkEntry) {
        PlanningContext targetPlanningContext = getTargetPlanningContext(setHyperlinkEntry);
        if (targetPlanningContext == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning context mismatch for SetHyperlink entry " + setHyperlinkEntry.getId() + ". Skipping entry.");
            entryData = new HiddenStringData("");
            return;
        }
        // Links come from configuration "202" of the target planning context; an absent or empty
        // array gives the skip answer.
        String[] links = PlanningConfigDAL.getInstance().getConfiguration("202", targetPlanningContext);
        if (links == null || links.length == 0) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "No hyperlinks found for planning: " + targetPlanningContext.getPlanningId());
            entryData = new HiddenStringData("");
            return;
        }
        // The message carries the entry id, a search scope converted from the landing-page link
        // type value, and the single item id. LinkParser uses it to filter the configured links,
        // resolving text ids through the text provider.
        HyperlinkMessage hyperlinkMessage = new HyperlinkMessage(setHyperlinkEntry.getId());
        hyperlinkMessage.setState(SearchScope.fromValue(setHyperlinkEntry.getLandingPageLinkType().getValue()));
        hyperlinkMessage.setSingleItemId(setHyperlinkEntry.getSingleItemId());
        List<LocationInfo> planningHyperLinks = LinkParser.filterLinks(hyperlinkMessage, links, textProvider::getTextById);
        // A non-empty filtered list leaves entryData null.
        if (planningHyperLinks == null || planningHyperLinks.isEmpty()) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "No hyperlinks found for SetHyperlink entry " + setHyperlinkEntry.getId());
            entryData = new HiddenStringData("");
        }
    }

    @Override
    public void visit(SetJobEntry setJobEntry) {
        // Uses the current context directly rather than getTargetPlanningContext, and continues
        // only for contexts at PLACE level.
        PlanningContext context = planningContextProvider.getPlanningContext();
        if (context == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "No planning context for SetJob entry: " + setJobEntry.getId() + ". Skipping entry.");
            entryData = new HiddenStringData("");
            return;
        }
        if (context.getPlanningLevel() != PlanningLevel.PLACE) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning context mismatch for SetJob entry " + setJobEntry.getId()
                    + ", expecting a place or job, got: " + context.getPlanningLevel() + " (id: " + context.getPlanningId() + "). Skipping entry.");
            entryData = new HiddenStringData("");
            return;
        }
        // Jobs are looked up by the place's planning id; if none are found, the entry gets the
        // skip answer.
        List<JobItem> plannedJobs = planningControllerLazy.get().getJobListForPlace(context.getPlanningId());
        if (plannedJobs == null || plannedJobs.isEmpty()) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "No job children found for planning " + context.getPlanningId() + " (" + context.getPlanningLevel() + ") for SetJob entry " + setJobEntry.getId() + ". Skipping entry.");
            entryData = new HiddenStringData("");
        }
    }

    @Override
    public void visit(SetNumberEntry setNumberEntry) {
        // only does a set, no need for an auto-answer
        entryData = new EmptyData(true);
    }

    @Override
    public void visit(SetPalletEntry setPalletEntry) {
        // Same target-context check as the other set entries; a failed lookup gives the skip
        // answer.
        PlanningContext targetPlanningContext = getTargetPlanningContext(setPalletEntry);
        if (targetPlanningContext == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning context mismatch for SetPallet entry " + setPalletEntry.getId() + ". Skipping entry.");
            entryData = new HiddenStringData("");
            return;
        }
        // Only auto-select, single-item entries with a real item id are processed further; all
        // others keep entryData null.
        if (setPalletEntry.isAutoSelect() && setPalletEntry.isSingleItem() && setPalletEntry.getSingleItemId() != -1) {
            // Fetches the PALLET feedback definition for the target context. The log text treats
            // null as the feedback having been removed between lookup and use.
            IFormElement pallets = planningEntryControllerLazy.get().getFeedbackItems(targetPlanningContext, FeatureType.PALLET);
            if (pallets == null) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Timing issue: feedback got removed while evaluating SetPallet entry "
                        + setPalletEntry.getId() + ". Skipping entry.");
                entryData = new HiddenStringData("");
                return;
            }
            long singleItemId = setPalletEntry.getSingleItemId();
            // applySingleItemFilter reports whether the item id was found; only then is the pallet
            // feedback written from the buffers.
            if (FormElementAssembler.applySingleItemFilter(pallets, singleItemId)) {
                generateSingleItemPalletInfo(setPalletEntry, targetPlanningContext, pallets);
            } else {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Single item with id " + singleItemId + " could not be found for SetPallet entry " + setPalletEntry.getId());
            }
            // Set whether or not the item was found, so every auto-select single-item pallet entry
            // that gets this far is answered with an empty hidden string.
            entryData = new HiddenStringData("");
        }
    }

    @Override
    public void visit(SetPictureEntry setPictureEntry) {
        PlanningContext targetPlanningContext = getTargetPlanningContext(setPictureEntry);
        if (targetPlanningContext == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning context mismatch for SetPicture entry " + setPictureEntry.getId() + ". Skipping question.");
            entryData = new HiddenStringData("");
        }
    }

    @Override
    public void visit(SetProblemEntry setProblemEntry) {
        PlanningContext targetPlanningContext = getTargetPlanningContext(setProblemEntry);
        if (targetPlanningContext == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning context mismatch for SetProblem entry " + setProblemEntry.getId() + ". Skipping question.");
            entryData = new HiddenStringData("");
            return;
        }
        if (setProblemEntry.isAutoSelect() && setProblemEntry.isSingleItem() && setProblemEntry.getSingleItemId() != -1) {
            provideAutomaticAnswerForProblemsOrExtraInfo(setProblemEntry, targetPlanningContext, setProblemEntry.getDisplayFromStorage(), setProblemEntry.getSingleItemId(), FeatureType.ANOMALY);
        }
    }

    @Override
    public void visit(SetProductEntry setProductEntry) {
        // Uses the current context and accepts only PLACE or JOB levels; product children are then
        // requested for that context.
        PlanningContext context = planningContextProvider.getPlanningContext();
        if (context == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "No planning context for SetProduct entry " + setProductEntry.getId() + ". Skipping question.");
            entryData = new HiddenStringData("");
            return;
        }
        if (context.getPlanningLevel() != PlanningLevel.PLACE && context.getPlanningLevel() != PlanningLevel.JOB) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning context mismatch for SetProduct entry " + setProductEntry.getId()
                            + ", expecting a place or job, got: " + context.getPlanningLevel() + " (id: " + context.getPlanningId() + "). Skipping question."
            );
            entryData = new HiddenStringData("");
            return;
        }
        List<ProductItem> products = planningControllerLazy.get().getProductChildren(context);
        if (products == null || products.isEmpty()) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "No product children found for planning " + context.getPlanningId() + " ("
                    + context.getPlanningLevel() + ") for SetProduct entry: " + setProductEntry.getId() + ". Skipping question.");
            entryData = new HiddenStringData("");
        }
    }

    @Override
    public void visit(SetScanEntry setScanEntry) {
        PlanningContext targetPlanningContext = getTargetPlanningContext(setScanEntry);
        if (targetPlanningContext == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning context mismatch for SetScan entry: " + setScanEntry.getId());
            entryData = new HiddenStringData("");
            return;
        }
        // Even when the target resolves, only PLACE or JOB targets keep entryData null.
        if (targetPlanningContext.getPlanningLevel() != PlanningLevel.PLACE && targetPlanningContext.getPlanningLevel() != PlanningLevel.JOB) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning context for SetScan entry " + setScanEntry.getId() + " is not a place or job.");
            entryData = new HiddenStringData("");
        }
    }

    @Override
    public void visit(SetShareEntry setShareEntry) {
        PlanningContext targetPlanningContext = getTargetPlanningContext(setShareEntry);
        if (targetPlanningContext == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning context mismatch for SetShare entry " + setShareEntry.getId());
            entryData = new HiddenStringData("");
            return;
        }
        // shareId is the text looked up by the single item id and is used to filter the
        // third-party module settings; without single-item mode the filter is null.
        String shareId = null;
        if (setShareEntry.isSingleItem() && setShareEntry.getSingleItemId() != -1) {
            shareId = getTextById(setShareEntry.getSingleItemId());
        }

        JSONArray shares = PlanningConfigDAL.getInstance().getThirdPartyModuleSettings(targetPlanningContext, shareId);
        // No matching settings gives the skip answer.
        if (shares == null || shares.length() == 0) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "No shares found for SetShare entry " + setShareEntry.getId() + ", current planning: " + targetPlanningContext.getPlanningId() +
                    ", filter: " + shareId);
            entryData = new HiddenStringData("");
        }
    }

    @Override
    public void visit(SetSignatureEntry setSignatureEntry) {
        PlanningContext targetPlanningContext = getTargetPlanningContext(setSignatureEntry);
        if (targetPlanningContext == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning context mismatch for SetSignature entry " + setSignatureEntry.getId());
            entryData = new HiddenStringData("");
            return;
        }
        // Process options "201" and signature options "200" together decide, through
        // PlanningConfigUtility, whether the signature module is shown. When it is not, the entry
        // is skipped and both arrays are logged.
        String[] processOptions = PlanningConfigDAL.getInstance().getConfiguration("201", targetPlanningContext);
        String[] signatureOptions = PlanningConfigDAL.getInstance().getConfiguration("200", targetPlanningContext);
        if (!PlanningConfigUtility.showSignatureModule(targetPlanningContext, processOptions, signatureOptions)) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Signature disabled for planning item " + targetPlanningContext.getLogString()
                            + ". Process: " + Arrays.toString(processOptions) + ", signature: " + Arrays.toString(signatureOptions)
            );
            entryData = new HiddenStringData("");
        }
    }

    @Override
    public void visit(SetStringEntry setStringEntry) {
        // only does a set, no need for an auto-answer
        entryData = new EmptyData(true);
    }

    @Override
    public void visit(ShowTableContentsEntry showTableContentsEntry) {
        // The entry's LTC references are turned into planning ids; an absent or empty result gives
        // the skip answer.
        List<Long> planningItemIds = questionPathFeedbackControllerLazy.get().getPlanningIdsByLtcReferenceIds(showTableContentsEntry.getLtcReferences());
        if (planningItemIds == null || planningItemIds.isEmpty()) {
            entryData = new HiddenStringData("");
            return;
        }
        List<PlanningItemBase> plannings = planningControllerLazy.get().getPlanningItems(planningItemIds);
        // Finished and provisionally finished items are dropped unless checked-off items are to be
        // shown. If nothing remains, the entry is skipped; otherwise entryData stays null.
        if (!showTableContentsEntry.isShowCheckedOff()) {
            PlanningFilterUtility.removeFinishedAndProvisionallyFinishedItems(plannings);
        }
        if (plannings == null || plannings.isEmpty()) {
            entryData = new HiddenStringData("");
        }
    }

    @Override
    public void visit(SignatureEntry signatureEntry) {
        entryData = new EmptyData(true);
    }

    @Override
    public void visit(StringLengthEntry stringLengthEntry) {
        entryData = new EmptyData(true);
    }

    @Override
    public void visit(TrailerConnectEntry trailerConnectEntry) {
        // The trailer value is read from the source buffer and returned as hidden data, whatever
        // it holds, including an empty value.
        String trailerValue = getBuffer().getString(trailerConnectEntry.getSourceBuffer());
        Log.d(TAG, "trailer connect: " + trailerValue);
        entryData = new HiddenStringData(trailerValue);
    }

    @Override
    public void visit(TrailerDisconnectEntry trailerDisconnectEntry) {
        entryData = new EmptyData(true);
    }

    @Override
    public void visit(TrailerSelectEntry trailerSelectEntry) {
        // The entry is answered with EmptyData only when there is no trailer list and no onOther
        // option. A non-empty list or an onOther option leaves entryData null.
        List<String> trailers = trailerControllerLazy.get().getTrailerList();
        if ((trailers == null || trailers.isEmpty()) && trailerSelectEntry.getOnOther() == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Trailer select without list of trailers and onOther selection. Skipping entry: " + trailerSelectEntry.getId());
            entryData = new EmptyData(true);
        }
    }

    @Override
    public void visit(UnsupportedEntry unsupportedEntry) {
        entryData = new EmptyData(true);
    }

    @Override
    public void visit(ChoiceVar choiceVarEntry) {
        // Read once and used by both the selection pass and the visibility count below.
        List<ChoiceDetail> choiceDetails = choiceVarEntry.getChoiceDetails();
        // Selection follows the same rules as the Choice entry, including the -1 sentinel and
        // last-match-wins.
        if (choiceVarEntry.isAutoSelect() && choiceVarEntry.getDisplayFromStorage() != null) {
            int selectedInt = -1;
            String selectedVar = null;
            switch (choiceVarEntry.getDisplayFromStorage().getType()) {
                case STRING:
                    selectedVar = getBuffer().getString(choiceVarEntry.getDisplayFromStorage());
                    break;
                case DOUBLE:
                    selectedInt = getBuffer().getInt(choiceVarEntry.getDisplayFromStorage());
                    break;
                case INT:
                    selectedInt = getBuffer().getInt(choiceVarEntry.getDisplayFromStorage());
                    break;
            }
            for (ChoiceDetail choiceDetail : choiceDetails) {
                String choiceString = getTextById(choiceDetail.getTextId());
                if ((selectedVar != null && selectedVar.equals(choiceString)) || (selectedInt != -1 && choiceDetail.getIndex() == selectedInt)) {
                    entryData = new SelectedChoice(choiceDetail.getIndex(), true);
                }
            }
        }

        // count the choices whose text buffer is empty and which are hidden in that case
        int nullOrEmpty = 0;
        // A detail counts as hidden only if it has a text buffer whose value is non-null and blank
        // after trimming, and showIfBufferEmpty is false. A detail without a text buffer is never
        // counted, so it stops the EmptyData replacement below.
        for (ChoiceDetail choiceDetail : choiceDetails) {
            BufferReference textBuffer = choiceDetail.getDisplayFromStorageString();
            boolean showIfBufferEmpty = choiceDetail.isShowIfBufferEmpty();
            String value = null;
            if (textBuffer != null) {
                // This overload of getString takes the buffer index rather than the
                // BufferReference itself.
                value = getBuffer().getString(textBuffer.getIndex());
            }
            if (textBuffer != null && value != null && value.trim().isEmpty() && !showIfBufferEmpty) {
                nullOrEmpty++;
            }
        }

        // When every detail is hidden, EmptyData replaces any selection made above. Example: three
        // details with blank buffers and showIfBufferEmpty false give 3 == 3; an empty detail list
        // gives 0 == 0 and also yields EmptyData.
        if (nullOrEmpty == choiceDetails.size()) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "All TextBuffer values are empty and ShowBufferIf Empty entry is false.");
            entryData = new EmptyData(true);
        }
    }

    @Override
    public void visit(ECmrEntry ECmrEntry) {
        // The only entry answered with SetECmrData.
        entryData = new SetECmrData();
    }

    @Override
    public void visit(CopyPlanningToBufferEntry copyPlanningToBufferEntry) {
        entryData = new HiddenStringData("");
    }

    @Override
    public void visit(SetNextViewEntry setNextViewEntry) {
        entryData = new EmptyData(true);
    }

    /**
     * Asks the provider on every call instead of caching, so whichever buffer the provider returns
     * at that moment is the one read or changed.
     */
    private QuestionPathBuffer getBuffer() {
        return bufferProvider.getBuffer();
    }

    private String getTextById(long textId) {
        return textProvider.getTextById(textId);
    }

    @Override
    public void visit(ConvertEntry convertEntry) {
        // only does conversions, no need for an auto-answer
        entryData = new EmptyData(true);
    }

    @Override
    public void visit(CopyNumberEntry copyNumberEntry) {
        // only does a copy, no need for an auto-answer
        entryData = new EmptyData(true);
    }

    @Override
    public void visit(CopyStringEntry copyStringEntry) {
        // only does a copy, no need for an auto-answer
        entryData = new EmptyData(true);
    }

    @Override
    public void visit(CopyStringVarEntry copyStringVarEntry) {
        // only does a copy, no need for an auto-answer
        entryData = new EmptyData(true);
    }

    @Override
    public void visit(NumericOperationEntry numericOperationEntry) {
        // only does a calculation, no need for an auto-answer
        entryData = new EmptyData(true);
    }

    /**
     * Maps the entry's landing-page link type to a planning level and asks the planning controller
     * for the context at that level, starting from the current one.
     */
    private PlanningContext getTargetPlanningContext(BaseSetEntry setEntry) {
        IPlanningController planningController = planningControllerLazy.get();
        PlanningContext currentContext = planningContextProvider.getPlanningContext();
        // Besides returning null, this branch writes the skip answer into entryData itself; every
        // caller in this class then sets entryData again anyway.
        if (currentContext == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "No planning context for entry " + setEntry.getId());
            entryData = new HiddenStringData("");
            return null;
        }
        PlanningLevel landingPageLevel = EnumConverter.toPlanningLevel(setEntry.getLandingPageLinkType());
        PlanningContext targetContext = planningController.getPlanningContextByPlanningLevel(currentContext, landingPageLevel);
        // A null target is only logged here and entryData is left untouched, so the caller decides
        // the answer.
        if (targetContext == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "No planning context found for entry " + setEntry.getId()
                    + " (current planning context: " + currentContext.getPlanningLevel() + " " + currentContext.getPlanningId() + ", target level: " + landingPageLevel + ")");
        }
        return targetContext;
    }

    /**
     * Writes the buffer value as feedback for one problem or extra-info item and returns that
     * value as the hidden answer.
     */
    private void provideAutomaticAnswerForProblemsOrExtraInfo(BaseSetEntry setEntry, PlanningContext targetContext, BufferReference displayFromStorage, long singleItemId, FeatureType featureType) {
        // Defaults to an empty string when no storage buffer is set, so the feedback is still
        // written, with an empty value.
        String bufferValue = "";
        if (displayFromStorage != null) {
            bufferValue = getBuffer().getString(displayFromStorage);
        }
        IFormElement formElement = planningEntryControllerLazy.get().getFeedbackItems(targetContext, featureType);
        if (formElement == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Could not find landing page form element definition for " + featureType + " entry " + setEntry.getId());
            entryData = new HiddenStringData("");
            return;
        }
        // When the single-item filter finds the item, the helper is built on the filtered element.
        // The first of its form elements receives the buffer value through processInput, and
        // updateFeedback(false) then stores it.
        if (FormElementAssembler.applySingleItemFilter(formElement, singleItemId)) {
            AnomalyExtraInfoHelper anomalyExtraInfoHelper = new AnomalyExtraInfoHelper(targetContext, featureType, formElement, null, planningEntryControllerLazy.get());
            IFormElement singleAnomaly = anomalyExtraInfoHelper.getFormElements().get(0);
            anomalyExtraInfoHelper.processInput(singleAnomaly, bufferValue);
            anomalyExtraInfoHelper.updateFeedback(false);
            entryData = new HiddenStringData(bufferValue);
        } else {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Single item with id " + singleItemId
                    + " could not be found for " + featureType + " entry " + setEntry.getId());
            entryData = new HiddenStringData("");
        }
    }

    private void generateSingleItemPalletInfo(SetPalletEntry setPalletEntry, PlanningContext context, IFormElement pallets) {
        // The first child of the first row is taken as the pallet type element; its allowMultiple
        // option chooses between the special and the normal pallet paths.
        IFormElement palletTypeFormElement = pallets.getChildren().get(0).get(0);
        if (palletTypeFormElement.getChoicedetailShowOptions().isAllowMultiple()) {
            generateSingleItemSpecialPalletInfo(setPalletEntry, context, palletTypeFormElement);
        } else {
            generateSingleItemNormalPalletInfo(setPalletEntry, context, palletTypeFormElement);
        }
    }

    private void generateSingleItemSpecialPalletInfo(SetPalletEntry setPalletEntry, PlanningContext context, IFormElement palletTypeFormElement) {
        // Load and unload are null when the entry has no buffer for them; otherwise each is the
        // buffer's int value widened to Long.
        Long loadValue = (setPalletEntry.getDisplayFromStorageLoad() != null) ? new Long((long) getBuffer().getInt(setPalletEntry.getDisplayFromStorageLoad())) : null;
        Long unloadValue = (setPalletEntry.getDisplayFromStorageUnload() != null) ? new Long((long) getBuffer().getInt(setPalletEntry.getDisplayFromStorageUnload())) : null;
        // The special pallet is named after the first grandchild's title. The generated elements
        // are appended as a new child row before the whole pallet type element is processed.
        String palletTypeTitle = palletTypeFormElement.getChildren().get(0).get(0).getTitle();
        List<IFormElement> specialPalletFormElements = FormElementAssembler.makeSpecialPalletFormElements(palletTypeFormElement, new SpecialPallet(palletTypeTitle, loadValue, unloadValue));
        palletTypeFormElement.getChildren().add(specialPalletFormElements);
        formElementProcessingControllerLazy.get().processPalletDataFormElements(context, Collections.singletonList(palletTypeFormElement));
    }

    private void generateSingleItemNormalPalletInfo(SetPalletEntry setPalletEntry, PlanningContext context, IFormElement palletTypeFormElement) {
        // Load goes into child [0][0] and unload into child [0][1] of the first row; when a buffer
        // reference is absent, that child's value is left unchanged.
        if (setPalletEntry.getDisplayFromStorageLoad() != null) {
            int load = getBuffer().getInt(setPalletEntry.getDisplayFromStorageLoad());
            palletTypeFormElement.getChildren().get(0).get(0).setValue(String.valueOf(load));
        }

        if (setPalletEntry.getDisplayFromStorageUnload() != null) {
            int unload = getBuffer().getInt(setPalletEntry.getDisplayFromStorageUnload());
            palletTypeFormElement.getChildren().get(0).get(1).setValue(String.valueOf(unload));
        }
        // Processing runs even when neither buffer is set, using the element as it already was.
        formElementProcessingControllerLazy.get().processPalletDataFormElements(context, Collections.singletonList(palletTypeFormElement));
    }
}
