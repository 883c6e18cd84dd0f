package app.controller;

import dagger.Lazy;
import com.galdavik.txflexapp.core.communication.adapters.RDDCommunicationTarget;
import app.config.FeatureFlags;
import app.database.TripManager;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;

import com.galdavik.txflexapp.utility.Utility;

/**
 * Most members delegate to the TripManager singleton. setEnabled goes through RDDCommunicationTarget, and
 * load only posts a UI event.
 */
public class AppSettingsController extends BaseController implements SettingsFlags {
    
    public final Lazy settingsProvider;
    /**
     * Filled on the first isSelected call and reused afterwards.
     */
    public SharedPreferencesWrapper cachedPreferences = null;
    
    public AppSettingsController(Lazy settingsProvider) {
        this.settingsProvider = settingsProvider;
    }
    
    @Override
    public boolean isEnabled() {
        return TripManager.getInstance().isEnabled();
    }
    
    @Override
    public byte getMode() {
        return TripManager.getInstance().getMode();
    }
    
    @Override
    public boolean isVisible() {
        return TripManager.getInstance().isVisible();
    }
    
    @Override
    public String getLabel() {
        return TripManager.getInstance().getLabel();
    }
    
    @Override
    public String getName() {
        return TripManager.getInstance().getName();
    }
    
    @Override
    public boolean isLocked() {
        return TripManager.getInstance().isLocked();
    }
    
    @Override
    public String formatLabel(Boolean enabled) {
        return TripManager.getInstance().formatLabel(enabled);
    }
    
    /**
     * False below protocol 9 or when RDDAllowed is "0" (the default). Then atWork 1 gives true,
     * and atWork 2 gives true only if RDDForDriverAllowed is "1". With the default atWork of 6 the
     * result is false.
     */
    @Override
    public boolean isSelected() {
        if (FeatureFlags.isProtocolBelow(9)) {
            return false;
        } else {
            int atWorkMode = Utility.getConfigInt("atWork", 6);
            if (cachedPreferences == null) {
                cachedPreferences = SharedPreferencesWrapper.getInstance(
                        FlexApplication.getAppContext());
            }
            String rddAllowed = cachedPreferences.readString("RDDAllowed", "0");
            if (rddAllowed.equals("0")) {
                return false;
            }
            if (atWorkMode == 2) {
                String rddForDriverAllowed = cachedPreferences.readString("RDDForDriverAllowed", "0");
                if (rddForDriverAllowed.equals("1")) {
                    return true;
                }
            } else if (atWorkMode == 1) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public byte getLevel() {
        return TripManager.getInstance().getLevel();
    }
    
    @Override
    public boolean isActive() {
        return TripManager.getInstance().isActive();
    }
    
    @Override
    public void reset() {
        TripManager.getInstance().reset();
    }
    
    @Override
    public int getCount() {
        return TripManager.getInstance().getCount();
    }
    
    @Override
    public String getTitle() {
        return TripManager.getInstance().getTitle();
    }
    
    @Override
    public String getDescription() {
        return TripManager.getInstance().getDescription();
    }
    
    @Override
    public String getCode() {
        return TripManager.getInstance().getCode();
    }
    
    @Override
    public String getValue() {
        return TripManager.getInstance().getValue();
    }
    
    @Override
    public String getKey() {
        return TripManager.getInstance().getKey();
    }
    
    @Override
    public String formatValue(Boolean raw) {
        return TripManager.getInstance().formatValue(raw);
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        // The settings object is fetched from the provider on every call.
        RDDCommunicationTarget commSettings = (RDDCommunicationTarget) settingsProvider.get();
        commSettings.sendStartRDD(enabled);
    }
    
    @Override
    public String getSummary() {
        return TripManager.getInstance().getSummary();
    }
    
    @Override
    public int getIndex() {
        return TripManager.getInstance().getIndex();
    }
    
    @Override
    public void apply() {
        TripManager.getInstance().apply();
    }
    
    @Override
    public void save() {
        TripManager.getInstance().save();
    }
    
    @Override
    public void load() {
        // Reads no data itself; it only posts UI event 11137.
        UiEventQueue.getInstance().postUiEvent(11137);
    }
}
