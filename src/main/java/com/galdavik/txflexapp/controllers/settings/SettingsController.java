/*
 * Gives subclasses indexed access to one group of global settings, named by getSettingGroupKey and
 * read through a planning configuration data layer.
 */
package com.galdavik.txflexapp.controllers.settings;

import com.galdavik.txflexapp.planning.models.db.IPlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.utility.Utility;

/**
 * Base class for controller implementations operating on settings retrieved from server.
 */
public abstract class SettingsController {
    /**
     * Static, so it is shared by every subclass; setPlanningConfigDAL called on any instance
     * replaces it for all of them.
     */
    protected static IPlanningConfigDAL planningConfigDalInstance = PlanningConfigDAL.getInstance();

    public void setPlanningConfigDAL(IPlanningConfigDAL dalInstance) {
        planningConfigDalInstance = dalInstance;
    }

    protected String[] getConfiguration() {
        return planningConfigDalInstance.getGlobalSettingsConfiguration(getSettingGroupKey());
    }

    protected int getSetting(int index) {
        return Utility.getProcessedConfig(getConfiguration(), index);
    }

    abstract String getSettingGroupKey();
}
