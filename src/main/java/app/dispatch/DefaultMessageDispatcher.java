/*
 * Keeps one process-wide table from message id to callback and hands each send outcome to the
 * callback found there. The static methods issue ids and settle outcomes for callbacks registered
 * in this process. The instance methods also take the function code and arguments stored with a
 * message. When the id has no entry, they rebuild the callback through the injected controllers. A
 * callback is dropped after its outcome unless reportError's callback asks to retry, and every
 * access to the table goes through callbackLock.
 */
package app.dispatch;

import app.bluetooth.CommChannel;
import app.comm.callback.Callback;
import app.controller.DocumentController;
import app.controller.MessageSink;
import app.controller.VehicleEvents;
import app.document.DocumentIdentification;
import app.instructionset.InstructionSetService;
import app.model2.SourceType;
import app.oblabex.questionpath.PlanningStartedCallback;
import app.picture.PictureController;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningEntryController;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.presenter.PlanningOverviewPresenter;
import app.request.RequestError;
import app.session.UserSessionImpl;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Id-to-callback registry (as UniqueMessageIdCallbackRepository, for Callback). A message keeps only
 * its callback's function code and arguments, so a callback lost with a restart is rebuilt here
 * from the code, through the controllers that create it.
 */
public final class DefaultMessageDispatcher implements MessageDispatcher {

    private static final String TAG = "DefaultMessageDispatcher";

    /** Ids start at 1; an id still held by a callback is skipped. */
    private static BigInteger topId = BigInteger.ZERO;
    /**
     * Shared by every instance and by the static methods; it holds ids issued by register, plus
     * ids put back by trackPending or by a retrying reportError.
     */
    private static final Map<BigInteger, Callback> callbacks = new HashMap<>();
    /**
     * Guards both callbacks and topId, so id issuing and table changes never interleave.
     */
    private static final Object callbackLock = new Object();

    /**
     * Indexed by function code, with 24 entries for codes 0 to 23; a null entry marks a code
     * without a rebuild case, and each non-null entry has a matching case in rebuild.
     */
    private static final String[] FUNCTION_NAMES = {
            null, null, "createLogoffCallback", "createAcknowledgeCallback", "findEvent", null, null,
            "createErrorCallback", "createPlanningCallback", "createRestEntryCallback", "createSendEntryCallback",
            "createStatusCallback", "createStatusRequest", "createDefaultCallback", "createSyncRequest",
            "PlanningStartedCallback", "createDisconnectCallback", null, null, "createCallback", null, null, null,
            "SendLogFileImprovedCommunicationCallback"};

    /**
     * These injected fields are read only by rebuild, to create the callback for a given function
     * code.
     */
    private final PlanningRequestFactory planningRequests;
    private final VehicleEvents pictureEvents;
    private final AtHomePlanningContract atHomePlanning;
    private final PlanningOverviewPresenter planningOverview;
    private final PlanningRepository planningRepository;
    private final MessageSink registrationSink;
    private final InstructionSetService instructionSets;
    private final UserSessionImpl userSession;

    public DefaultMessageDispatcher(PlanningRequestFactory planningRequests, VehicleEvents pictureEvents,
                                    AtHomePlanningContract atHomePlanning, PlanningOverviewPresenter planningOverview,
                                    PlanningRepository planningRepository, MessageSink registrationSink,
                                    InstructionSetService instructionSets, UserSessionImpl userSession) {
        this.planningRequests = planningRequests;
        this.pictureEvents = pictureEvents;
        this.atHomePlanning = atHomePlanning;
        this.planningOverview = planningOverview;
        this.planningRepository = planningRepository;
        this.registrationSink = registrationSink;
        this.instructionSets = instructionSets;
        this.userSession = userSession;
    }

    /**
     * Holding the lock across increment and check means two callers never receive the same id.
     * topId restarts at zero in a new process while trackPending may already have put stored ids
     * back, so the loop steps past them: with ids 1 and 2 tracked, the first call returns 3.
     */
    public static BigInteger nextMessageId() {
        synchronized (callbackLock) {
            do {
                topId = topId.add(BigInteger.ONE);
            } while (callbacks.containsKey(topId));
            return topId;
        }
    }

    public static BigInteger register(Callback callback) {
        // Java monitors are reentrant, so the lock taken again inside nextMessageId does not
        // block. Issuing and inserting under one hold leaves no gap in which another caller could
        // take the same id.
        synchronized (callbackLock) {
            BigInteger id = nextMessageId();
            callbacks.put(id, callback);
            return id;
        }
    }

