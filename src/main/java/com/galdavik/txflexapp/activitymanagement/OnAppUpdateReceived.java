/*
 * Reacts to the app's own package being replaced by comparing the version name and code saved in
 * preferences with the values built into this class. When either differs, it runs
 * ClearApplicationData's expedited clean-up on an IO thread, then enables the
 * SessionDataCleanReceiver component on the main thread once the clean-up result arrives, and
 * finally ends the process when the stream completes.
 */
package com.galdavik.txflexapp.activitymanagement;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.galdavik.txflexapp.core.pojo.BaseClearApplicationData;
import com.galdavik.txflexapp.core.pojo.ClearApplicationData;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.receivers.SessionDataCleanReceiver;
import com.galdavik.txflexapp.utility.ComponentUtility;

public class OnAppUpdateReceived extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtility.log("OnAppUpdateReceived", LogLevel.LOGLEVEL_ALWAYS, LogType.UI, "FlexApplication OnAppUpdateReceived " + intent.getAction());
		if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
			SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(context);
			// Missing values default to "" and -1, which never match the built-in ones, so an
			// install without stored version info always triggers the clean-up.
			String appVersion = prefs.getString("APP_VERSION_NAME", "");
			int appVersionCode = prefs.getInt("APP_VERSION_CODE", -1);
			//check for new version
			LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "OnAppUpdateReceived current app info: app version: " + appVersion+ " - app code: " + appVersionCode
					+ " - build version: 4.20.02.2024070513 - build code: 2024070513");
			if (appVersionCode != 2024070513 || !appVersion.equals("4.20.02.2024070513")) {
				Toast.makeText(context, "OnAppUpdateReceived", Toast.LENGTH_LONG).show();

				// Subscribing starts the work: cleanApplicationData runs on the io scheduler and
				// its events are delivered on the main thread, so the component switch and the
				// exit happen there.
				Observable.create(OnAppUpdateReceived::cleanApplicationData)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer() {

							@Override
							public void onSubscribe(Disposable d) {
							}

							@Override
							public void onNext(Object o) {
								enableSessionCleanReceiver((BaseClearApplicationData) o);
							}

							@Override
							public void onError(Throwable e) {
								LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.UI, "OnAppUpdateReceived clean-up failed: " + e);
							}

							@Override
							public void onComplete() {
								LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "OnAppUpdateReceived completed, exit from system");
								// The process ends here once the stream completes. A failure
								// reaches onError, which only logs it.
								System.exit(2);
							}
						});
			}
		}

	}

	/**
	 * Emits the clean-up object once expediteCleanUp returns, or the exception it threw; after
	 * onError the emitter is already terminated, so the following onComplete has no effect and
	 * System.exit is not reached.
	 */
	public static void cleanApplicationData(ObservableEmitter observableEmitterList) {

		try {
			BaseClearApplicationData baseClearApplicationData = new ClearApplicationData(FlexApplication.getAppContext());
			baseClearApplicationData.expediteCleanUp();
			observableEmitterList.onNext(baseClearApplicationData);
		} catch (Exception e) {
			observableEmitterList.onError(e);
		}
		observableEmitterList.onComplete();
	}

	public OnAppUpdateReceived() {
		// Dependencies are injected from the application component when the system creates the
		// receiver.
		FlexApplication.getInstance().getComponent().inject(this);
	}

	/**
	 * Enable the session clean receiver
	 *
	 * @param baseClearApplicationData clearApplicationData
	 */
	private void enableSessionCleanReceiver(final BaseClearApplicationData baseClearApplicationData) {
		ComponentUtility.setComponentEnabled(FlexApplication.getAppContext(), SessionDataCleanReceiver.class, true);
	}
}
