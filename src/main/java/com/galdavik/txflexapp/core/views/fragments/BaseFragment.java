/*
 * Abstract fragment base that adds only its own log tag.
 */
package com.galdavik.txflexapp.core.views.fragments;

public abstract class BaseFragment extends BaseBaseFragment{

	private static final String TAG = "BaseFragment";
}