    public static boolean isTracked(BigInteger id) {
        synchronized (callbackLock) {
            return callbacks.containsKey(id);
        }
    }

    /** The message with this id needs no outcome any more: its callback is dropped. */
    public static void setReceivedId(BigInteger id) {
        // Same effect as removePendingReport; the callback is not invoked.
        removePendingReport(id);
    }

    public static void removePendingReport(BigInteger id) {
        synchronized (callbackLock) {
            callbacks.remove(id);
        }
    }

    /** The request with this id was given up: its callback fails and is dropped. */
    public static void dispatch(BigInteger id) {
        // take removes the entry before invoking it, so a second call with the same id finds
        // nothing and does nothing. The boolean from onFailure is ignored here, and the channel
        // passed is always REST.
        Callback callback = take(id);
        if (callback != null) {
            callback.onFailure(CommChannel.REST, id);
        }
    }

    /** The message with this id went out on the channel: its callback succeeds and is dropped. */
    public static void onSent(CommChannel channel, BigInteger id) {
        // These static outcome paths only use registered callbacks and never rebuild, so an
        // unknown id is ignored.
        Callback callback = take(id);
        if (callback != null) {
            callback.onSuccess(channel, id);
        }
    }

    /** The message with this id could not go out on the channel: its callback fails and is dropped. */
    public static void onNotSent(CommChannel channel, BigInteger id) {
        Callback callback = take(id);
        if (callback != null) {
            callback.onFailure(channel, id);
        }
    }

    public static String getFunctionName(int functionId) {
        // Out-of-range codes and null entries both fall to the fallback text: code 5 gives
        // "unknown (5)" and code 30 gives "unknown (30)".
        String name = functionId >= 0 && functionId < FUNCTION_NAMES.length ? FUNCTION_NAMES[functionId] : null;
        return name != null ? name : "unknown (" + functionId + ")";
    }

    /** True for the function codes whose callback can be rebuilt from its arguments. */
    public static boolean isValidFunctionId(int functionId) {
        // Example: code 2 gives true; codes 0, 5 and 24 give false.
        return functionId > 0 && functionId < FUNCTION_NAMES.length && FUNCTION_NAMES[functionId] != null;
    }

    /**
     * Removing and returning in one locked step hands an entry to only one caller; find, by
     * contrast, leaves it in place.
     */
    private static Callback take(BigInteger id) {
        synchronized (callbackLock) {
            return callbacks.remove(id);
        }
    }

    private static Callback find(BigInteger id) {
        synchronized (callbackLock) {
            return callbacks.get(id);
        }
    }

    @Override
    public void trackPending(BigInteger id, int functionCode, Object[] args) {
        // A code without a rebuild case, or arguments that fail to convert, yield null and nothing
        // is registered; an existing entry for the id is replaced.
        Callback callback = rebuild(functionCode, args);
        if (callback != null) {
            synchronized (callbackLock) {
                callbacks.put(id, callback);
            }
        }
    }

    @Override
    public void dispatch(CommChannel channel, BigInteger id, int functionCode, Object[] args) {
        // Delivery is handled exactly like a success report.
        reportSuccess(channel, id, functionCode, args);
    }

    @Override
    public void reportSuccess(CommChannel channel, BigInteger id, int functionCode, Object[] args) {
        // nextMessageId never issues zero, so a null or zero id means no callback was attached and
        // the outcome is ignored.
        if (id == null || BigInteger.ZERO.equals(id)) {
            return;
        }
        // A registered callback takes precedence over the stored code and arguments; rebuild runs
        // only when the id has no entry.
        Callback callback = find(id);
        if (callback == null) {
            callback = rebuild(functionCode, args);
        }
        if (callback != null) {
            // Deleted only after the callback returns, as in UniqueMessageIdCallbackRepository.
            callback.onSuccess(channel, id);
        }
        // Runs even when no callback was found or rebuilt, so the id is always gone afterwards.
        removePendingReport(id);
    }

