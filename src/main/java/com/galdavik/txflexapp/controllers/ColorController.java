/*
 * Keeps the user's chosen color as an index from 0 to 4, stored as a string under the "Color"
 * preference, and maps it to color and string resources. A single instance is created lazily on
 * the first getInstance() call and reads the stored index once. Later changes go through
 * updateColor, which clamps invalid input and writes back only when the value changes.
 * FlexApplication's app context must be set before first access.
 */
package com.galdavik.txflexapp.controllers;

import android.content.Context;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import app.events.SharedPreferencesWrapper;

public final class ColorController {

    private static final int COLOR_BLUE = 0;
    private static final int COLOR_RED = 1;
    private static final int COLOR_PURPLE = 2;
    private static final int COLOR_GREEN = 3;
    private static final int COLOR_ORANGE = 4;
    /**
     * Highest valid index; validColor treats anything above it, or below COLOR_BLUE, as invalid.
     */
    private static final int COLOR_MAX = 4;

    private int selectedColor;

    /**
     * The JVM initialises the holder class only when getInstance first touches it, which gives
     * lazy, thread-safe creation without locking.
     */
    private static final class LazyHolder {
        static final ColorController INSTANCE = new ColorController();
    }

    public static ColorController getInstance() {
        return LazyHolder.INSTANCE;
    }

    private ColorController() {
        // A missing preference yields "0" (blue); a stored value that is not an integer string
        // makes Integer.valueOf throw here.
        selectedColor = Integer.valueOf(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication
                .getAppContext())
                .getValue("Color", String.valueOf(COLOR_BLUE)));
    }

    private void saveColor() {
        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.
                getAppContext()).
                putToSharedPreferences("Color", String.valueOf(selectedColor));
    }

    /**
     * Returns a color resource id; any index outside 0 to 4 falls back to blue.
     */
    public int getLastColor() {

        switch (selectedColor) {
            case COLOR_RED:
                return R.color.red;
            case COLOR_BLUE:
                return R.color.blue;
            case COLOR_GREEN:
                return R.color.green;
            case COLOR_PURPLE:
                return R.color.purple;
            case COLOR_ORANGE:
                return R.color.orange;
            default:
                return R.color.blue;
        }
    }

    public int getLastColorIndex() {
        return selectedColor;
    }

    public String getLastColorByName(final Context context) {
        switch (selectedColor) {
            case COLOR_RED:
                return context.getResources().getString(R.string.red);
            case COLOR_BLUE:
                return context.getResources().getString(R.string.blue);
            case COLOR_GREEN:
                return context.getResources().getString(R.string.green);
            case COLOR_PURPLE:
                return context.getResources().getString(R.string.purple);
            case COLOR_ORANGE:
                return context.getResources().getString(R.string.orange);
            default:
                return context.getResources().getString(R.string.blue);
        }
    }


    public int[] getColorIds() {
        // The order matches getColorTags: position i names the color whose index is tag i. For
        // example, position 2 pairs R.string.purple with COLOR_PURPLE.
        return new int[]{R.string.blue, R.string.red, R.string.purple, R.string.green, R.string.orange};
    }


    public boolean updateColor(int color) {
        // Out-of-range input becomes blue first. For example, updateColor(7) with blue already
        // selected returns false and writes nothing, while updateColor(2) from blue sets 2, saves
        // "2" and returns true.
        int fixedColor = validColor(color);
        boolean switched = false;
        if (fixedColor != selectedColor) {
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.UI, "ColorController switching color to " + String.valueOf(fixedColor));

            selectedColor = fixedColor;
            saveColor();
            switched = true;
        }
        return switched;
    }

    public int[] getColorTags() {
        return new int[]{COLOR_BLUE, COLOR_RED, COLOR_PURPLE, COLOR_GREEN, COLOR_ORANGE};
    }

    private int validColor(int callocColor) {
        if ((callocColor < COLOR_BLUE) || (callocColor > COLOR_MAX)) {
            return COLOR_BLUE;
        }
        return callocColor;
    }
}
