/*
 * Reports a single feature flag that is always on.
 */
package app.helper;

public abstract class FeatureSwitch {

    public static boolean isEnabled()
    {
        return true;
    }
}
