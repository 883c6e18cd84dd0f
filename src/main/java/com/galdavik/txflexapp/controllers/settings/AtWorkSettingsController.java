/*
 * Answers AtWork feature switches from the "atWork" settings group through one lazily created
 * singleton. The constructor has the application component inject the communication controller,
 * which only the message-module check uses.
 */
package com.galdavik.txflexapp.controllers.settings;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.ICommunicationController;
import com.galdavik.txflexapp.utility.Utility;

import javax.inject.Inject;

/**
 * Controller for access to AtWork settings.
 */
@SuppressWarnings("java:S2444")
public final class AtWorkSettingsController extends SettingsController implements IAtWorkSettingsController {
    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that creation happen once even under concurrent calls.
     */
    private static final class LazyHolder {
        static final AtWorkSettingsController INSTANCE = new AtWorkSettingsController();
    }

    @Inject
    protected ICommunicationController communicationController;

    public static AtWorkSettingsController getInstance() {
        return LazyHolder.INSTANCE;
    }

    private AtWorkSettingsController() {
        // Field injection through the application component
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean isAtWorkPlanningModuleEnabled() {
        // One read of the group serves both indices; both entries must equal 1 for the module to
        // count as enabled.
        String[] arrAtWorkConfig = getConfiguration();
        int atWorkPlanningModuleEnabled = Utility.getProcessedConfig(arrAtWorkConfig, 2);
        int activeWorkCycle = Utility.getProcessedConfig(arrAtWorkConfig, 7);
        return atWorkPlanningModuleEnabled == 1 && activeWorkCycle == 1;
    }

    @Override
    public boolean isAtWorkServiceTimesPopupEnabled() {
        return getSetting(3) == 1;
    }

    @Override
    public boolean isAtWorkMessageModuleEnabled() {
        String[] textMessagingConfig = planningConfigDalInstance.getTextMessagingConfiguration("206");
        String[] atWorkConfig = getConfiguration();
        // The first entry of the text-messaging configuration takes precedence; if that array is
        // empty the first atWork entry is used, and the "0;" fallback never equals "1", so it
        // yields false.
        String isAtWorkMessageModuleEnabled = textMessagingConfig.length > 0 ? textMessagingConfig[0] :
                atWorkConfig.length >= 1 ? atWorkConfig[0] :
                        "0;";

        return communicationController.hasServerCommunication() && "1".equals(isAtWorkMessageModuleEnabled);
    }

    @Override
    public boolean isAtWorkEcoAssistantModuleEnabled() {
        return getSetting(4) != 0;
    }

    @Override
    String getSettingGroupKey() {
        return "atWork";
    }
}
