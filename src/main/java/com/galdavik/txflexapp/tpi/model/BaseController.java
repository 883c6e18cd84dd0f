/*
 * Gives each remote controller a shared recurring-update flag. Clients switch it on with
 * getDataWithRecurringUpdates, switch it off with stopRecurringUpdates, and query it through
 * isRecurringUpdateCall. These three methods only set or read the flag.
 */
package com.galdavik.txflexapp.tpi.model;

import android.content.Context;
import android.os.RemoteException;

import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;

/**
 * Base of the remote controllers in this package: holds the context and the recurring-update flag.
 */
public abstract class BaseController extends IControllerInterface.Stub {

    protected Context appContext;
    /**
     * Starts false until getDataWithRecurringUpdates sets it.
     */
    protected boolean isRecurringUpdate;

    public BaseController(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void getDataWithRecurringUpdates() throws RemoteException {
        isRecurringUpdate = true;
    }

    @Override
    public boolean isRecurringUpdateCall() throws RemoteException {
        return isRecurringUpdate;
    }

    @Override
    public void stopRecurringUpdates() throws RemoteException {
        isRecurringUpdate = false;
    }
}
