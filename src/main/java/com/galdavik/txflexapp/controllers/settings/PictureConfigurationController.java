/*
 * Contract for reading the stored picture size and quality, and for storing the setting that
 * matches the global configuration, a planning context, or an explicit planning id and level.
 */
package com.galdavik.txflexapp.controllers.settings;

import android.content.Context;

import com.galdavik.txflexapp.domainModel.pictures.PictureResizeSetting;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public interface PictureConfigurationController {
    PictureResizeSetting getPictureResizeSetting(Context context);

    void setPictureDimensionAndQuality(Context context);

    void setPictureDimensionAndQuality(Context context, PlanningContext planningContext);

    void setPictureDimensionAndQuality(Context context, long planningId, PlanningLevel planningLevel);
}
