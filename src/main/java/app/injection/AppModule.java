/*
 * Builds three app-wide objects: the logging controller, the startup permission list and a
 * NoteStore; the provider classes in this package call these methods and null-check each result.
 */
package app.injection;

import android.Manifest;
import android.os.Build;

import com.galdavik.txflexapp.logging.ILoggingController;
import com.galdavik.txflexapp.logging.LoggingController;
import app.controller.LocationPermissions;
import app.controller.NoteStore;
import app.controller.TrailerController;
import dagger.Lazy;
import app.records.RecordStore;

public class AppModule {
    /**
     * Returns the existing singleton typed as the interface, so no controller is created here.
     */
    public ILoggingController loggingController() {
        return LoggingController.getInstance();
    }

    public LocationPermissions requiredPermissions() {
        LocationPermissions permissions = new LocationPermissions();

        permissions.addStartupPermission(Manifest.permission.READ_PHONE_STATE);
        permissions.addStartupPermission(Manifest.permission.CAMERA);

        // Example of the list size: API 30 yields 3 permissions, API 31 yields 6 because of the
        // three Bluetooth permissions, and API 33 yields 7.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.addStartupPermission(Manifest.permission.BLUETOOTH_SCAN);
            permissions.addStartupPermission(Manifest.permission.BLUETOOTH_ADVERTISE);
            permissions.addStartupPermission(Manifest.permission.BLUETOOTH_CONNECT);
        }

        // From API 33 the media-image and notification permissions replace WRITE_EXTERNAL_STORAGE,
        // which is requested only below 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.addStartupPermission(Manifest.permission.READ_MEDIA_IMAGES);
            permissions.addStartupPermission(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            permissions.addStartupPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        return permissions;
    }

    /**
     * Returns a TrailerController as the NoteStore; eventBus is passed on still lazy, so it is not
     * resolved here.
     */
    public NoteStore newRequestHandler(RecordStore store, Lazy eventBus) {
        return new TrailerController(store, eventBus);
    }
}
