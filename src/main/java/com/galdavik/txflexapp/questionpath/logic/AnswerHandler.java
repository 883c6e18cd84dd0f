/*
 * Turns question-path answers and instructions into variable writes and planning operations.
 * onAction stores the answer element and request id, then passes the handler to event.update; the
 * visit methods that run from there read those two fields, so they depend on that order. Most
 * visit methods unpack the stored answer with an ElementVisitor and write its value into
 * copyBuffer variables keyed by StatusPair, or copy planning, system or device values into them.
 * Others hand operations to planningContext, which also supplies the current planning selection.
 * The remaining callbacks send text messages and documents, hand saved eCMR values to the ObtaLia
 * launcher, post UI launch events and report finished planning statuses.
 */
package com.galdavik.txflexapp.questionpath.logic;

import android.text.TextUtils;

import app.flex.FlexApplication;

import app.entries.AddStringEntry;
import app.entries.ConvertEntry;
import app.entries.CopyNumberEntry;
import app.entries.CopyStringEntry;
import app.entries.CopyStringVarEntry;
import app.entries.NumericOperationEntry;
import app.entries.SetNumberEntry;
import app.entries.SetStringEntry;
import app.entries.StringLenEntry;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galdavik.txflexapp.ecmr.ObtaLiaServiceConfiguration;
import com.galdavik.txflexapp.ecmr.TransportExecution;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import app.obtalia.ObtaLiaLauncherContract;

import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;

import app.visitor.DocumentVisitor;

import ecmr.EcmrEntry;

import planning.operations.CopyBufferToPlanningOperation;
import planning.operations.DelayedTextMessageOperation;
import planning.operations.EcmrEntryEndOperation;
import planning.operations.FinishPlanningOperation;
import planning.operations.NextQuestionPathOperation;
import planning.operations.SendDocumentsOperation;
import planning.operations.SendSignaturePicOperation;
import planning.operations.SetNextViewEndOperation;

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

import app.protocol.ObjectType;
import app.protocol.PlanningField;
import app.protocol.ReportField;

import app.questionpath.message.AlphaNumericField;
import app.questionpath.message.ChoiceField;
import app.questionpath.message.ChoiceVarField;
import app.questionpath.message.CopySystemToBufInstruction;
import app.questionpath.message.DateTimeField;
import entry.DocumentSessionEntry;
import app.questionpath.message.NextViewMessage;
import app.questionpath.message.NumericField;
import app.questionpath.message.PlainMessage;
import app.questionpath.message.ScanNfcInstruction;
import entry.ScanStateEntry;
import app.questionpath.message.SendTextMessageInstruction;
import app.questionpath.message.SetDocDocscanInstruction;
import app.questionpath.message.SetDocPictureInstruction;
import app.questionpath.message.SetNextQpInstruction;
import entry.SignatureEntry;

import dagger.Lazy;

import app.instructionset.InstructionSetService;

import app.model.Event;
import app.model.PopupOption;
import app.model.StatusPair;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

import app.questionpath.message.CompareAndJumpInstruction;
import app.questionpath.message.DecrementAndJumpInstruction;
import app.questionpath.message.InfoMessageInstruction;

import app.helper.ElementTypeMapper;

import app.codes.MessageFolder;

import app.messages.MessageRepository;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.ObcCommunicationControl;

import app.picture.PictureService;

import app.planning3.PlanningConfigDal;

import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;

import app.pallet.PlaceItem;
import app.pallet.PlanningEntry;
import visitor.OperationVisitor;
import app.pallet.PlanningItemBase;
import app.pallet.ProductItem;
import app.pallet.Trip;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import com.galdavik.txflexapp.questionpath.interfaces.ActionTimestampProvider;

import app.provider.EntryView;
import app.provider.ViewProvider;

import app.records.RecordStore;

import app.message2.DocumentMessage;
import app.message2.DoubleDataElement;
import app.message2.EditPictureMessage;
import app.message2.Element2;
import app.message2.EmptyElement;
import app.message2.HiddenStringElement;
import app.message2.IntDataElement;
import app.message2.LocationMessage;
import app.message2.NfcScanMessage;
import app.message2.SelectedChoiceElement;
import app.message2.SelectedJobMessage;
import app.message2.SelectedProductMessage;
import app.message2.TrailerSelectionMessage;

import visitor.ElementVisitor;


import app.controller.AtWorkDocumentRepository;
import app.controller.NoteStore;
import app.controller.TrackingStore;

import app.session.UserSession;

import app.settings.AtWorkSettings;

import report.config.DataBatch;
import report.config.LabeledUnit;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;

import app.commands.ActionEntry;
import app.commands.CommandEntry;
import app.commands.EmptyEntry;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Acts as callback and visitor for one question path at a time: currentResponse and requestId hold
 * the answer being processed and are overwritten on each onAction call.
 */
public final class AnswerHandler implements QuestionPathCallback, DocumentVisitor {
    /**
     * Receives every planning operation built here, gives the planning selection used to resolve
     * items, and takes the ids found by LTC filtering.
     */
    public final PlanningContext planningContext;
    /**
     * Holds the question-path variables; getBuffer() reads and writes them by StatusPair or by
     * code.
     */
    public final ViewProvider copyBuffer;
    /**
     * Its formatTime turns option periods and entry amounts into the text that is stored or
     * parsed.
     */
    public final EntryView stringResolver;
    /**
     * Gives the activity start time in seconds since 2000; both start-time cases of
     * visitCopySystemToBuf use it.
     */
    public final ActionTimestampProvider timeSource;
    /**
     * Each Lazy is resolved by get() at the point of use and cast to a concrete service there. A
     * binding of another type therefore fails with ClassCastException at that call, not at
     * injection.
     */
    @Inject
    public Lazy messageModule;
    @Inject
    public Lazy planningRepository;
    @Inject
    public Lazy driverProvider;
    @Inject
    public Lazy planningStatusUpdater;
    @Inject
    public Lazy documentSessions;
    @Inject
    public Lazy documentSender;
    @Inject
    public Lazy trailerCouplingProvider;
    @Inject
    public Lazy tachoCardData;
    @Inject
    public Lazy driverNameProvider;
    @Inject
    public Lazy ecmrEntryStore;
    @Inject
    public Lazy obtaLiaConfigStore;
    /**
     * Set by onAction. findPlanningItem and getPlanningContextFor replace it with an empty
     * HiddenStringElement when there is no planning context.
     */
    public Element2 currentResponse;
    /**
     * Set by onAction and copied into each operation built during that call, so the operation can
     * be matched to its request.
     */
    public int requestId;


    /**
     * Injection runs before the collaborators are stored, so every Lazy field is set before any
     * callback can use it.
     */
    public AnswerHandler(PlanningContext planningContext, ViewProvider copyBuffer, EntryView stringResolver, ActionTimestampProvider timeSource) {
        FlexApplication.getInstance().getComponent().inject(this);
        this.planningContext = planningContext;
        this.copyBuffer = copyBuffer;
        this.stringResolver = stringResolver;
        this.timeSource = timeSource;
    }


    @Override
    public void visitSetDocumentItem(SetDocumentItem item) {
        // Only a document answer is handled: its timestamp and title go into a
        // SendDocumentsOperation tagged with the current request id.
        currentResponse.accept(new ElementVisitor() {
            @Override
            public void visitDocument(DocumentMessage message) {
                long timeStamp = message.getTimestamp();
                String name = message.getTitle();
                planningContext.visitPlanningOperation(new SendDocumentsOperation(requestId, timeStamp, name));
            }
        });
    }

