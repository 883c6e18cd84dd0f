package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.tpi.DataShareService;
import com.galdavik.txflexapp.tpi.IFlexService;
import com.galdavik.txflexapp.tpi.callbacks.IBTConnectionStateCallback;
import com.galdavik.txflexapp.tpi.callbacks.IDisconnectFromDeviceCallback;
import com.galdavik.txflexapp.tpi.controller.BluetoothConnectionController;
import com.galdavik.txflexapp.tpi.dto.BTConnectionState;
import com.galdavik.txflexapp.tpi.dto.ConnectionStatus;
import com.galdavik.txflexapp.tpi.dto.RemoteError;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Background job (jobs.md section 6): the third-party interface service tpi.DataShareService, bound by another app (the on-board computer link state, job 4). */
@RunWith(RobolectricTestRunner.class)
public class DataShareServiceTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent bind = new Intent().setComponent(new ComponentName("com.galdavik.txflexapp", "com.galdavik.txflexapp.tpi.DataShareService"));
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
        ServiceInfo info = app.getPackageManager().getServiceInfo(bind.getComponent(), PackageManager.GET_META_DATA);
        assertTrue(info.exported);
        service = Robolectric.buildService(DataShareService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.get().onBind(bind));

        BlockingQueue<IBinder> connected = new LinkedBlockingQueue<>();
        assertTrue(app.bindService(bind, new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder binder) { connected.add(binder); }
            @Override public void onServiceDisconnected(ComponentName name) { }
        }, Context.BIND_AUTO_CREATE));
        shadowOf(Looper.getMainLooper()).idle();
        return (IFlexService) connected.poll();
    }

    @Test
    public void aBoundClientGetsTheBluetoothStateOfTheOnBoardComputer() throws Exception
    {
        SharedPreferencesWrapper.getInstance(app).putStringValue("DeviceName", "OBC-4711");
        IFlexService flex = bindService();

        BlockingQueue<BTConnectionState> states = new LinkedBlockingQueue<>();
        new BluetoothConnectionController(app, flex, new IBTConnectionStateCallback() {
            @Override public void onSuccess(BTConnectionState state) { states.add(state); }
            @Override public void onUpdate(BTConnectionState state) { }
            @Override public void onError(RemoteError error) { }
            @Override public IBinder asBinder() { return null; }
        }).getData();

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
        IDisconnectFromDeviceCallback callback = new IDisconnectFromDeviceCallback() {
            @Override public void onSuccess(ConnectionStatus status) { }
            @Override public void onError(RemoteError error) { errors.add(error); }
            @Override public IBinder asBinder() { return null; }
        };

        String tooMany = app.getString(R.string.too_many_requests);
        for (int call = 0; call < 3; call++) {
            new BluetoothConnectionController(app, flex, callback).getData();
        }
        assertTrue(errors.stream().noneMatch(error -> tooMany.equals(error.getDescription())));

        // The refusal is given at once, before the service is called.
        new BluetoothConnectionController(app, flex, callback).getData();
        assertTrue(errors.stream().anyMatch(error -> tooMany.equals(error.getDescription())));
    }
}
