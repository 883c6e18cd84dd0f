/*
 * Chooses a picture size and quality setting from the planning configuration and persists it as
 * three string preferences: height, width and quality. apply and applyDefault funnel into
 * applyForLevel. It picks one value from the "204" configuration list by planning level, logs it
 * and passes a PictureResizeSetting built from it to savePictureSettings. loadPictureSettings
 * reads back the same three keys that savePictureSettings writes.
 */
package app.settings;

import android.content.Context;

import app.events.SharedPreferencesWrapper;
import app.pallet.PlanningEntry;
import com.galdavik.txflexapp.domainModel.pictures.PictureResizeSetting;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.planning3.PlanningConfigDal;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

public class PictureSettings
  implements PictureSettingsApplier
{
	
	public void applyDefault(Context context) {
		apply(context, null);
	}

	public void apply(Context context, PlanningEntry entry) {
		if (entry != null) {
			// The entry's item id and type select the configuration; without an entry, id 0 and
			// PlanningLevel.NONE are used.
			applyForLevel(context, entry.getItemId(), entry.getItemType());
		} else {
			applyForLevel(context, 0, PlanningLevel.NONE);
		}
	}

	public void applyForLevel(Context context, long itemId, PlanningLevel planningLevel) {
		String[] pictureSettingsData = PlanningConfigDal.getInstance().getValues("204", itemId, planningLevel);

		int pictureSettings = 0;

		// Fewer than eight values leaves the chosen value at 0. Entry 7 serves the NONE level;
		// other levels read entry 3 plus the level's value, so a level value of 2 reads entry 5. A
		// non-numeric entry throws NumberFormatException.
		if (pictureSettingsData.length >= 8) {
			if (planningLevel == PlanningLevel.NONE) {
				pictureSettings = Integer.valueOf(pictureSettingsData[7]);
			} else {
				pictureSettings = Integer.valueOf(pictureSettingsData[3 + planningLevel.getValue()]);
			}
		}

		LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "setPictureDimensionAndQuality for level "
				+ planningLevel + " to index " + pictureSettings);

		savePictureSettings(context, new PictureResizeSetting(pictureSettings));
	}
	
    public PictureResizeSetting loadPictureSettings(Context context) {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(context);
		// Missing keys fall back to a height of 800, a width of 600 and a quality of 70; a stored
		// value that is not an integer throws NumberFormatException.
		int settingHeight = Integer.parseInt(sharedPreferencesWrapper.readString("PictureHeight", "800"));

		int settingWidth = Integer.parseInt(sharedPreferencesWrapper.readString("PictureWidth", "600"));

		int settingQuality = Integer.parseInt(sharedPreferencesWrapper.readString("PictureQuality", "70"));

		return new PictureResizeSetting(settingHeight, settingWidth, settingQuality);
    }

    public void savePictureSettings(Context context, PictureResizeSetting settings) {
		SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(context);
		sharedPreferencesWrapper.putStringValue("PictureHeight",
				String.valueOf(settings.getHeight()));
		sharedPreferencesWrapper.putStringValue("PictureWidth",
				String.valueOf(settings.getWidth()));
		sharedPreferencesWrapper.putStringValue("PictureQuality",
				String.valueOf(settings.getQuality()));
    }
}
