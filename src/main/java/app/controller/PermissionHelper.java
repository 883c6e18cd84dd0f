/*
 * Declares permission checking, requesting, and opening of settings.
 */
package app.controller;

import android.content.Context;

public interface PermissionHelper {
    boolean hasPermissions();

    void openSettings(Context context);

    void requestPermissions(Context context);
}
