package com.galdavik.txflexapp.planning.models.db;

import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Interface definition for Planning configuration data access layer.
 */
public interface IPlanningConfigDAL {

    /**
     * Get the Planning configuration for a specific flag.
     *
     * @param targetConfigKey the flag that must be retrieved.
     * @param parentPlanning  the planning ID (used to narrow down the indicated value).
     * @param planningLevel   the planning level (used to narrow down the indicated value).
     * @return the value that the indicated flag uses.
     */
    String[] getConfiguration(final String targetConfigKey, final long parentPlanning, final PlanningLevel planningLevel);

    /**
     * Get the Planning configuration for a specific flag within a planning context.
     *
     * @param targetConfigKey the flag that must be retrieved.
     * @param planningContext the planning context.
     * @return the value that the indicated flag uses.
     */
    String[] getConfiguration(final String targetConfigKey, final PlanningContext planningContext);

    /**
     * Get a specific Planning configuration value within a planning context.
     *
     * @param planningContext the planning context.
     * @param targetConfigKey the flag that must be retrieved.
     * @return the configuration value.
     */
    String getSpecificConfiguration(final PlanningContext planningContext, final String targetConfigKey);

    /**
     * Retrieve a list of third-party module settings for a specific planning item.
     *
     * @param planningContext Planning context (to differentiate planning/poc items).
     * @return a list with all settings for third-party modules.
     */
    JSONArray getThirdPartyModuleSettings(PlanningContext planningContext);

    /**
     * Retrieve a list of third-party module settings for a specific planning item.
     *
     * @param planningContext Planning context (to differentiate planning/poc items).
     * @param moduleName      the name of the third-party module.
     * @return a list with all settings for that third-party module.
     */
    JSONArray getThirdPartyModuleSettings(PlanningContext planningContext, final String moduleName);

    /**
     * Retrieve a list of third-party module settings for all planning items.
     *
     * @return a list with all settings for third-party modules.
     */
    JSONArray getThirdPartyModulesSettings();

    /**
     * Get specific third party module settings.
     *
     * @param key          global category key of the module.
     * @param planningId   planning ID (key) that will be used for request.
     * @param planningLevel the planning level that was indicated for the request.
     * @return JSON array that has the currently saved settings.
     */
    JSONArray getThirdPartyModulesSettings(final String key, final long planningId, final PlanningLevel planningLevel);

    /**
     * Get the configuration for the auto-planning start button.
     *
     * @param key             global category key of the module.
     * @param planningId      planning ID (key) that will be used for request.
     * @param planningLevel    the planning level that was indicated for the request.
     * @return JSON object that has the currently saved settings.
     */
    JSONObject getAutoPlanningStartConfiguration(final String key, final long planningId, final PlanningLevel planningLevel);

    /**
     * Get the textmessaging configuration.
     *
     * @param key             JSON category (list) of the module.
     * @return the currently saved settings.
     */
    String[] getTextMessagingConfiguration(final String key);

    /**
     * Get configuration for global settings.
     *
     * @param key             JSON category (list) of the module.
     * @return the currently saved settings.
     */
    String[] getGlobalSettingsConfiguration(final String key);

}
