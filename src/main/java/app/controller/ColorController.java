/*
 * Holds the app-wide theme colour as an index from 0 to 4. The index is read from shared
 * preferences under the key Color when the singleton is built and written back whenever setColor
 * changes it. Each index maps to a colour resource and a localized name, with blue as the fallback
 * for 0 and any out-of-range value. isDefault records whether a stored colour existed or one has
 * been set since.
 */
package app.controller;

import android.content.Context;

import app.events.SharedPreferencesWrapper;
import app.planning2.PlanningRepository;
import app.flex.FlexApplication;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

public final class ColorController {
    public int color;
    public boolean isDefault = true;

    /**
     * The repository argument is ignored; the singleton holder passes null.
     */
    public ColorController(PlanningRepository planningRepository) {
        this();
    }

    /**
     * By Java class initialisation the instance is built on the first getInstance call, which
     * reads preferences through the application context, so that context must exist by then.
     */
    public static abstract class InstanceHolder {
        public static final ColorController instance = new ColorController(null);
    }

    public ColorController() {
        SharedPreferencesWrapper instance = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        if (instance.readString("Color", null) == null) {
            this.isDefault = true;
            this.color = Integer.valueOf(String.valueOf(0)).intValue();
            return;
        }
        this.isDefault = false;
        // A stored value that is not a decimal integer makes Integer.valueOf throw
        // NumberFormatException here.
        this.color = Integer.valueOf(instance.readString("Color", String.valueOf(0))).intValue();
    }

    public static ColorController getInstance() {
        return InstanceHolder.instance;
    }

    public boolean hasStoredColor() {
        return !this.isDefault;
    }

    /**
     * The two arrays line up by position: name resource i belongs to index i, in the same order
     * getColorName uses.
     */
    public int[] getColorResourceIds() {
        return new int[]{R.string.tx_color_blue, R.string.tx_color_white, R.string.tx_color_red, R.string.tx_color_green, R.string.tx_color_yellow};
    }

    public int[] getColorIndices() {
        return new int[]{0, 1, 2, 3, 4};
    }

    /**
     * The colour resource of the theme colour, which every caller reads with getColor. Any value
     * other than 1 to 4, including 0, gives the default blue.
     */
    public int getThemeResId() {
        int i = this.color;
        if (i == 1) {
            return R.color.white;
        }
        if (i == 2) {
            return R.color.red;
        }
        if (i == 3) {
            return R.color.green;
        }
        return i != 4 ? R.color.blue : R.color.yellow;
    }

    public String getColorName(Context context) {
        int i = this.color;
        if (i == 1) {
            return context.getResources().getString(R.string.tx_color_white);
        }
        if (i == 2) {
            return context.getResources().getString(R.string.tx_color_red);
        }
        if (i == 3) {
            return context.getResources().getString(R.string.tx_color_green);
        }
        if (i == 4) {
            return context.getResources().getString(R.string.tx_color_yellow);
        }
        return context.getResources().getString(R.string.tx_color_blue);
    }

    public int getColor() {
        return this.color;
    }

    public final void saveColor() {
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("Color", String.valueOf(this.color));
    }

    public boolean setColor(int i) {
        int validateColor = validateColor(i);
        // Returns false and skips the write when the validated value is already current. For
        // example, setColor(7) while at 0 validates to 0 and changes nothing, leaving isDefault as
        // it was.
        if (validateColor == this.color) {
            return false;
        }
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.UI, "ColorController switching color to " + validateColor);
        this.isDefault = false;
        this.color = validateColor;
        saveColor();
        return true;
    }

    // Out-of-range values fall back to the first color.
    public final int validateColor(int i) {
        return (i < 0 || i > 4) ? 0 : i;
    }
}