    @Override
    public void visitSetDocDocscan(SetDocDocscanInstruction instruction) {
        // Does the same as visitSetDocumentItem, but reacts to the docscan instruction.
        currentResponse.accept(new ElementVisitor() {
            @Override
            public void visitDocument(DocumentMessage message) {
                long timeStamp = message.getTimestamp();
                String name = message.getTitle();
                planningContext.visitPlanningOperation(new SendDocumentsOperation(requestId, timeStamp, name));
            }
        });
    }

    @Override
    public void visitSetDocPicture(SetDocPictureInstruction instruction) {

    }

    @Override
    public void visitScanState(ScanStateEntry scanStateEntry) {

    }

    @Override
    public void visitCopyPlanToBufItem(CopyPlanToBufItem item) {
        // Both the target variable and the planning item must exist. Otherwise nothing is written,
        // and findPlanningItem has already logged the missing item or context.
        final StatusPair pair = item.getNode();
        final PlanningItemBase itemBase = findPlanningItem(item.getSourceType(), item.getId());
        if (pair == null || itemBase == null) {
            return;
        }
        // Each field is written as a number or as a string. Fields that only exist on one planning
        // level are checked by type, and a wrong level is logged instead of written.
        switch (item.getStatus()) {
            case TYPE -> {
                // TYPE stores the product line index, so it only works when the selection resolved
                // to a ProductItem.
                if (itemBase instanceof ProductItem productItem) {
                    copyBuffer.getBuffer().setNumericValue(pair, productItem.getLineIndex());
                } else {
                    logWrongPlanningLevel(item, itemBase);
                }
            }
            case COMMENT -> copyComment(itemBase, pair, item);
            case STATUS -> copyBuffer.getBuffer().setNumericValue(pair, itemBase.getExternalStatus().getValue());
            case ORDER -> copyBuffer.getBuffer().setNumericValue(pair, itemBase.getOrderId());
            case FLAGS -> copyBuffer.getBuffer().setNumericValue(pair, itemBase.getTiFlags());
            case POS_Y -> copyPosY(itemBase, pair, item);
            case POS_X -> copyPosX(itemBase, pair, item);
            // Both planning ids are stored as decimal text, not as numbers. Example: server id
            // 1234 becomes "1234".
            case PLANNING_ID -> copyBuffer.getBuffer().setStringValue(pair, String.valueOf(itemBase.getServerPlanningId()));
            case PLANNING_ID_OBC -> copyBuffer.getBuffer().setStringValue(pair, String.valueOf(itemBase.getMobilePlanningId()));
            case START_ACTION_ID -> copyStartActionId(itemBase, pair, item);
            case END_ACTION_ID -> {
                // END_ACTION_ID stores the trip position, so it is valid only when the selection
                // resolved to a Trip.
                if (itemBase instanceof Trip trip) {
                    copyBuffer.getBuffer().setNumericValue(pair, trip.getPosition());
                } else {
                    logWrongPlanningLevel(item, itemBase);
                }
            }
            case MAXIMUM_DURATION -> copyMaximumDuration(itemBase, pair, item);
            case TO_EXECUTION_TIME -> copyToExecutionTime(itemBase, pair, item);
            case FROM_EXECUTION_TIME -> copyFromExecutionTime(itemBase, pair, item);
            case CONFIG -> {
                // The entry amount becomes the lookup key for PlanningConfigDal, and the value
                // found for the item is stored as text. Example: amount 3 looks up key "3".
                String itemIndex = String.valueOf(item.getAmount());
                PlanningEntry entry = new PlanningEntry(itemBase);
                itemIndex = PlanningConfigDal.getInstance().getValue(entry, itemIndex);
                copyBuffer.getBuffer().setStringValue(pair, itemIndex);
            }
            case DISPLAY -> copyBuffer.getBuffer().setStringValue(pair, itemBase.getDisplayText());
            case TIMESTAMP_STATUS_CHANGED -> copyBuffer.getBuffer().setNumericValue(pair, itemBase.getExternalStatusTime());
            // Any field not listed is logged with the entry id, and the buffer is left unchanged.
            default -> LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Unsupported CopyPlanningToBuffer operation for entry " + item.getId());
        }

    }

    @Override
    public void onProgress(long entryId, int progress) {
        PlanningRepository repository = (PlanningRepository) planningRepository.get();
        repository.hasStatusFlag(entryId, progress);
    }