    @Override
    public void reportError(CommChannel channel, BigInteger id, int functionCode, Object[] args, RequestError requestError) {
        if (id == null || BigInteger.ZERO.equals(id)) {
            return;
        }
        Callback callback = find(id);
        boolean tracked = callback != null;
        if (!tracked) {
            callback = rebuild(functionCode, args);
        }
        if (callback == null) {
            return;
        }
        // A tracked callback returning true stays registered. An untracked, rebuilt one returning
        // true is put into the table, so the next outcome of this id finds it without rebuilding.
        // Either one returning false removes the id.
        boolean retry = callback.onFailure(channel, id, requestError);
        // A callback asking to retry stays registered for the next outcome of the same id.
        if (!retry) {
            removePendingReport(id);
        } else if (!tracked) {
            synchronized (callbackLock) {
                callbacks.put(id, callback);
            }
        }
    }

    @Override
    public void reportCancelled(CommChannel channel, BigInteger id, int functionCode, Object[] args) {
        if (id == null || BigInteger.ZERO.equals(id)) {
            return;
        }
        // Unlike reportSuccess, the entry is removed before the callback runs and the onFailure
        // result is ignored, so a cancelled message never stays registered.
        Callback callback = take(id);
        if (callback == null) {
            callback = rebuild(functionCode, args);
        }
        if (callback != null) {
            callback.onFailure(channel, id);
        }
    }

    /** The callback that function code creates, from its callbackArguments (numbers and enum names after storage). */
    private Callback rebuild(int functionCode, Object[] a) {
        // Each case reads its arguments by position, through num for numbers and en for enum
        // values. A missing argument, a wrong type or an unknown enum name throws a
        // RuntimeException. That exception is logged under the function name and becomes null, the
        // same result as an unknown code.
        try {
            switch (functionCode) {
                case 2:
                    return userSession.getSessionService().createLogoffCallback();
                case 3:
                    List<DocumentIdentification> identifications = new ArrayList<>();
                    // Arguments come in triples, one DocumentIdentification each. With 7
                    // arguments, i takes 0 and 3, giving two identifications and ignoring the last
                    // value; null arguments give an empty list.
                    for (int i = 0; a != null && i + 2 < a.length; i += 3) {
                        identifications.add(new DocumentIdentification((String) a[i], (String) a[i + 1], (String) a[i + 2]));
                    }
                    return DocumentController.createAcknowledgeCallback(identifications);
                case 4:
                    // findEvent looks the picture up by id when it is not given.
                    return pictureEvents.findEvent(null, num(a[0]));
                case 7:
                    return atHomePlanning.createErrorCallback();
                case 8:
                    // The int casts keep only the low 32 bits of the long values read by num.
                    return planningOverview.createPlanningCallback(num(a[0]), (int) num(a[1]), (int) num(a[2]));
                case 9:
                    return PlanningEntryController.createRestEntryCallback(num(a[0]));
                case 10:
                    return PlanningEntryController.createSendEntryCallback(num(a[0]));
                case 11:
                    return planningRequests.createStatusCallback(num(a[0]), en(PlanningStatus.class, a[1]));
                case 12:
                    return planningRequests.createStatusRequest(num(a[0]), en(PlanningLevel.class, a[1]), en(PlanningStatus.class, a[2]));
                case 13:
                    return planningRequests.createDefaultCallback();
                case 14:
                    // Without the item the callback finds it again by id, owner and level.
                    return planningRequests.createSyncRequest(num(a[0]), (int) num(a[1]), (int) num(a[2]), null, num(a[3]),
                            en(SourceType.class, a[4]), en(PlanningLevel.class, a[5]));
                case 15:
                    return new PlanningStartedCallback(planningRepository, registrationSink, instructionSets, num(a[0]), (int) num(a[1]));
                case 16:
                    return TrailerSender.createDisconnectCallback((String) a[0], (String) a[1]);
                case 19:
                    return PictureController.createCallback(num(a[0]));
                case 23:
                    return LoggingController.getSendLogFileImprovedCommunicationCallback(num(a[0]), (String) a[1]);
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Cannot rebuild callback " + getFunctionName(functionCode), e);
            return null;
        }
    }

    private static long num(Object value) {
        // Accepts any Number subtype; longValue drops a fraction, so 3.9 becomes 3. A null value
        // throws NullPointerException, which rebuild catches.
        return ((Number) value).longValue();
    }

    private static <E extends Enum<E>> E en(Class<E> type, Object value) {
        // A String is parsed as the constant's name; any other value must already be of the enum
        // type, and null passes through cast as null.
        return value instanceof String ? Enum.valueOf(type, (String) value) : type.cast(value);
    }
}
