/*
 * Keeps the picture height, width and quality in shared preferences. The set methods funnel into
 * the id-and-level overload, which picks a compression index from configuration "204" and persists
 * the matching PictureResizeSetting; getPictureResizeSetting later reads the same three keys back.
 */
package com.galdavik.txflexapp.controllers.settings;

import android.content.Context;

import com.galdavik.txflexapp.domainModel.pictures.PictureResizeSetting;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.events.SharedPreferencesWrapper;

import javax.inject.Inject;

public class PictureConfigurationControllerImpl implements PictureConfigurationController {

    @Inject
    public PictureConfigurationControllerImpl() {
    }

    @Override
    public PictureResizeSetting getPictureResizeSetting(Context context) {
        final SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // Values are stored as strings, with 800, 600 and 70 used when a key is absent; a stored
        // value that is not an integer makes Integer.valueOf throw NumberFormatException.
        int pictureHeight = Integer.valueOf(sharedPreferencesWrapper.getValue("PictureHeight", "800"));
        int pictureWidth = Integer.valueOf(sharedPreferencesWrapper.getValue("PictureWidth", "600"));
        int pictureQuality = Integer.valueOf(sharedPreferencesWrapper.getValue("PictureQuality", "70"));
        return new PictureResizeSetting(pictureHeight, pictureWidth, pictureQuality);
    }

    /**
     * Applies the picture dimension and quality of the global settings.
     */
    @Override
    public void setPictureDimensionAndQuality(Context context) {
        setPictureDimensionAndQuality(context, null);
    }

    @Override
    public void setPictureDimensionAndQuality(Context context, PlanningContext planningContext) {
        if (planningContext != null) {
            setPictureDimensionAndQuality(context, planningContext.getPlanningId(), planningContext.getPlanningLevel());
        } else {
            // Without a planning context the global settings apply, signalled by id 0 and level
            // NONE.
            setPictureDimensionAndQuality(context, 0L, PlanningLevel.NONE);
        }
    }

    @Override
    public void setPictureDimensionAndQuality(Context context, long planningId, PlanningLevel planningLevel) {
        String[] planningConfig = PlanningConfigDAL.getInstance().getConfiguration("204", planningId, planningLevel);
        int compressionAlgorithmIndex = 0;
        // With fewer than eight entries no entry is read and index 0 is used.
        if (planningConfig.length >= 8) {
            if (planningLevel == PlanningLevel.NONE) {
                // Global settings
                compressionAlgorithmIndex = Integer.valueOf(planningConfig[7]);
            } else {
                // Per-level entries start at position 4: a level whose value is 1 reads entry 4,
                // and value 2 reads entry 5.
                int pos = planningLevel.getValue() + 4 - 1;
                compressionAlgorithmIndex = Integer.valueOf(planningConfig[pos]);
            }
        }
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "setPictureDimensionAndQuality for level " + planningLevel +
                " to index " + compressionAlgorithmIndex);
        // Only the index is passed; the height, width and quality that the resulting setting
        // reports are what gets stored.
        persistToCompressionAlgorithm(context, new PictureResizeSetting(compressionAlgorithmIndex));
    }


    /**
     * Writes the three keys that getPictureResizeSetting reads, each converted to a string.
     */
    public void persistToCompressionAlgorithm(Context context, PictureResizeSetting setting) {
        final SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        sharedPreferencesWrapper.putToSharedPreferences("PictureHeight", String.valueOf(setting.getHeight()));
        sharedPreferencesWrapper.putToSharedPreferences("PictureWidth", String.valueOf(setting.getWidth()));
        sharedPreferencesWrapper.putToSharedPreferences("PictureQuality", String.valueOf(setting.getQuality()));
    }
}
