/*
 * Describes one feature's context id, title, item count and type, and reports whether the feature
 * is supported and whether picture scanning is enabled for a planning level. The picture check
 * reads configuration 204 through PlanningConfigDAL and picks one of its first four entries by
 * level.
 */
package com.galdavik.txflexapp.domainModel;

import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public class FeatureState {

    private long dataCount = 0;
    private String title = "";
    private long contextId = 0;
    private FeatureType type = FeatureType.NONE;

    public FeatureState(long contextId, String title, long count) {

        this.dataCount = count;
        this.title = title;
        this.contextId = contextId;
    }

    public FeatureState(long contextId) {
        this(contextId, "", 0);
    }

    public FeatureState() {
        this(0, "", 0);
    }

    /**
     * Only a positive contextId counts as supported; the no-argument constructor uses 0, so such
     * an instance is unsupported until setContextId gives it a positive id.
     */
    public boolean isSupported() {
        return contextId > 0;
    }

    public long getDataCount() {
        return dataCount;
    }

    public void setDataCount(long dataCount) {
        this.dataCount = dataCount;
    }

    /***
     * Check the GeneralDefinition(204) - if scan pictures are correct for the current planning level*/
    public boolean isConfiguredForPictures(PlanningContext context) {
        return isConfiguredForPictures(context.getPlanningId(), context.getPlanningLevel());
    }

    /***
     * Check the GeneralDefinition(204) - if scan pictures are correct for the current planning level*/
    public boolean isConfiguredForPictures(long planningId, PlanningLevel level) {

        String[] configs = PlanningConfigDAL.getInstance().getConfiguration("204", planningId, level);

        // Fewer than four entries means pictures are treated as not configured, which also keeps
        // the index chosen below in range.
        if (configs.length < 4) {
            return false;
        }
        int index;
        // Level value 1, 2 or 3 selects entry 0, 1 or 2; any other value uses entry 3. Example:
        // configs {"0","1","0","0"} with level value 2 reads entry 1, "1", so the result is true.
        switch (level.getValue()) {
            case 1:
                index = 0;
                break;
            case 2:
                index = 1;
                break;
            case 3:
                index = 2;
                break;
            default:
                index = 3;
                break;
        }
        return  configs[index].equals("1");
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getContextId() {
        return contextId;
    }

    public void setContextId(long contextId) {
        this.contextId = contextId;
    }

    public FeatureType getType() {
        return type;
    }

    public void setType(FeatureType type) {
        this.type = type;
    }
}
