/*
 * Drives DataShareService the way another app would. bindService() builds the exported service and
 * registers its onBind binder with the shadow application. It then binds through a
 * ServiceConnection and wraps the binder in a dynamic proxy whose queryLocalInterface returns
 * null, so IFlexService.Stub.asInterface yields a marshalling proxy rather than the local
 * FlexServiceBinder. Tests call the interface directly or through the client controllers, and
 * their callback stubs push each answer into a LinkedBlockingQueue. Answers can arrive on other
 * threads, so results are read with timed polls. The preference wrapper is reset before each test
 * and the service is destroyed after it.
 */
package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;

import app.codes.MessageFolder;
import app.events.SharedPreferencesWrapper;
import app.ui.event.StatusCode;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.database.TextMessageDAL;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.planning.PlanningFixture;
import com.galdavik.txflexapp.planning.models.db.PlanningDAL;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.tpi.DataShareService;
import com.galdavik.txflexapp.tpi.IFlexService;
import com.galdavik.txflexapp.tpi.callbacks.IBTConnectionStateCallback;
import com.galdavik.txflexapp.tpi.callbacks.IConnectToDeviceCallback;
import com.galdavik.txflexapp.tpi.callbacks.IDisconnectFromDeviceCallback;
import com.galdavik.txflexapp.tpi.callbacks.IGetPlanningCallback;
import com.galdavik.txflexapp.tpi.callbacks.ISendTextMessageCallback;
import com.galdavik.txflexapp.tpi.callbacks.IStartTripCallback;
import com.galdavik.txflexapp.tpi.dto.TripInfo;
import com.galdavik.txflexapp.tpi.callbacks.IGetPlanningStatusUpdatesCallback;
import com.galdavik.txflexapp.tpi.controller.BluetoothConnectionController;
import com.galdavik.txflexapp.tpi.controller.PlanningStatusController;
import com.galdavik.txflexapp.tpi.dto.BTConnectionState;
import com.galdavik.txflexapp.tpi.dto.ConnectionStatus;
import com.galdavik.txflexapp.tpi.dto.PlanningInfo;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.TPIPlanningStatus;
import com.galdavik.txflexapp.tpi.helper.ConnectToDeviceHelper;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Background job: the third-party interface service tpi.DataShareService, bound by another app (the on-board computer link state). */
@RunWith(RobolectricTestRunner.class)
public class DataShareServiceTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The explicit component makes the lookup and binding resolve to this package's manifest entry
     * for the service.
     */
    private final Intent bind = new Intent().setComponent(new ComponentName("com.galdavik.txflexapp", "com.galdavik.txflexapp.tpi.DataShareService"));
    /**
     * Kept as a field so the teardown can destroy it; it stays null in a test that never binds,
     * such as the connection timeout test.
     */
    private ServiceController<DataShareService> service;

    @Before
    public void freshProcess()
    {
        SharedPreferencesWrapper.instance = null;
    }

    @After
    public void stopService()
    {
        if (service != null) {
            service.destroy();
        }
    }

    /** Binds as a client app does: the system builds the manifest's exported service and hands its binder to the connection. */
    private IFlexService bindService() throws Exception
    {
        // Only an exported service can be bound by another app, so the manifest flag is asserted
        // before binding.
        ServiceInfo info = app.getPackageManager().getServiceInfo(bind.getComponent(), PackageManager.GET_META_DATA);
        assertTrue(info.exported);
        // create() runs onCreate, so the service is initialised before onBind is asked for its
        // binder.
        service = Robolectric.buildService(DataShareService.class, bind).create();
        // The shadow application does not start real services; it hands this binder to any later
        // bindService for the same component.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.get().onBind(bind));

        // onServiceConnected is delivered on the main looper, so the binder only reaches this
        // queue after the idle call below.
        BlockingQueue<IBinder> connected = new LinkedBlockingQueue<>();
        assertTrue(app.bindService(bind, new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder binder) { connected.add(binder); }
            @Override public void onServiceDisconnected(ComponentName name) { }
        }, Context.BIND_AUTO_CREATE));
        shadowOf(Looper.getMainLooper()).idle();
        // Another app's process holds no local object behind the binder: its interface is a proxy
        // that marshals each call through transact.
        IBinder binder = connected.poll();
        // Per the usual AIDL pattern, asInterface returns the local object when
        // queryLocalInterface gives one; returning null forces the proxy path, while every other
        // method is forwarded to the real binder.
        IBinder remote = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[] {IBinder.class},
                (proxy, method, args) -> "queryLocalInterface".equals(method.getName()) ? null : method.invoke(binder, args));
        IFlexService flex = IFlexService.Stub.asInterface(remote);
        // This proves that calls go through transact and parcel marshalling, as they would across
        // processes.
        assertFalse(flex instanceof DataShareService.FlexServiceBinder);
        return flex;
    }

    @Test
    public void aBoundClientGetsTheBluetoothStateOfTheOnBoardComputer() throws Exception
    {
        // The stored device name is what the state reports as its code; nothing is connected in
        // this test, so the status is NONE.
        SharedPreferencesWrapper.getInstance(app).putStringValue("DeviceName", "OBC-4711");
        IFlexService flex = bindService();

        BlockingQueue<BTConnectionState> states = new LinkedBlockingQueue<>();
        new BluetoothConnectionController(app, flex, new IBTConnectionStateCallback.Stub() {
            @Override public void onSuccess(BTConnectionState state) { states.add(state); }
            @Override public void onUpdate(BTConnectionState state) { }
            @Override public void onError(RemoteError error) { }
        }).getData();

        // The wait allows for a callback from another thread; null here means no answer came
        // within five seconds.
        BTConnectionState state = states.poll(5, TimeUnit.SECONDS);
        assertNotNull(state);
        assertEquals("OBC-4711", state.getBTcode());
        assertEquals("NONE", state.getBTstatus());
    }

    /** The interface is guarded per calling app: a fourth call to one API within a minute is refused. */
    @Test
    public void aFourthCallWithinAMinuteIsRefused() throws Exception
    {
        IFlexService flex = bindService();
        BlockingQueue<RemoteError> errors = new LinkedBlockingQueue<>();
        IDisconnectFromDeviceCallback callback = new IDisconnectFromDeviceCallback.Stub() {
            @Override public void onSuccess(ConnectionStatus status) { }
            @Override public void onError(RemoteError error) { errors.add(error); }
        };

        String tooMany = app.getString(R.string.too_many_requests);
        // All four calls are made at once, so they fall inside one minute; the first three are
        // within the limit.
        for (int call = 0; call < 3; call++) {
            new BluetoothConnectionController(app, flex, callback).getData();
        }
        // These calls may still queue other errors; the check is only that none carries the
        // rate-limit text.
        assertTrue(errors.stream().noneMatch(error -> tooMany.equals(error.getDescription())));

        // The refusal is given at once, before the service is called.
        new BluetoothConnectionController(app, flex, callback).getData();
        assertTrue(errors.stream().anyMatch(error -> tooMany.equals(error.getDescription())));
    }

    /** A client asks for the planning: the binder runs GetPlanningCallable, whose callback brings trip, place, job and product. */
    @Test
    public void aBoundClientGetsThePlanning() throws Exception
    {
        // The fixture writes one trip with a place, a job and a product, whose names are asserted
        // below.
        PlanningFixture.store();
        IFlexService flex = bindService();

        BlockingQueue<List<PlanningInfo>> plannings = new LinkedBlockingQueue<>();
        flex.getPlanning(null, new IGetPlanningCallback.Stub() {
            @Override public void onSuccess(List<PlanningInfo> planning) { plannings.add(planning); }
        });

        List<PlanningInfo> planning = plannings.poll(5, TimeUnit.SECONDS);
        assertNotNull(planning);
        // The order is asserted exactly: trip first, then place, job and product.
        assertEquals(Arrays.asList(PlanningFixture.TRIP_NAME, PlanningFixture.PLACE_NAME, PlanningFixture.JOB_NAME, PlanningFixture.PRODUCT_NAME),
                planning.stream().map(PlanningInfo::getName).collect(Collectors.toList()));
    }

    /** A trip start from another app runs the app's own checks: with no driver logged in it is refused. */
    @Test
    public void aTripStartWithNoDriverLoggedInIsRefused() throws Exception
    {
        PlanningFixture.store();
        IFlexService flex = bindService();

        BlockingQueue<RemoteError> errors = new LinkedBlockingQueue<>();
        // This test writes no LoginDriver, and the wrapper was reset, so no driver is logged in
        // when the trip start runs its checks.
        flex.startTrip(PlanningFixture.TRIP_NAME, null, new IStartTripCallback.Stub() {
            @Override public void onSuccess(TripInfo trip) { }
            @Override public void onUpdate(TripInfo trip) { }
            @Override public void onError(RemoteError error) { errors.add(error); }
        });

        RemoteError error = errors.poll(5, TimeUnit.SECONDS);
        assertNotNull(error);
        // The error code name is matched in the error's string form.
        assertTrue(error.toString().contains("ERROR_USER_NOT_PRESENT"));
    }

    /** A message with no text is refused, not stored, also when it names no addressee. */
    @Test
    public void aMessageWithoutTextAndAddresseeIsRefused() throws Exception
    {
        IFlexService flex = bindService();

        BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();
        // The addressee and the third argument are null and the text is empty.
        flex.sendTextMessage(null, "", null, new ISendTextMessageCallback.Stub() {
            @Override public void onSuccess(String response) { outcomes.add("onSuccess " + response); }
            @Override public void onUpdate(String response) { }
            @Override public void onError(RemoteError error) { outcomes.add(error.toString()); }
        });

        String outcome = outcomes.poll(5, TimeUnit.SECONDS);
        assertNotNull(outcome);
        // Passing the outcome as the message shows what came back if it is not the bad-parameter
        // error.
        assertTrue(outcome, outcome.contains("ERROR_BAD_PARAMETER"));
    }

    /**
     * Sent while offline, a message is reported sent online by an update of that message only; an
     * update of another message leaves it waiting.
     */
    @Test
    public void anOfflineMessageWaitsForItsOwnUpdate() throws Exception
    {
        IFlexService flex = bindService();
        PlanningFixture.forgetEarlierScreens();

        BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();
        flex.sendTextMessage(null, "Arriving in ten minutes", null, new ISendTextMessageCallback.Stub() {
            @Override public void onSuccess(String response) { outcomes.add("onSuccess " + response); }
            @Override public void onUpdate(String response) { outcomes.add("onUpdate " + response); }
            @Override public void onError(RemoteError error) { outcomes.add(error.toString()); }
        });
        // The first answer is onSuccess with the offline text, since no on-board computer is
        // connected.
        assertEquals("onSuccess " + app.getString(R.string.MessagesTPIMessageSendOffline), outcomes.poll(5, TimeUnit.SECONDS));
        // Waits up to 100 × 20 ms = 2 s for a TextMessage subscriber, because a default EventBus
        // post with no subscriber reaches no one.
        for (int i = 0; i < 100 && !EventBus.getDefault().hasSubscriberForEvent(TextMessage.class); i++) {
            Thread.sleep(20);
        }
        // The stored message is read back by its text to get its on-board computer id and time.
        TextMessage sent = TextMessageDAL.getInstance().getTextMessages("Arriving in ten minutes").get(0);

        // Same time and folder, but an id one higher, so this is a different message.
        EventBus.getDefault().post(new TextMessage(sent.getObcMsgId() + 1, -1, -1, MessageFolder.OUTBOX.getCode(),
                TextMessageStatus.DELIVERED, 0, sent.getTime(), "Another message", 0));
        // 300 ms without an outcome shows that the other message's update was not reported to this
        // caller.
        assertNull(outcomes.poll(300, TimeUnit.MILLISECONDS));
        sent.setStatus(TextMessageStatus.DELIVERED);
        // Posting the stored message itself, now DELIVERED, is the update this caller waits for.
        EventBus.getDefault().post(sent);
        assertEquals("onUpdate " + app.getString(R.string.MessagesTPIMessageSendOnline), outcomes.poll(5, TimeUnit.SECONDS));
    }

    /** A connection attempt whose timeout is started again still reports the connection it then makes. */
    @Test
    public void aConnectionTimeoutStartedAgainKeepsTheAttempt() throws Exception
    {
        BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();
        // The helper is built directly without binding, so the service field stays null and
        // teardown skips it.
        ConnectToDeviceHelper helper = new ConnectToDeviceHelper(new IConnectToDeviceCallback.Stub() {
            @Override public void onSuccess(ConnectionStatus status) { outcomes.add(status.getMsg()); }
            @Override public void onError(RemoteError error) { outcomes.add(error.toString()); }
        });
        // Starting the timer a second time must not drop the pending attempt or its callback.
        helper.startTimeoutTimer(10);
        helper.startTimeoutTimer(10);
        // The connection event arrives before either timeout can run out.
        helper.onInitiateConnectionEvent(new StatusCode(2));
        // A poll without waiting only succeeds if the event handler called onSuccess
        // synchronously.
        assertEquals(app.getString(R.string.bluetooth_connection_create_success), outcomes.poll());
    }

    /** A client registered for planning status updates hears of a place's new status; unregistering ends it. */
    @Test
    public void aRegisteredClientHearsOfAPlanningStatusChange() throws Exception
    {
        PlanningFixture.store();
        // All nine semicolon-separated permission fields are set to 1 for this client.
        SharedPreferencesWrapper.getInstance(app).putStringValue("interfacePermissions", "1;1;1;1;1;1;1;1;1");
        IFlexService flex = bindService();

        BlockingQueue<TPIPlanningStatus> statuses = new LinkedBlockingQueue<>();
        // This app's own package name is given as the registering caller.
        PlanningStatusController client = new PlanningStatusController(app, app.getPackageName(), flex, new IGetPlanningStatusUpdatesCallback.Stub() {
            @Override public void onPlanningStatusUpdate(TPIPlanningStatus status) { statuses.add(status); }
            @Override public void onError(RemoteError error) { }
        });
        client.registerForPlanningUpdates();
        // Waits up to 2 s for the first status, idling the main looper each round so posted work
        // runs.
        for (int i = 0; i < 100 && statuses.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first report, received after registering, carries "NA" as its planning id.
        assertEquals("NA", statuses.poll().getPlanningId());

        // As the status controller records a place start the server confirmed
        PlanningDAL.getInstance().updatePlanningStatus(PlanningLevel.PLACE, PlanningFixture.PLACE_ID, PlanningStatus.Started);
        // Idling delivers the status change, so the poll below can read it without waiting.
        shadowOf(Looper.getMainLooper()).idle();
        TPIPlanningStatus status = statuses.poll();
        assertNotNull(status);
        assertEquals(PlanningFixture.PLACE_ID, status.getPlanningInternalId());
        assertEquals("Started", status.getTpiPlanningStatus());

        client.unRegisterForPlanningUpdates();
        // The default is true, so the assertion only passes if unregistering explicitly stored the
        // flag as false.
        assertFalse(SharedPreferencesWrapper.getInstance(app).getBoolean(AppConstants.TPI_APP_CONNNECTED, true));
    }
}
