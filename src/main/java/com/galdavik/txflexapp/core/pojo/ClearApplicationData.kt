/*
 * Concrete cleaner that takes the driver name and vehicle code from shared preferences and asks
 * the injected tracking store for the login state. It ends the app by asking the main service to
 * stop foreground mode and then killing its own process. Injection runs in init when the object is
 * built, so driverController is set before isUserLogin can be called.
 */
package com.galdavik.txflexapp.core.pojo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Process
import app.controller.TrackingStore
import app.events.SharedPreferencesWrapper
import app.flex.FlexApplication
import com.galdavik.txflexapp.core.services.MainService
import dagger.Lazy as EventBus
import javax.inject.Inject

/**
 * Core implementation of [BaseClearApplicationData], reading the driver name
 * and the vehicle code from the shared prefs.
 */

class ClearApplicationData constructor(context: Context) : BaseClearApplicationData(context) {

    override fun getDriverName(): String {
        // A missing key gives an empty string, which the base class replaces with the nothing
        // resource.
        return SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("current_driver", "")
    }

    override fun getVehicleCode(): String {
        return SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("DeviceName", "")
    }

    /**
     * A dagger Lazy under the EventBus alias; the TrackingStore is obtained only when get() is
     * called.
     */
    @Inject
    lateinit var driverController: EventBus<TrackingStore>

    /**
     * The process is killed whether or not an activity is given; a null activity only skips the
     * stop-foreground request.
     */
    public override fun handleExitFromApp(activity: Activity?) {
        activity?.let {
            val mainServiceIntent =
                Intent(it, MainService::class.java)
            mainServiceIntent.action = "com.galdavik.txflexapp.mainservice.action.stopforeground"
            it.startService(mainServiceIntent)
        }
        Process.killProcess(Process.myPid())
    }

    override fun isUserLogin(): Boolean {
        return driverController.get().isEnabled
    }

    init {
        FlexApplication.getInstance().component.inject(this)
    }
}