    @Override
    public void visitCopySystemToBuf(CopySystemToBufInstruction systemToBuf) {
        StatusPair pair = systemToBuf.getNode();
        ReportField field = systemToBuf.getTimeFormat();
        SharedPreferencesWrapper sharedPrefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        // An exception in any case is caught below and logged with the field, so that variable
        // keeps its earlier value.
        try {
            switch (field) {
                case CURRENT_TIME_IN_SECS_SINCE_2000_FORMAT -> {
                    // Synced seconds since 2000 are narrowed to int before storing, because the
                    // buffer value is written as an int here.
                    final long currentTime = TimeUtility.getSecondsSince2000Synced();
                    copyBuffer.getBuffer().setNumericValue(pair, (int) currentTime);
                }
                case START_TIME_ACTIVITY_IN_SECS_SINCE_2000_FORMAT -> {
                    final long startTime = timeSource.getActionTimestamp();
                    copyBuffer.getBuffer().setNumericValue(pair, (int) startTime);
                }
                case DRIVER_ID -> {
                    // DRIVER_ID takes the value of TrackingStore.getLastSyncTime, narrowed to int;
                    // CO_DRIVER_ID below uses getUpdateInterval in the same way.
                    final long driverId = ((TrackingStore) driverProvider.get()).getLastSyncTime();
                    copyBuffer.getBuffer().setNumericValue(pair, (int) driverId);
                }
                case CO_DRIVER_ID -> {
                    final long coDriverId = ((TrackingStore) driverProvider.get()).getUpdateInterval();
                    copyBuffer.getBuffer().setNumericValue(pair, (int) coDriverId);
                }
                case DRIVER_NAME -> {
                    final String driverName = ((TrackingStore) driverProvider.get()).getUserName();
                    // An empty tracked user name falls back to the customer name from UserSession.
                    // A null name throws here and is caught and logged below.
                    final String userName = driverName.isEmpty() ? ((UserSession) driverNameProvider.get()).getCustomerName(FlexApplication.getAppContext()) : driverName;
                    copyBuffer.getBuffer().setStringValue(pair, userName);
                }
                case CO_DRIVER_NAME -> {
                    final String coDriverName = ((TrackingStore) driverProvider.get()).getToken();
                    copyBuffer.getBuffer().setStringValue(pair, coDriverName);
                }
                case DRIVER_TACHO_CARD_ID -> {
                    // Loads record 726 and stores its unit labelled "id"; findIdValue gives ""
                    // when there is none. The co-driver case uses record 727.
                    final DataBatch tachoCardEntries = ((RecordStore) tachoCardData.get()).loadRecord(726L);
                    final String idValue = findIdValue(tachoCardEntries);
                    copyBuffer.getBuffer().setStringValue(pair, idValue);
                }
                case CO_DRIVER_TACHO_CARD_ID -> {
                    final DataBatch tachoCardEntries = ((RecordStore) tachoCardData.get()).loadRecord(727L);
                    final String idValue = findIdValue(tachoCardEntries);
                    copyBuffer.getBuffer().setStringValue(pair, idValue);
                }
                case TRUCK_LICENSE_PLATE -> {
                    // The resolved plate is written to the preference and then read back, so the
                    // variable receives what the preference store returns for "truckLicensePlate".
                    String truckPlateNumber = getTruckLicensePlate(pair);
                    sharedPrefs.putString("truckLicensePlate", truckPlateNumber);
                    truckPlateNumber = sharedPrefs.getString("truckLicensePlate", "");
                    copyBuffer.getBuffer().setStringValue(pair, truckPlateNumber);
                }
                case TRAILER_LICENSE_PLATE -> {
                    // Makes the same write-then-read round trip under "trailerLicensePlate".
                    // getTrailerLicensePlate may hand back null here.
                    String trailerPlateNumber = getTrailerLicensePlate(pair);
                    sharedPrefs.putString("trailerLicensePlate", trailerPlateNumber);
                    trailerPlateNumber = sharedPrefs.getString("trailerLicensePlate", "");
                    copyBuffer.getBuffer().setStringValue(pair, trailerPlateNumber);
                }
                case START_TIME_ACTIVITY_IN_YYYYMMDDHHMMSS_FORMAT -> {
                    // Converts the action timestamp to a Date and formats it as fourteen digits,
                    // year first, in the JVM default time zone.
                    final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    String startTime = format.format(TimeUtility.secondsSince2000ToDate(timeSource.getActionTimestamp()));
                    copyBuffer.getBuffer().setStringValue(pair, startTime);
                }
                case CURRENT_TIME_IN_YYYYMMDDHHMMSS_FORMAT -> {
                    final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    // Uses the device clock through new Date(), not the synced time, and formats
                    // it in the JVM default time zone.
                    final String utcTime = format.format(new Date());
                    copyBuffer.getBuffer().setStringValue(pair, utcTime);
                }
                case FLEX_STATE -> {
                    // Stores the OBC connection state as its int value.
                    ConnectionState connectionType = ObcCommunicationControl.getInstance().getConnectionState();
                    copyBuffer.getBuffer().setNumericValue(pair, connectionType.getValue());
                }
                default -> LogUtility.log("AnswerHandler", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Unsupported CopySystemToBuffer operation: " + field);
            }
        } catch (Exception e) {
            LogUtility.logException("AnswerHandler", LogType.QP, "Exception while storing " + field, e);
        }

    }

    /**
     * Result comes from the "truckLicensePlate" preference first. When that is empty it comes from
     * a device key: the OBC device name while connected with a non-empty name, else the
     * "CurrentVehicleName" preference, else "DeviceName". Example: nothing stored, no connection,
     * CurrentVehicleName empty and DeviceName "T1" gives "T1". Returns "" when all are empty; pair
     * is not read.
     */
    public final String getTruckLicensePlate(StatusPair pair) {
        SharedPreferencesWrapper sharedPrefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        ConnectionState connectionType = ObcCommunicationControl.getInstance().getConnectionState();
        String plateNumber = "";
        String tempDeviceKey = "";
        // plateNumber starts empty, so the stored preference is always read first.
        if (TextUtils.isEmpty(plateNumber)) {
            plateNumber = sharedPrefs.getString("truckLicensePlate", "");
        }
        // The device key is worked out every time, but it is only used when the stored plate is
        // empty.
        if (connectionType != ConnectionState.NONE && !ObcCommunicationControl.getInstance().getDeviceName().isEmpty()) {
            tempDeviceKey = ObcCommunicationControl.getInstance().getDeviceName();
        } else {
            tempDeviceKey = sharedPrefs.readString("CurrentVehicleName", "");
            if (TextUtils.isEmpty(tempDeviceKey)) {
                tempDeviceKey = sharedPrefs.readString("DeviceName", "");
            }
        }
        if (TextUtils.isEmpty(plateNumber)) {
            plateNumber = tempDeviceKey;
        }
        return plateNumber;
    }

    /**
     * The stored plate wins. If none is stored, the record value is used unless it is empty or
     * "0", then the ObtaLia service id. Returns null, not empty, when nothing yields a value.
     */
    public final String getTrailerLicensePlate(StatusPair pair) {
        SharedPreferencesWrapper sharedPrefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        String trailerId = "";
        if (TextUtils.isEmpty(trailerId)) {
            trailerId = sharedPrefs.getString("trailerLicensePlate", "");
        }
        if (TextUtils.isEmpty(trailerId)) {
            // Falls back to value 0 of record 713, and treats "0" the same as empty.
            trailerId = ((RecordStore) tachoCardData.get()).getValue(713L, 0);
            if (TextUtils.isEmpty(trailerId) || "0".equals(trailerId)) {
                trailerId = readObtaLiaServiceId();
                if (TextUtils.isEmpty(trailerId)) {
                    trailerId = null;
                }
            }
        }
        return trailerId;
    }

    @Override
    public void visitCopyBufToPlanItem(CopyBufToPlanItem item) {
        // status is worked out before the item lookup. Without a variable, the formatted amount is
        // parsed with Integer.parseInt, which throws NumberFormatException for non-numeric text
        // even when no item is found later.
        final String value = stringResolver.formatTime(item.getAmount());
        final StatusPair pair = item.getContent();
        final int status = pair != null ? copyBuffer.getBuffer().getIntValue(pair) : Integer.parseInt(value);
        final PlanningItemBase itemBase = findPlanningItem(item.getSourceType(), item.getId());
        if (itemBase == null) {
            return;
        }
        // Only PlanningField.STATUS_QP is applied: the item's planning id and the status go to
        // planningContext in a CopyBufferToPlanningOperation.
        if (item.getStatus() == PlanningField.STATUS_QP) {
            long objectPlanningId = itemBase.getPlanningId();
            CopyBufferToPlanningOperation updateOp = new CopyBufferToPlanningOperation(objectPlanningId, status);
            planningContext.visitPlanningOperation(updateOp);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Unsupported CopyBufferToPlanning operation for entry " + item.getId());
        }
    }

    @Override
    public void visitPlain(PlainMessage message) {
    }

    @Override
    public void visitNextView(NextViewMessage nextViewMessage) {
        // Forwards the next-view value so the planning side can act on it when the path ends.
        planningContext.visitPlanningOperation(new SetNextViewEndOperation(nextViewMessage.getValue()));
    }

    @Override
    public void visitLtcItem(LtcItem item) {
        final List<PlanningItemBase> entries;
        // The start type picks the candidate list. An unhandled type leaves entries null, which
        // counts as no match.
        switch (item.getStartType()) {
            case TRIP -> entries = getTripEntries(item);
            case PLACE -> entries = getTripPlanningEntries(item);
            case JOB -> entries = getJobPlanningEntries(item);
            case PRODUCT -> entries = getProductPlanningEntries(item);
            default -> entries = null;
        }
        // Ids keep the order of the filtered list. The result goes to planningContext even when
        // empty, and the linked variable gets the count. Example: three matching places store 3;
        // an unhandled start type stores 0.
        final List<Long> ids = new ArrayList<>();
        if (entries != null && !entries.isEmpty()) {
            for (PlanningItemBase entry : entries) {
                ids.add(entry.getPlanningId());
            }
        }
        planningContext.applyFilterResults(item, ids);
        if (item.getLinkedItem() != null) {
            copyBuffer.getBuffer().setNumericValue(item.getLinkedItem(), ids.size());
        }
    }

    @Override
    public void visitStringLen(StringLenEntry stringLenEntry) {
        // This entry and the arithmetic, copy, set and convert entries below carry their own
        // logic; the handler only supplies the copy buffer, and for SetStringEntry also the string
        // resolver.
        stringLenEntry.execute(copyBuffer);
    }

    @Override
    public void visitAddString(AddStringEntry addStringEntry) {
        addStringEntry.execute(copyBuffer);
    }

    @Override
    public void visitCopyNumber(CopyNumberEntry copyNumberEntry) {
        copyNumberEntry.execute(copyBuffer);
    }

    @Override
    public void visitCopyStringVar(CopyStringVarEntry copyStringVarEntry) {
        copyStringVarEntry.execute(copyBuffer);
    }

    @Override
    public void visitNumericOperation(NumericOperationEntry operation) {
        operation.execute(copyBuffer);
    }

    @Override
    public void visitCompareAndJump(CompareAndJumpInstruction compareAndJumpInstruction) {

    }

    @Override
    public void visitDecrementAndJump(DecrementAndJumpInstruction decrementAndJumpInstruction) {

    }

    @Override
    public void visitInfoMessage(InfoMessageInstruction instruction) {

    }

    @Override
    public void visitSetString(SetStringEntry setStringEntry) {
        setStringEntry.execute(copyBuffer, stringResolver);
    }

    @Override
    public void visitSetNumber(SetNumberEntry setNumberEntry) {
        setNumberEntry.execute(copyBuffer);
    }

    @Override
    public void visitConvert(ConvertEntry convertEntry) {
        convertEntry.execute(copyBuffer);
    }

    @Override
    public void visitSetNextQp(SetNextQpInstruction setNextQpInstruction) {
        // Inside the outer check the target is non-null, so the operation always carries the
        // target's code, never the -1 start value.
        if (setNextQpInstruction.getNextTarget() != null) {
            int targetQp = -1;
            if (setNextQpInstruction.getNextTarget() != null) {
                targetQp = setNextQpInstruction.getNextTarget().getCode();
            }
            planningContext.visitPlanningOperation(new NextQuestionPathOperation(requestId, targetQp));
        }
    }

    @Override
    public void visitShare(ShareMessage message) {
    }

    @Override
    public void visitEcmrItem(EcmrItem item) {
        // Every property of the eCMR item becomes an EcmrEntry of key and variable pair, in map
        // iteration order. An empty map is saved as "[]".
        final Map<String, StatusPair> qpTemp = ((InstructionSetService) ecmrEntryStore.get()).getPropertyMap(item.getId());
        final ArrayList<EcmrEntry> listToSet = new ArrayList<>();
        for (Map.Entry<String, StatusPair> entry : qpTemp.entrySet()) {
            final EcmrEntry ecmr = new EcmrEntry();
            ecmr.setKey(entry.getKey());
            ecmr.setStatus(entry.getValue());
            listToSet.add(ecmr);
        }
        // The list is saved as JSON under "ecmrEntries", where onStart reads it back to fill in
        // values before launching the eCMR app.
        final String json = new Gson().toJson(listToSet);
        final SharedPreferencesWrapper instance = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        instance.putString("ecmrEntries", json);
        // The end operation is sent after the list has been saved.
        planningContext.visitPlanningOperation(new EcmrEntryEndOperation());
    }

    @Override
    public void visitJob(JobMessage message) {

    }

    @Override
    public void visitSignature(SignatureMessage message) {
        SendSignaturePicOperation signaturePicOp = new SendSignaturePicOperation(requestId);
        // The signature picture operation is sent only when
        // SharedPrefsUtility.isSupportedSkyDevice(false) is true; otherwise the answer is dropped.
        if (SharedPrefsUtility.isSupportedSkyDevice(false)) {
            planningContext.visitPlanningOperation(signaturePicOp);
        }
    }

    @Override
    public void visitStc(StcMessage message) {
        // Runs only for the first-flag form of the message, and only when the answer is a
        // location. The item it names is then marked FINISHED_PROVISIONAL with origin
        // QuestionPath.
        if (message.isFirstFlag()) {
            final Element2 response = currentResponse;
            if (response instanceof LocationMessage location) {
                final PlanningItemBase item = ((PlanningRepository) planningRepository.get()).getItemById(location.getLocation().getItemId(), false);
                ((PlanningRequestFactory) planningStatusUpdater.get()).applyStatus(item, PlanningStatus.FINISHED_PROVISIONAL, PlanningChangeOrigin.QuestionPath);
            }
        }
    }

    @Override
    public void onFinish() {
        long placeId;
        if (planningRepository.get() != null && ((PlanningRepository) planningRepository.get()).getCurrentPlace() != null) {
            placeId = ((PlanningRepository) planningRepository.get()).getCurrentPlace().getItemId();
            android.util.Log.e("AnswerHandler", "sendSignaturePic: current ID from DB: " + placeId);
        } else {
            placeId = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).getLong("placeId", -1L);
            android.util.Log.e("AnswerHandler", "sendSignaturePic: current ID from SharedPref: " + placeId);
        }
        if (placeId == -1L) {
            LogUtility.log("AnswerHandler", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Not able to send Signature Pic for Place");
            return;
        }
        // A null status map means no documents for the place. Otherwise each document session
        // listed is started again with its list and its stored comment.
        Map<Long, List> docStatusMap = ((PictureService) documentSessions.get()).getStatusMap(placeId, false);
        if (docStatusMap == null)
            return;
        for (Map.Entry<Long, List> entry : docStatusMap.entrySet()) {
            PictureDocSession session = ((PictureService) documentSessions.get()).getSession(entry.getKey());
            ((PictureService) documentSessions.get()).startSession(entry.getValue(), session.getComment(), session);
        }
    }

    @Override
    public void visitSignature(SignatureEntry entry) {

    }

    @Override
    public void visitSendTextMessage(SendTextMessageInstruction instruction) {
        // Only a hidden-string answer carries the text. The send timing decides whether it goes
        // out now through onMessage or is queued with the request id until the question path
        // finishes.
        currentResponse.accept(new ElementVisitor() {
            @Override
            public void visitHiddenString(HiddenStringElement message) {
                final String text = message.getText();
                switch (instruction.getSendTiming()) {
                    case IMMEDIATELY -> {
                        onMessage(text);
                    }
                    case UPON_FINISHING_QP -> {
                        planningContext.visitPlanningOperation(new DelayedTextMessageOperation(requestId, text));
                    }
                    default ->
                            Log.e("AnswerHandler", "sendTextMessageEntry send method we don't handle: " + instruction.getSendTiming());
                }
            }
        });
    }

    @Override
    public void onMessage(String text) {
        // Null or empty text is logged and dropped; whitespace-only text passes, because isEmpty
        // is used. Text is stored only when AtWork is enabled.
        if (text != null && !text.isEmpty()) {
            if (AtWorkSettings.getInstance().isAtWorkEnabled()) {
                final long secondsSince2000 = TimeUtility.getSecondsSince2000Synced();
                final int folder = MessageFolder.OUTBOX.getCode();
                // Builds an outbox message with status SENT and synced seconds since 2000. The
                // clock is read twice, so the two time fields can differ if a second passes in
                // between.
                final TextMessage msg = new TextMessage(secondsSince2000, -1L, -1L, folder, TextMessageStatus.SENT, 0L, TimeUtility.getSecondsSince2000Synced(), text, 0L);
                ((MessageRepository) messageModule.get()).storeAndAcknowledge(msg);
            } else {
                LogUtility.log("AnswerHandler", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "sendTextMessage: message module is disabled, so not sending text message: " + text);
            }
        } else {
            LogUtility.log("AnswerHandler", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "sendTextMessage: not sending empty or null text message");
        }
    }

    @Override
    public void onNamed(long sessionId, String text) {
        // Session ids of zero or below are refused. For a known session, its documents are saved
        // under the given text with the flag true; an unknown session id does nothing.
        if (sessionId <= 0L) {
            LogUtility.log("AnswerHandler", LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "sendDocuments: not sending empty or null docsession");
            return;
        }
        PictureDocSession session = ((PictureService) documentSessions.get()).getSession(sessionId);
        if (session != null) {
            List documents = ((AtWorkDocumentRepository) documentSender.get()).getDocumentsFor(sessionId);
            ((AtWorkDocumentRepository) documentSender.get()).saveDocument(documents, text, session, true);
        }
    }

    @Override
    public void visitProblem(ProblemMessage message) {

    }

    @Override
    public void visitPallet(PalletMessage message) {

    }

    @Override
    public void visitHyperlink(HyperlinkMessage message) {

    }

    @Override
    public void visitProduct(ProductMessage message) {

    }

    @Override
    public void visitDocumentSession(DocumentSessionEntry item) {

    }

    @Override
    public void visitChoiceField(ChoiceField field) {
        // Nothing is written when the field has no target variable. For INT and DOUBLE targets the
        // selected index itself is stored.
        if (field.getState() != null) {
            currentResponse.accept(new ElementVisitor() {
                @Override
                public void visitSelectedChoice(SelectedChoiceElement message) {
                    switch (field.getState().getState()) {
                        case INT, DOUBLE ->
                                copyBuffer.getBuffer().setNumericValue(field.getState(), message.getChoice());
                        case STRING -> {
                            // For STRING targets the option whose count equals the selection
                            // supplies the text through formatTime. Example: selection 2 matches
                            // the option with count 2. With no match, null is stored.
                            String stringValue = null;
                            for (PopupOption choice : field.getChoices()) {
                                if (choice.getCount() == message.getChoice()) {
                                    stringValue = stringResolver.formatTime(choice.getPeriod());
                                    break;
                                }
                            }
                            copyBuffer.getBuffer().setStringValue(field.getState(), stringValue);
                        }
                        default ->
                                Log.e("AnswerHandler", "Choice Type we don't handle: " + field.getState().getState());
                    }
                }

                @Override
                public void visitSelectedJob(SelectedJobMessage message) {

                }

                @Override
                public void visitLocation(LocationMessage message) {

                }

                @Override
                public void visitSelectedProduct(SelectedProductMessage message) {

                }
            });
        }
    }

    @Override
    public void visitChoiceVarField(ChoiceVarField field) {
        // Writing is the same as in visitChoiceField, except that each option's own variable can
        // override the stored value; see the two helpers below.
        if (field.getState() != null) {
            currentResponse.accept(new ElementVisitor() {
                @Override
                public void visitSelectedChoice(SelectedChoiceElement message) {
                    switch (field.getState().getState()) {
                        case INT, DOUBLE -> copyChoiceVarNumber(field, message);
                        case STRING -> copyChoiceVarString(field, message);
                        default ->
                                Log.e("AnswerHandler", "ChoiceVar Type we don't handle: " + field.getState().getState());
                    }
                }

                @Override
                public void visitSelectedJob(SelectedJobMessage message) {

                }

                @Override
                public void visitLocation(LocationMessage message) {

                }

                @Override
                public void visitSelectedProduct(SelectedProductMessage message) {

                }
            });
        }
    }

    // Uses the code of the option's variable when that variable holds a value, else the selected index.
    public final void copyChoiceVarNumber(ChoiceVarField field, SelectedChoiceElement message) {
        // The choice is matched on getCount, as in copyChoiceVarString. Example: choice 2 whose
        // option variable code is 40 stores 40 if variable 40 holds text, else 2.
        StatusPair optionTarget = null;
        for (PopupOption choice : field.getChoices()) {
            if (choice.getCount() == message.getChoice()) {
                optionTarget = choice.getState();
                break;
            }
        }
        // The selected index is the default, and it is kept when no option matches or the option
        // has no variable.
        int value = message.getChoice();
        if (optionTarget != null) {
            final String stored = copyBuffer.getBuffer().getString(optionTarget.getCode());
            if (stored != null && !stored.isEmpty()) {
                value = optionTarget.getCode();
            }
        }
        copyBuffer.getBuffer().setNumericValue(field.getState(), value);
    }

    // Uses the text stored in the option's variable when present, else the option's label.
    public final void copyChoiceVarString(ChoiceVarField field, SelectedChoiceElement message) {
        String stringValue = null;
        for (PopupOption choice : field.getChoices()) {
            if (choice.getCount() != message.getChoice()) {
                continue;
            }
            stringValue = stringResolver.formatTime(choice.getPeriod());
            final StatusPair optionTarget = choice.getState();
            if (optionTarget != null) {
                final String stored = copyBuffer.getBuffer().getString(optionTarget.getCode());
                // Stored text made only of spaces is ignored here through trim(), unlike the
                // isEmpty test in copyChoiceVarNumber. Example: stored "  " keeps the label. With
                // no matching option, null is written.
                if (stored != null && !stored.trim().isEmpty()) {
                    stringValue = stored;
                }
            }
            break;
        }
        copyBuffer.getBuffer().setStringValue(field.getState(), stringValue);
    }

    @Override
    public void visitExtraInfo(ExtraInfoMessage message) {

    }

    @Override
    public void onAction(Event event, Element2 answer, int id) {
        // Both fields are set before event.update runs, so every visit method reached from it sees
        // this answer and id. They stay set until the next call.
        this.currentResponse = answer;
        this.requestId = id;
        event.update(this);
    }

    @Override
    public void visitScan(ScanMessage scanMessage) {

    }

    @Override
    public void visitCommandEntry(CommandEntry commandEntry) {
        // Only a trailer-selection answer is stored, and only when the entry names a target
        // variable.
        if (commandEntry.getNode() != null) {
            currentResponse.accept(new ElementVisitor() {
                @Override
                public void visitTrailerSelection(TrailerSelectionMessage message) {
                    copyBuffer.getBuffer().setStringValue(commandEntry.getNode(), message.getTrailerId());
                }
            });
        }
    }

    @Override
    public void visitActionEntry(ActionEntry connectTrailerEntry) {
        // Reads the trailer id from the entry's variable and hands it to NoteStore.setNote.
        // visitEmptyEntry calls open() on the same store.
        final String trailerId = copyBuffer.getBuffer().getStringValue(connectTrailerEntry.getContent());
        Log.d("AnswerHandler", "connecting trailer " + trailerId);
        NoteStore saver = ((NoteStore) trailerCouplingProvider.get());
        saver.setNote(trailerId);
    }

    @Override
    public void visitEmptyEntry(EmptyEntry emptyEntry) {
        Log.d("AnswerHandler", "disconnecting trailer");
        NoteStore saver = ((NoteStore) trailerCouplingProvider.get());
        saver.open();
    }

    @Override
    public void visitCopyString(CopyStringEntry copyStringEntry) {
        copyStringEntry.execute(copyBuffer);
    }

    @Override
    public void visitAlphaNumericField(AlphaNumericField field) {
        // The text is stored before the null check, so a null answer still clears the target
        // variable. Coupling then runs only for non-null text: COUPLE_MANUALLY passes it to
        // setNote, UNCOUPLE_MANUALLY calls open(), and any other alignment is logged as an error.
        currentResponse.accept(new ElementVisitor() {
            @Override
            public void visitText(app.message2.TextMessage message) {
                final String text = message.getText();
                if (field.getState() != null) {
                    copyBuffer.getBuffer().setStringValue(field.getState(), text);
                }
                if (text == null) {
                    return;
                }
                switch (field.getAlignment()) {
                    case COUPLE_MANUALLY -> ((NoteStore) trailerCouplingProvider.get()).setNote(text);
                    case UNCOUPLE_MANUALLY -> ((NoteStore) trailerCouplingProvider.get()).open();
                    default ->
                            Log.e("AnswerHandler", "Trailer Coupling Type we don't handle: " + field.getAlignment());
                }
            }
        });
    }

    @Override
    public void visitScanNfc(ScanNfcInstruction scanNfcInstruction) {
        currentResponse.accept(new ElementVisitor() {

            @Override
            public void visitNfcScan(NfcScanMessage message) {
                // Sequence number and tag id are written independently, each only when the
                // instruction names a variable for it.
                final int sequenceNumber = message.getSequenceNumber();
                final String tagId = message.getTagId();
                if (scanNfcInstruction.getTagData() != null) {
                    copyBuffer.getBuffer().setNumericValue(scanNfcInstruction.getTagData(), sequenceNumber);
                }
                if (scanNfcInstruction.getTagKey() != null) {
                    copyBuffer.getBuffer().setStringValue(scanNfcInstruction.getTagKey(), tagId);
                }
            }
        });
    }

    @Override
    public void visitNumericField(NumericField field) {
        if (field.getState() != null) {
            // An int answer, a double answer and an empty answer are each handled; the empty
            // answer removes the variable instead of writing zero.
            currentResponse.accept(new ElementVisitor() {
                @Override
                public void visitIntData(IntDataElement message) {
                    copyBuffer.getBuffer().setNumericValue(field.getState(), message.getValue());
                }

                @Override
                public void visitDoubleData(DoubleDataElement doubleDataElement) {
                    copyBuffer.getBuffer().setDoubleValue(field.getState(), doubleDataElement.getValue());
                }

                @Override
                public void visitEmpty(EmptyElement message) {
                    copyBuffer.getBuffer().removeValue(field.getState());
                }
            });
        }
    }

    @Override
    public void visitDateTimeField(DateTimeField dateTimeField) {
        if (dateTimeField.getState() != null) {
            // The text is stored exactly as entered. onStart may later convert it to an ISO UTC
            // string when it is handed to the eCMR app.
            currentResponse.accept(new ElementVisitor() {
                @Override
                public void visitText(app.message2.TextMessage message) {
                    final String text = message.getText();
                    copyBuffer.getBuffer().setStringValue(dateTimeField.getState(), text);
                }
            });
        }
    }

    @Override
    public void visitFinishPlanningItem(FinishPlanningItem item) {
        // The context is resolved at the level the item names. Only TRIP and PLACE can be
        // finished; other levels and a missing context are logged and skipped.
        PlanningEntry context = getPlanningContextFor(item.getSourceType(), item.getId());
        List<PlanningLevel> list = new ArrayList<>();
        list.add(PlanningLevel.TRIP);
        list.add(PlanningLevel.PLACE);
        if (context == null) {
            LogUtility.log("AnswerHandler", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Could not determine planning context for FinishPlanningEntry: " + item.getId());
            return;
        }
        if (!list.contains(context.getItemType())) {
            LogUtility.log("AnswerHandler", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "visit FinishPlanningEntry: Planning level is not for Trip or Place. Current Planning level :: " + context.getItemType() + " Planning Entry ID ::" + item.getId());
            return;
        }
        ((PlanningRepository) planningRepository.get()).countItemsWithStatus(context.getItemId(), context.getItemType(), PlanningStatus.FINISHED_PROVISIONAL);
        PlanningStatus newStatus = PlanningStatus.FINISHED;
        // Sends a FinishPlanningOperation with status FINISHED and the current request id for the
        // resolved context.
        planningContext.visitPlanningOperation(new FinishPlanningOperation(requestId, context, newStatus));
    }

    public final String readObtaLiaServiceId() {
        // The result is built from the technical config JSON. Empty config or "{}" gives "".
        // Otherwise the last transport execution whose login user name does not end with "@" wins.
        // Example: logins "a@" and "b" give "b"; "b" then "c" give "c". Any exception while
        // parsing or walking the list is logged, and the value found so far is returned.
        String obtaLiaServiceId = "";
        try {
            final ObtaLiaLauncherContract obtaLiaContract = (ObtaLiaLauncherContract) obtaLiaConfigStore.get();
            final String configuration = obtaLiaContract.getTechnicalConfig();
            if (TextUtils.isEmpty(configuration) || configuration.equals("{}")) {
                return obtaLiaServiceId;
            }
            final Gson gson = new GsonBuilder().create();
            final ObtaLiaServiceConfiguration config = gson.fromJson(configuration, ObtaLiaServiceConfiguration.class);
            if (config != null) {
                final List<TransportExecution> transportExecutions = config.getTransportExecutions();
                for (TransportExecution transportExecution : transportExecutions) {
                    if (transportExecution.getLogin() != null) {
                        if (!transportExecution.getLogin().getUserName().endsWith("@")) {
                            obtaLiaServiceId = transportExecution.getLogin().getUserName();
                        }
                    }
                }

            }
        } catch (Exception ex) {
            Log.e("AnswerHandler", "Exception: " + ex.getMessage());
        }
        return obtaLiaServiceId;
    }

    @Override
    public void visitPicture(PictureMessage pictureMessage) {

    }

    @Override
    public void visitPictureEdit(PictureEditMessage pictureEditMessage) {
        currentResponse.accept(new ElementVisitor() {
            @Override
            public void visitEditPicture(EditPictureMessage message) {
                // The picture id is used as the document session id, and the name is left empty.
                final long sessionId = message.getPictureId();
                final SendDocumentsOperation operation = new SendDocumentsOperation(requestId, sessionId, "");
                planningContext.visitPlanningOperation(operation);
            }
        });
    }

    @Override
    public void onStart() {
        final SharedPreferencesWrapper sharedPrefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        Type type = new TypeToken<List<EcmrEntry>>() {
        }.getType();
        // Needs the list that visitEcmrItem saved under "ecmrEntries". Each entry's value is read
        // from the buffer as a string and later mapped under its key.
        ArrayList<EcmrEntry> ecmrEntries = new Gson().fromJson(sharedPrefs.getString("ecmrEntries", ""), type);
        final Map<String, String> obtaliaList = new HashMap<>();
        List<String> readableIDs = sharedPrefs.getStringList("ENTRY_ID_LIST");
        for (EcmrEntry id : ecmrEntries) {
            String value = copyBuffer.getBuffer().getStringValue(id.getStatus());
            // ENTRY_ID_LIST stays unset until a date-time answer has been given.
            for (String entryId : readableIDs != null ? readableIDs : new ArrayList<String>()) {
                // Each listed id is assumed to name a DateTimeField; the cast throws
                // ClassCastException for any other entry type. Ids that are not decimal numbers
                // make Long.parseLong throw.
                Event instructionSetEntry = com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabase.getInstance(FlexApplication.getAppContext()).getEntryById(Long.parseLong(entryId));
                if (instructionSetEntry != null) {
                    DateTimeField dateTimeField = (DateTimeField) instructionSetEntry;
                    // Conversion needs auto-fill and either a date or a time part. Values with a
                    // time part are parsed as "dd-MM-yyyy HH.mm"; date-only values are parsed in
                    // the ISO form. Both are written back in the ISO UTC form.
                    boolean timeEnabled = false, autoTimeFill = false;
                    if (dateTimeField.isIncludeTime() || dateTimeField.isIncludeDate()) {
                        timeEnabled = dateTimeField.isAutoFill();
                    }
                    if (dateTimeField.isIncludeTime()) {
                        autoTimeFill = dateTimeField.isAutoFill();
                    }
                    // Only a date/time field whose storage (none for a date kept nowhere) equals
                    // the pair's code has its value converted. All other values pass through as stored.
                    if (dateTimeField.getState() != null && dateTimeField.getState().getCode() == id.getStatus().getCode()) {
                        if (timeEnabled || autoTimeFill) {
                            long timeInSeconds = autoTimeFill ? TimeUtility.parseDateToTimestamp(value, "dd-MM-yyyy HH.mm") : TimeUtility.parseDateToTimestamp(value, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                            value = TimeUtility.formatEpochUtc(timeInSeconds, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        }
                    }
                }
            }
            obtaliaList.put(id.getKey(), value);
        }
        ((ObtaLiaLauncherContract) obtaLiaConfigStore.get()).setIdMapping(obtaliaList);
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.LAUNCH_DIGI_CMR_APP);
    }

    @Override
    public void onIndex(int index) {
        // Each listed index posts one launch event; any other index does nothing.
        switch (index) {
            case 3 -> UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.LAUNCH_INSTRUCTION_SET_MODULE);
            case 6 -> UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.LAUNCH_SERVICE_TIME_MODULE);
            case 5 -> UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.LAUNCH_PLANNING_OVERVIEW_SCREEN);
            case 4 -> UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.LAUNCH_MESSAGING_SCREEN);
            case 7 -> UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.LAUNCH_ECO_COACH_SCREEN);
            case 8 -> UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.LAUNCH_NAVIGATION_MODULE);
        }
    }

    @Override
    public void onResult(FinishPlanningOperation op) {
        PlanningStatus status = op.getStatus();
        // For a place being finished, pending documents are sent only if the stored place is not
        // yet FINISHED. This check runs before sendStatusUpdate reports the new status.
        if (op.getPlanningEvent().getItemType().equals(PlanningLevel.PLACE) && status.equals(PlanningStatus.FINISHED)) {
            long placeId = op.getPlanningEvent().getItemId();
            PlaceItem place = ((PlanningRepository) planningRepository.get()).getPlaceById(placeId);
            if (place.getExternalStatus() != PlanningStatus.FINISHED) {
                sendPendingDocuments(placeId);
            }
        }
        ((PlanningRequestFactory) planningStatusUpdater.get()).sendStatusUpdate(op.getPlanningEvent().getItemType(), op.getPlanningEvent().getItemId(), op.getStatus(), PlanningChangeOrigin.QuestionPath);
    }

    public final String findIdValue(DataBatch tachoCardEntries) {
        // The result is the unit of the first non-null entry whose label is "id", ignoring case. A
        // missing batch, missing entries or no match give "".
        if (tachoCardEntries == null || tachoCardEntries.getEntries() == null) {
            return "";
        }
        for (LabeledUnit labeledUnit : (List<LabeledUnit>) tachoCardEntries.getEntries()) {
            if (labeledUnit != null) {
                if (labeledUnit.getLabel().equalsIgnoreCase("id")) {
                    return labeledUnit.getUnit();
                }
            }
        }
        return "";
    }

    private void sendPendingDocuments(long sessionId) {
        // Called from onResult with a place id. User scan preferences are reset first, then each
        // document session in the place's status map is started again.
        SharedPrefsUtility.resetUserScanDocumentPreferences(FlexApplication.getAppContext());
        Map<Long, List> docStatusMap = ((PictureService) documentSessions.get()).getStatusMapForSession(sessionId);
        if (docStatusMap == null)
            return;
        for (Map.Entry<Long, List> entry : docStatusMap.entrySet()) {
            PictureDocSession session = ((PictureService) documentSessions.get()).getSession(entry.getKey());
            ((PictureService) documentSessions.get()).startSession(entry.getValue(), session.getComment(), session);
        }
    }

    public final void copyComment(PlanningItemBase item, StatusPair pair, CopyPlanToBufItem entry) {
        String comment = item.getComment();
        String spliter = "\n";
        // The label is quoted so it splits literally, for example "." or "|". A real newline or
        // the two-character text backslash-n both mean splitting on newlines.
        if (entry.getLabel() != null && !"\n".equals(entry.getLabel()) && !"\\n".equals(entry.getLabel())) {
            spliter = Pattern.quote(entry.getLabel());
        }
        int desiredFragment = entry.getAmount();
        // A missing or empty label, or a negative amount, copies the whole comment without
        // splitting.
        if (entry.getLabel() == null || entry.getLabel().isEmpty() || entry.getAmount() < 0) {
            copyBuffer.getBuffer().setStringValue(pair, comment);
            return;
        }
        try {
            // Picks the fragment at index amount, keeping the whole comment when that index is out
            // of range. Example: "A;B;C" with ";" and amount 1 gives "B", while amount 5 keeps
            // "A;B;C". String.split drops trailing empty fragments, so "A;B;;" has only two.
            String[] fragments = comment.split(spliter);
            if (fragments.length > desiredFragment) {
                comment = fragments[desiredFragment];
            }
        } catch (Exception e) {
            LogUtility.logException("AnswerHandler", LogType.QP, "Exception while copying planning comment to buffer (" + " comment: " + comment + "Actual comment: " + comment + ", split regex: " + spliter + ", index: " + desiredFragment + ")", e);
        } finally {
            // finally writes even after a logged exception, so the variable always gets the
            // comment, whole or split.
            copyBuffer.getBuffer().setStringValue(pair, comment);
        }
    }

    /**
     * POS_X stores the place longitude and copyPosY below stores its latitude. Both work only for
     * places.
     */
    public final void copyPosX(PlanningItemBase item, StatusPair pair, CopyPlanToBufItem entry) {
        if (item instanceof PlaceItem placeItem) {
            copyBuffer.getBuffer().setNumericValue(pair, placeItem.getLongitude());
        } else {
            logWrongPlanningLevel(entry, item);
        }
    }

    public final void copyPosY(PlanningItemBase item, StatusPair pair, CopyPlanToBufItem entry) {
        if (item instanceof PlaceItem placeItem) {
            copyBuffer.getBuffer().setNumericValue(pair, placeItem.getLatitude());
        } else {
            logWrongPlanningLevel(entry, item);
        }
    }

    /**
     * START_ACTION_ID means the planned action id for a place but the index for a trip; other
     * levels are logged.
     */
    public final void copyStartActionId(PlanningItemBase itemBase, StatusPair pair, CopyPlanToBufItem item) {
        if (itemBase instanceof PlaceItem placeItemBase) {
            copyBuffer.getBuffer().setNumericValue(pair, placeItemBase.getPlannedActionId());
        } else if (itemBase instanceof Trip tripItem) {
            copyBuffer.getBuffer().setNumericValue(pair, tripItem.getIndex());
        } else {
            logWrongPlanningLevel(item, itemBase);
        }
    }

    /**
     * Only places have a maximum duration; other levels are logged.
     */
    public final void copyMaximumDuration(PlanningItemBase itemBase, StatusPair pair, CopyPlanToBufItem entry) {
        if (itemBase instanceof PlaceItem placeItem) {
            copyBuffer.getBuffer().setNumericValue(pair, placeItem.getMaxDuration());
        } else {
            logWrongPlanningLevel(entry, itemBase);
        }
    }

    /**
     * End time comes from the place's execution end date or the trip's end time, narrowed to int.
     * copyFromExecutionTime does the same with the start values.
     */
    public final void copyToExecutionTime(PlanningItemBase itemBase, StatusPair pair, CopyPlanToBufItem entry) {
        if (itemBase instanceof PlaceItem placeItem) {
            copyBuffer.getBuffer().setNumericValue(pair, (int) placeItem.getEndExDate());
        } else if (itemBase instanceof Trip tripItem) {
            copyBuffer.getBuffer().setNumericValue(pair, (int) tripItem.getEndTime());
        } else {
            logWrongPlanningLevel(entry, itemBase);
        }
    }

    public final void copyFromExecutionTime(PlanningItemBase itemBase, StatusPair pair, CopyPlanToBufItem entry) {
        if (itemBase instanceof PlaceItem placeItem) {
            copyBuffer.getBuffer().setNumericValue(pair, (int) placeItem.getStartExDate());
        } else if (itemBase instanceof Trip tripItem) {
            copyBuffer.getBuffer().setNumericValue(pair, (int) tripItem.getStartTime());
        } else {
            logWrongPlanningLevel(entry, itemBase);
        }
    }

    /**
     * Names the field, the entry id and the level actually selected, so a path configured for the
     * wrong level can be traced.
     */
    public final void logWrongPlanningLevel(CopyPlanToBufItem entry, PlanningItemBase item) {
        final String msg = "CopyPlanningToBuffer " + entry.getStatus() + " (entry id " + entry.getId() + "): wrong planning level, current: " + item.getItemType() + " " + item.getPlanningId();
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.QP, msg);
    }

    /**
     * Resolves the item at the level mapped from the entry's object type, starting from the
     * current selection. With no selection it also replaces currentResponse with an empty hidden
     * string; a missing item is logged with the selection and target level.
     */
    public final PlanningItemBase findPlanningItem(ObjectType endType, long entryId) {
        final PlanningEntry planningEntry = planningContext.getCurrentContext();
        if (planningEntry == null) {
            LogUtility.log("AnswerHandler", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "No planning context for entry: " + entryId);
            currentResponse = new HiddenStringElement("");
            return null;
        }
        final PlanningLevel targetLevel = ElementTypeMapper.toPlanningLevel(endType);
        final PlanningItemBase item = ((PlanningRepository) planningRepository.get()).findItemForSelection(planningEntry, targetLevel);
        if (item == null) {
            LogUtility.log("AnswerHandler", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "No planning item found for entry: " + entryId + " (current planning context: " + planningEntry.getItemType() + " " + planningEntry.getItemId() + ", target level: " + targetLevel + ")");
        }
        return item;
    }

    /**
     * Like findPlanningItem, but returns the PlanningEntry chosen by resolveSelection, as
     * visitFinishPlanningItem needs.
     */
    public final PlanningEntry getPlanningContextFor(ObjectType type, long entryId) {
        final PlanningRepository repo = (PlanningRepository) planningRepository.get();
        final PlanningEntry planningEntry = planningContext.getCurrentContext();
        if (planningEntry == null) {
            LogUtility.log("AnswerHandler", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "No planning context for entry: " + entryId);
            currentResponse = new HiddenStringElement("");
            return null;
        }
        return repo.resolveSelection(planningEntry, ElementTypeMapper.toPlanningLevel(type));
    }

    public final List<PlanningItemBase> getTripEntries(LtcItem item) {
        final List<PlanningItemBase> trips = new ArrayList<>();
        final List<Trip> entries = ((PlanningRepository) planningRepository.get()).getAllTrips();
        for (Trip trip : entries) {
            // Sequence 0 means any trip. Otherwise the trip's index or its position must equal it.
            // Example: sequence 2 keeps a trip with index 2 or with position 2.
            if (item.getSequence() != 0 && trip.getIndex() != item.getSequence() && trip.getPosition() != item.getSequence()) {
                continue;
            }
            // The remaining checks run in the same order and use the same copy buffer as
            // matchesFilter.
            if (!item.isAllowedFor(trip)) {
                continue;
            }
            if (!item.matchesActive(trip)) {
                continue;
            }
            if (!item.matchesInverted(trip)) {
                continue;
            }
            if (!item.matchesAllCriteria(trip, copyBuffer)) {
                continue;
            }
            trips.add(trip);
        }
        return trips;
    }

    public final List<PlanningItemBase> getTripPlanningEntries(LtcItem item) {
        final List<PlanningItemBase> entries = new ArrayList<>();
        final PlanningRepository repository = (PlanningRepository) planningRepository.get();
        final Trip currentTrip = repository.getCurrentTrip();
        List<PlaceItem> availablePlaces = null;
        // End type TRIP takes the places of the current trip, and none when there is no current
        // trip. UNDEFINED or null takes all pending places; any other end type yields an empty
        // list.
        if (ObjectType.TRIP == item.getEndType() && currentTrip != null) {
            availablePlaces = repository.getChildItems(currentTrip.getId());
        } else if (ObjectType.UNDEFINED == item.getEndType() || item.getEndType() == null) {
            availablePlaces = repository.getPendingItems();
        }
        if (availablePlaces == null) {
            return entries;
        }
        return filterPlaceEntries(item, availablePlaces);
    }

    public final List<PlanningItemBase> filterPlaceEntries(LtcItem item, List<PlaceItem> source) {
        final List<PlanningItemBase> entries = new ArrayList<>();
        for (PlaceItem place : source) {
            // For places, a non-zero sequence must equal the planned action id; trip index and
            // position play no part here.
            if (item.getSequence() != 0 && place.getPlannedActionId() != item.getSequence()) {
                continue;
            }
            if (!item.isAllowedFor(place)) {
                continue;
            }
            if (!item.matchesActive(place)) {
                continue;
            }
            if (!item.matchesInverted(place)) {
                continue;
            }
            if (!item.matchesAllCriteria(place, copyBuffer)) {
                continue;
            }
            entries.add(place);
        }
        return entries;
    }

    public final List<PlanningItemBase> getJobPlanningEntries(LtcItem item) {
        final List<PlanningItemBase> entries = new ArrayList<>();
        final PlanningRepository repository = (PlanningRepository) planningRepository.get();
        // Jobs come from the current place only, with no sequence filter; no current place gives
        // an empty list.
        final PlaceItem currentPlace = repository.getCurrentPlace();
        if (currentPlace == null) {
            return entries;
        }
        final List<PlanningItemBase> availableJobs = repository.getAllItemsForPlace(currentPlace.getItemId());
        addMatchingEntries(item, entries, availableJobs);
        return entries;
    }


    public final List<PlanningItemBase> getProductPlanningEntries(LtcItem item) {
        final List<PlanningItemBase> entries = new ArrayList<>();
        final PlanningRepository repository = (PlanningRepository) planningRepository.get();
        final PlaceItem currentPlace = repository.getCurrentPlace();
        if (currentPlace == null) {
            return entries;
        }
        List<ProductItem> availableProducts = null;
        // PLACE, UNDEFINED or null take every product of the current place. JOB first takes the
        // place's items and then keeps those filterItems returns; other end types yield nothing.
        if (ObjectType.PLACE == item.getEndType() || ObjectType.UNDEFINED == item.getEndType() || item.getEndType() == null) {
            availableProducts = repository.getAllItemsFor(currentPlace.getItemId());
        } else if (ObjectType.JOB == item.getEndType()) {
            final List<PlanningItemBase> planningItems = repository.getAllItemsForPlace(currentPlace.getItemId());
            availableProducts = repository.filterItems(planningItems);
        }
        if (availableProducts == null) {
            return entries;
        }
        addMatchingEntries(item, entries, availableProducts);
        return entries;
    }

    public final void addMatchingEntries(LtcItem item, List<PlanningItemBase> entries, List<? extends PlanningItemBase> source) {
        for (PlanningItemBase entry : source) {
            if (!matchesFilter(item, entry)) {
                continue;
            }
            entries.add(entry);
        }
    }

    /**
     * Checks stop at the first failure: allowed type, active state, inversion, then the criteria
     * evaluated against the copy buffer.
     */
    public final boolean matchesFilter(LtcItem item, PlanningItemBase current) {
        if (!item.isAllowedFor(current)) {
            return false;
        }
        if (!item.matchesActive(current)) {
            return false;
        }
        if (!item.matchesInverted(current)) {
            return false;
        }
        if (!item.matchesAllCriteria(current, copyBuffer)) {
            return false;
        }
        return true;
    }

    /**
     * visitPlanningOperation comes from OperationVisitor. A null getCurrentContext means no
     * planning selection, which the lookups above treat as no target.
     */
    public interface PlanningContext extends OperationVisitor {

        PlanningEntry getCurrentContext();

        void applyFilterResults(LtcItem templateEntry, List<Long> entryIds);
    }

}
