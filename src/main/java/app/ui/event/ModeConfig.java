/*
 * Holds a time value, a PlanningLevel mode and an optional PlanningStatus detail, all final once
 * constructed.
 */
package app.ui.event;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

public final class ModeConfig {
    public final PlanningStatus detail;
    public final PlanningLevel mode;
    public final long time;

    /**
     * The defaults are time 0, PlanningLevel.NONE and a null detail.
     */
    public ModeConfig() {
        this(0, PlanningLevel.NONE);
    }

    /**
     * Leaves detail null; only the three-argument form sets it.
     */
    public ModeConfig(long timeValue, PlanningLevel mode) {
        this.time = timeValue;
        this.mode = mode;
        this.detail = null;
    }

    public ModeConfig(long timeValue, PlanningLevel mode, PlanningStatus detail) {
        this.time = timeValue;
        this.mode = mode;
        this.detail = detail;
    }
}
