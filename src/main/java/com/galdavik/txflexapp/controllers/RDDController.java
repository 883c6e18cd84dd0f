/*
 * Supplies driver and codriver download state to the UI and decides whether the download feature
 * is available. Most methods forward to the RDDCache singleton, so this class keeps none of that
 * state itself. generateStartRDD sends a start request through the lazily resolved communication
 * target, and updateData posts an RDD_UPDATE event for the UI. checkRDDAllowed combines the
 * protocol version, a processed configuration value and two shared-preference flags.
 */
package com.galdavik.txflexapp.controllers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.adapters.RDDCommunicationTarget;
import com.galdavik.txflexapp.dataAccess.RDDCache;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import dagger.Lazy;

import javax.inject.Inject;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class RDDController extends ControllerBase implements IRDDController {
    /**
     * Overwritten on each checkRDDAllowed call before it is read, so the initial 2 never decides
     * anything.
     */
    private int mFlexRDDAllowed = 2;

    /**
     * Created from the application context on the first checkRDDAllowed call that gets past the
     * protocol check, then reused.
     */
    private SharedPreferencesWrapper mShrdWrapper = null;
    /**
     * Resolved only on the first generateStartRDD call.
     */
    private final Lazy<RDDCommunicationTarget> rddCommunication;

    @Inject
    public RDDController(Lazy<RDDCommunicationTarget> rddCommunication){
        this.rddCommunication = rddCommunication;
    }

    public String getDateLastDriverDownload() {
        return RDDCache.getInstance().getDateLastDriverDownload();
    }

    public String getDownloadStatusTxtDriver(Boolean control) {
        return RDDCache.getInstance().getDownloadStatusTxtDriver(control);
    }

    public String getDownloadStatusTxtCodriver(Boolean control) {
        return RDDCache.getInstance().getDownloadStatusTxtCodriver(control);
    }

    public boolean enableDriverButtonAllowed(){
        return RDDCache.getInstance().enableDriverButtonAllowed();
    }

    public boolean enableCodriverButtonAllowed() {
        return RDDCache.getInstance().enableCodriverButtonAllowed();
    }

    public String getDateLastCodriverDownload(){
        return RDDCache.getInstance().getDateLastCodriverDownload();
    }

    public int getDownloadStatusIconDriver(){
        return RDDCache.getInstance().getDownloadStatusIconDriver();
    }

    public int getDownloadStatusIconCodriver(){
        return RDDCache.getInstance().getDownloadStatusIconCodriver();
    }

    public String getTimeLastDriverDownload(){
        return RDDCache.getInstance().getTimeLastDriverDownload();
    }

    public String getTimeLastCodriverDownload(){
        return RDDCache.getInstance().getTimeLastCodriverDownload();
    }

    public String getTimeCurrentDriverDownload(){
        return RDDCache.getInstance().getTimeCurrentDriverDownload();
    }

    public String getTimeCurrentCodiverDownload(){
        return RDDCache.getInstance().getTimeCurrentCodriverDownload();
    }

    public int getDownloadStatusDriver(){
        return RDDCache.getInstance().getDownloadStatusDriver();
    }

    public void clearCacheDriver(){
        RDDCache.getInstance().clearCacheDriver();
    }

    public void updateTimeSyncCodriver() {
        RDDCache.getInstance().updateTimeSyncCodriver();
    }

    public void updateTimeSyncDriver(){
        RDDCache.getInstance().updateTimeSyncDriver();
    }

    public void clearCacheCodriver(){
        RDDCache.getInstance().clearCacheCodriver();
    }

    public boolean syncBusyDriver(){
        return RDDCache.getInstance().syncBusyDriver();
    }

    public boolean syncBusyCodriver(){
        return RDDCache.getInstance().syncBusyCodriver();
    }

    /**
     * Does not consult checkRDDAllowed or the syncBusy getters, so callers decide when a start
     * request may be sent.
     */
    public void generateStartRDD(boolean forDriver){
        rddCommunication.get().sendStartRDD(forDriver);
    }

    public int getDownloadStatusCodriver(){
        return RDDCache.getInstance().getDownloadStatusCodriver();
    }

    public byte getCardDownloadProgressDriver(){
        return RDDCache.getInstance().getCardDownloadProgressDriver();
    }

    public String getTimeSyncDriver(){
        return RDDCache.getInstance().getTimeSyncDriver();
    }

    public String getTimeSyncCodriver(){
        return RDDCache.getInstance().getTimeSyncCodriver();
    }

    public byte getCardDownloadProgressCodriver(){
        return RDDCache.getInstance().getCardDownloadProgressCodriver();
    }

    /**
     * Only posts RDD_UPDATE and changes no cached data itself.
     */
    public void updateData(){
        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.RDD_UPDATE);
    }

    @Override
    public boolean checkRDDAllowed() {
        if (ProtocolVersions.below(9))
            return false;

        // 6 is passed as the second argument to getProcessedConfig. Only the results 1 and 2 are
        // acted on below.
        mFlexRDDAllowed = Utility.getProcessedConfig("atWork", 6);

        boolean mDriverRDDAllowed = false;

        if (mShrdWrapper == null)
            mShrdWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());

        if (mShrdWrapper.getValue("RDDAllowed", "0").equals("0")) {
            mDriverRDDAllowed = false;
            return mDriverRDDAllowed;
        }

        if (mFlexRDDAllowed == 2) {
            if (mShrdWrapper.getValue("RDDForDriverAllowed", "0").equals("1")) {
                mDriverRDDAllowed = true;
                return mDriverRDDAllowed;
            }
        } else if (mFlexRDDAllowed == 1) {
            mDriverRDDAllowed = true;
            return mDriverRDDAllowed;
        }
        return false;
    }
}
