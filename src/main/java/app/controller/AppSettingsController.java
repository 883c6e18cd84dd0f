/*
 * Backs a settings interface with cached download and sync state for the driver and codriver. Most
 * getters and actions delegate straight to RDDCache. isSelected decides from protocol version,
 * config and shared preferences whether the feature applies. setEnabled is the only call that
 * resolves the lazily held communication target.
 */
package app.controller;

import dagger.Lazy;
import com.galdavik.txflexapp.core.communication.adapters.RDDCommunicationTarget;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.dataAccess.RDDCache;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;

import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Most members delegate to the RDDCache singleton. setEnabled goes through RDDCommunicationTarget, and
 * load only posts a UI event.
 */
public class AppSettingsController extends com.galdavik.txflexapp.controllers.ControllerBase implements SettingsFlags {
    
    /**
     * Resolved only in setEnabled, where it is cast to RDDCommunicationTarget.
     */
    public final Lazy settingsProvider;
    /**
     * Filled on the first isSelected call that passes the protocol check, then reused.
     */
    public SharedPreferencesWrapper cachedPreferences = null;
    
    public AppSettingsController(Lazy settingsProvider) {
        this.settingsProvider = settingsProvider;
    }
    
    @Override
    public boolean isEnabled() {
        // Reports the driver button flag.
        return RDDCache.getInstance().enableDriverButtonAllowed();
    }
    
    @Override
    public byte getMode() {
        return RDDCache.getInstance().getCardDownloadProgressDriver();
    }
    
    @Override
    public boolean isVisible() {
        // Reports the codriver button flag.
        return RDDCache.getInstance().enableCodriverButtonAllowed();
    }
    
    @Override
    public String getLabel() {
        return RDDCache.getInstance().getDateLastDriverDownload();
    }
    
    @Override
    public String getName() {
        return RDDCache.getInstance().getTimeLastDriverDownload();
    }
    
    @Override
    public boolean isLocked() {
        return RDDCache.getInstance().syncBusyCodriver();
    }
    
    @Override
    public String formatLabel(Boolean enabled) {
        return RDDCache.getInstance().getDownloadStatusTxtDriver(enabled);
    }
    
    @Override
    public boolean isSelected() {
        // Below protocol 9 the answer is false without reading config or preferences.
        if (ProtocolVersions.below(9)) {
            return false;
        } else {
            int atWorkMode = Utility.getConfigInt("atWork", 6);
            if (cachedPreferences == null) {
                cachedPreferences = SharedPreferencesWrapper.getInstance(
                        FlexApplication.getAppContext());
            }
            // "0" is the fallback passed for a missing key, so a missing key counts as not
            // allowed.
            String rddAllowed = cachedPreferences.readString("RDDAllowed", "0");
            // "0" returns false even when "atWork" is 1; the check comes before the mode branches.
            if (rddAllowed.equals("0")) {
                return false;
            }
            // Mode 2 also needs "RDDForDriverAllowed" to be "1". For example, RDDAllowed "1", mode
            // 2 and RDDForDriverAllowed "0" return false.
            if (atWorkMode == 2) {
                String rddForDriverAllowed = cachedPreferences.readString("RDDForDriverAllowed", "0");
                if (rddForDriverAllowed.equals("1")) {
                    return true;
                }
            } else if (atWorkMode == 1) {
                // Mode 1 needs only RDDAllowed to differ from "0". Any other mode returns false.
                return true;
            }
            return false;
        }
    }
    
    @Override
    public byte getLevel() {
        return RDDCache.getInstance().getCardDownloadProgressCodriver();
    }
    
    @Override
    public boolean isActive() {
        return RDDCache.getInstance().syncBusyDriver();
    }
    
    @Override
    public void reset() {
        // Clears only the driver side of the cache; apply clears the codriver side.
        RDDCache.getInstance().clearCacheDriver();
    }
    
    @Override
    public int getCount() {
        return RDDCache.getInstance().getDownloadStatusIconCodriver();
    }
    
    @Override
    public String getTitle() {
        return RDDCache.getInstance().getTimeCurrentCodriverDownload();
    }
    
    @Override
    public String getDescription() {
        return RDDCache.getInstance().getDateLastCodriverDownload();
    }
    
    @Override
    public String getCode() {
        return RDDCache.getInstance().getTimeSyncDriver();
    }
    
    @Override
    public String getValue() {
        return RDDCache.getInstance().getTimeLastCodriverDownload();
    }
    
    @Override
    public String getKey() {
        return RDDCache.getInstance().getTimeSyncCodriver();
    }
    
    @Override
    public String formatValue(Boolean raw) {
        return RDDCache.getInstance().getDownloadStatusTxtCodriver(raw);
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        // Resolved on each call; the cast expects a RDDCommunicationTarget.
        RDDCommunicationTarget commSettings = (RDDCommunicationTarget) settingsProvider.get();
        commSettings.sendStartRDD(enabled);
    }
    
    @Override
    public String getSummary() {
        return RDDCache.getInstance().getTimeCurrentDriverDownload();
    }
    
    @Override
    public int getIndex() {
        return RDDCache.getInstance().getDownloadStatusIconDriver();
    }
    
    @Override
    public void apply() {
        RDDCache.getInstance().clearCacheCodriver();
    }
    
    @Override
    public void save() {
        // Updates the driver sync time only.
        RDDCache.getInstance().updateTimeSyncDriver();
    }
    
    @Override
    public void load() {
        // Reads no data itself; it only posts UI event RDD_UPDATE.
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.RDD_UPDATE);
    }
}
