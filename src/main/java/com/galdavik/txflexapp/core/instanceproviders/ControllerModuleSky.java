/*
 * Supplies controllers that need hand-written construction rather than a plain interface-to-class
 * mapping. It builds a permissions controller with fixed startup permissions and takes the logging
 * controller from a static accessor. It also builds a trailer controller from the sensor
 * controller and a lazily created communication target. The module is concrete because these
 * method bodies actually run.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import android.Manifest;

import com.galdavik.txflexapp.controllers.ITrailerController;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.controllers.TrailerController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.core.communication.adapters.TrailerCommunicationTarget;
import com.galdavik.txflexapp.logging.ILoggingController;
import com.galdavik.txflexapp.logging.LoggingController;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

@Module
public class ControllerModuleSky {

    @Provides
    PermissionsController providePermissionsController() {
        // This method is unscoped, so each request builds a fresh PermissionsController with these
        // three permissions added in this order.
        PermissionsController permissionsController = new PermissionsController();
        permissionsController.addStartupPermission(Manifest.permission.READ_PHONE_STATE);
        permissionsController.addStartupPermission(Manifest.permission.CAMERA);
        permissionsController.addStartupPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionsController;
    }

    @Provides
    ILoggingController provideLoggingController() {
        return LoggingController.getInstance();
    }

    @Provides
    public ITrailerController provideTrailerController(ISensorController sensorController, Lazy<TrailerCommunicationTarget> communicationTarget) {
        return new TrailerController(sensorController, communicationTarget);
    }
}
