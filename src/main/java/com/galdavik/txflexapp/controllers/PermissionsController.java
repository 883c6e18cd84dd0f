package com.galdavik.txflexapp.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.flex.FlexApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Tracks the set of permissions the app needs at startup. The HashSet collapses duplicate
 * additions, and its iteration order is unspecified.
 */
public class PermissionsController
{
	/**
	 * Request code passed to requestPermissions. The activity's permission result callback uses it
	 * to recognise the startup request.
	 */
	public static final int PERMISSION_STARTUP = 1000;

	private final HashSet<String> startupPermissions = new HashSet<>();

	/**
	 * Adds the permission to a set of startup permissions
	 *
	 * @param permission Permission string
	 */
	public void addStartupPermission( final String permission )
	{
		startupPermissions.add( permission );
	}

	/**
	 * Checks if a permissions was granted
	 *
	 * @param permission The permission string to be checked
	 * @return True if such permission was granted
	 */
	public boolean hasPermission( final String permission )
	{
		return ( ContextCompat.checkSelfPermission(
				FlexApplication.getAppContext(), permission ) == PackageManager.PERMISSION_GRANTED );
	}

	/**
	 * Checks if the group of startup permissions was granted
	 *
	 * @return True if the group of startup permissions was granted
	 */
	public boolean hasStartupPermissions()
	{
		// An empty set counts as all granted.
		boolean hasPermissions = true;

		final Iterator<String> iterator = startupPermissions.iterator();
		while( iterator.hasNext() )
		{
			if( !hasPermission( iterator.next() ) )
			{
				hasPermissions = false;
				break;
			}
		}

		return hasPermissions;
	}

	/**
	 * Requests for user's accord to use a list of system features
	 *
	 * @param activity The current activity requesting permissions
	 */
	public void requestStartupPermissions( final Activity activity )
	{
		// Only permissions not yet granted are collected, so already granted ones are never asked
		// for again.
		final ArrayList<String> startupPermissionsToRequest = new ArrayList<>();

		final Iterator<String> iterator = startupPermissions.iterator();
		while( iterator.hasNext() )
		{
			final String permission = iterator.next();

			if( !hasPermission( permission ) )
			{
				startupPermissionsToRequest.add( permission );
			}
		}

		ActivityCompat.requestPermissions(
				activity, startupPermissionsToRequest.toArray( new String[0] ),
				PERMISSION_STARTUP );
	}

	/**
	 * Checks if the request permissions result flow will be displayed
	 *
	 * @param activity Current activity
	 * @return True if the request permissions result flow will be displayed
	 */
	public boolean shouldShowRequestPermissionRationale( final Activity activity )
	{
		boolean shouldShow = false;

		// Runtime permission prompts exist only from Android M onwards, so older versions always
		// give false.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
		{
			final Iterator<String> iterator = startupPermissions.iterator();

			while( iterator.hasNext() )
			{
				if( activity.shouldShowRequestPermissionRationale( iterator.next() ) == true )
				{
					shouldShow = true;
					break;
				}
			}
		}

		return shouldShow;
	}

	/**
	 * Opens the system settings page where the user manually grants permissions
	 *
	 * @param context Current context
	 */
	public void goToAppSettings( final Context context )
	{
		final Intent appSettingsIntent = new Intent(
				Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts( "package", context.getPackageName(), null ) );

		// The settings screen is opened only when some activity resolves the intent; otherwise the
		// call does nothing.
		if( appSettingsIntent.resolveActivity( context.getPackageManager() ) != null )
		{
			context.startActivity( appSettingsIntent );
		}
	}
}
