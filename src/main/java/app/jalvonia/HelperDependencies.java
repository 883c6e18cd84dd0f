package app.jalvonia;

import android.content.Context;

import app.callbacks.ActionCallbacks;

import app.pallet.PlanningEntry;

/**
 * The data we need to instantiate the helpers
 */
public class HelperDependencies {
	/**
	 * Gets the context
	 */
	public final Context context;
	/**
	 * The planning repository
	 */
	public final PlanningEntry repository;
	/**
	 * The factory for the input listeners
	 */
	public final SignatureLayoutHelper.ViewFinder listenerFactory;
	/**
	 * The settings
	 */
	public final ActionCallbacks settings;
	/**
	 * The factory for the actions
	 */
	public final SignatureLayoutHelper.PresenceListener actionFactory;

	public HelperDependencies(Context context, PlanningEntry repository, SignatureLayoutHelper.ViewFinder listenerFactory, ActionCallbacks settings, SignatureLayoutHelper.PresenceListener actionFactory) {
		this.context = context;
		this.repository = repository;
		this.listenerFactory = listenerFactory;

		this.settings = settings;
		this.actionFactory = actionFactory;
	}

	/**
	 * Gets the action factory
	 */
	public SignatureLayoutHelper.PresenceListener getActionFactory() {
		return actionFactory;
	}

	/**
	 * Gets the current context we can get
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Gets the planning repository
	 */
	public PlanningEntry getRepository() {
		return repository;
	}

	/**
	 * Gets the settings
	 */
	public ActionCallbacks getSettings() {
		return settings;
	}

	/**
	 * Gets the input listeners
	 */
	public SignatureLayoutHelper.ViewFinder getListenerFactory() {
		return listenerFactory;
	}


}
