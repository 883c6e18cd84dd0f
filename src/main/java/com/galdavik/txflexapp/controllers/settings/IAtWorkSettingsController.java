package com.galdavik.txflexapp.controllers.settings;

/**
 * Controller handler for retrieving relevant configuration settings for the AtWork features.
 */
public interface IAtWorkSettingsController {
    /**
     * Returns enabled AtWork planning module.
     * @return Enabled or disabled AtWork planning.
     */
    boolean isAtWorkPlanningModuleEnabled();

    /**
     * True only when the message module flag is set and server communication is available.
     */
    boolean isAtWorkMessageModuleEnabled();

    boolean isAtWorkServiceTimesPopupEnabled();

    boolean isAtWorkEcoAssistantModuleEnabled();
}
