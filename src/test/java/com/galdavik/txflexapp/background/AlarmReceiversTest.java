package com.galdavik.txflexapp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;

import app.events.PopupEventQueue;
import app.events.SharedPreferencesWrapper;
import app.pallet.PlaceItem;
import app.planning3.PlanningDatabase;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activitymanagement.WhatIsHappeningAlarmReceiver;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.core.factories.SecureDocumentBuilderFactory;
import com.galdavik.txflexapp.dataAccess.instructionSet.InstructionSetDatabaseHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.parsers.XmlParserFactory;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.receivers.GeofencePlanningAlarmReceiver;
import com.galdavik.txflexapp.questionpath.QuestionPathIncompleteAlarmReceiver;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Background jobs: the AlarmManager receivers (question path incomplete, what's
 * happening, geofence planning) and NotificationCloseReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiversTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess()
    {
        SharedPreferencesWrapper.instance = null;
        // Process-wide: a screen left resumed by an earlier test would keep popups off the notification path.
        AppConstants.setIsActivityVisible(false);
    }

    @After
    public void clearPopupsAndInstructionSet()
    {
        PopupEventQueue.getInstance().clear();
        InstructionSetDatabaseHelper.getInstance(app).cleanDatabase();
    }

    /** Starts the home screen and drops what it started itself; returns its shadow. */
    private static ShadowActivity homeUp()
    {
        ShadowActivity shadow = shadowOf(Robolectric.buildActivity(HomeActivity.class).setup().get());
        while (shadow.getNextStartedActivityForResult() != null) { }
        return shadow;
    }

    /** A logged-in driver, the at-work what's-happening reminder on (atWork 5), and one unplanned activity. */
    private void driverWithAnUnplannedActivity()
    {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(app);
        prefs.putStringValue("FunctionalConfig", "{\"globalSettings\":{\"atWork\":\"0;1;1;0;0;1;2;1;0;0;0;0;0\"}}");
        prefs.putLong("LoginDriver", 42L);
        InstructionSetDatabaseHelper.getInstance(app).storeActions(Collections.singletonList(
                new Action(12, 1, ActionType.ACTIVITY, 0L, 0L, 0, 0L, 0, false, false, 0, 0, "")));
    }

    /** Hands an on-board computer message to the parser registered for its name, as the OBC link does. */
    private static void fromObc(String xml) throws Exception
    {
        Node node = SecureDocumentBuilderFactory.newDocumentBuilderFactory().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement().getFirstChild();
        assertTrue(XmlParserFactory.createXmlParser(node.getNodeName()).parseXml(node, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlarmManager alarms()
    {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private List<Notification> notifications()
    {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The incomplete-question-path alarm asks, over the home screen, for popup 1011. */
    @Test
    public void theIncompleteQuestionPathAlarmOpensPopup1011OverTheHomeScreen() throws Exception
    {
        ShadowActivity home = homeUp();

        SystemBroadcast.deliver(new Intent(app, QuestionPathIncompleteAlarmReceiver.class));

        IntentForResult popup = home.getNextStartedActivityForResult();
        assertNotNull(popup);
        assertEquals(1011, popup.requestCode);
        assertEquals(Popup.class.getName(), popup.intent.getComponent().getClassName());
        assertEquals(app.getString(R.string.QUESTIONPATH_INCOMPLETE_MESSAGE), popup.intent.getStringExtra("POPUP_TEXT"));
    }

    /** With no screen up the popup becomes a notification with sound; dismissing it stops the sound. */
    @Test
    public void inTheBackgroundThePopupIsANotificationWhoseDismissalStopsTheSound() throws Exception
    {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));

        SystemBroadcast.deliver(new Intent(app, QuestionPathIncompleteAlarmReceiver.class));

        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        MediaPlayer sound = NotificationSoundUtility.MediaPlayerHolder.sharedPlayer;
        assertTrue(sound.isPlaying());

        SystemBroadcast.deliver(notification.deleteIntent);

        assertFalse(sound.isPlaying());
    }

    /** A notification sound that once could not be read still plays with the next popup. */
    @Test
    public void aSoundThatOnceCouldNotBeReadPlaysWithTheNextPopup() throws Exception
    {
        MediaPlayer sound = NotificationSoundUtility.MediaPlayerHolder.sharedPlayer;
        // As on a device: a released player refuses every later call.
        shadowOf(sound).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        try {
            DataSource ringtone = DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            ShadowMediaPlayer.addException(ringtone, new IOException("unreadable"));
            SystemBroadcast.deliver(new Intent(app, QuestionPathIncompleteAlarmReceiver.class));

            ShadowMediaPlayer.resetStaticState();
            ShadowMediaPlayer.addMediaInfo(ringtone, new ShadowMediaPlayer.MediaInfo(60000, 0));
            SystemBroadcast.deliver(new Intent(app, QuestionPathIncompleteAlarmReceiver.class));

            assertTrue(sound.isPlaying());
        } finally {
            shadowOf(sound).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.SILENT);
        }
    }

    /** The what's-happening alarm reminds a logged-in driver of his unplanned activities (popup 1007). */
    @Test
    public void theWhatIsHappeningAlarmRemindsOfTheUnplannedActivities() throws Exception
    {
        driverWithAnUnplannedActivity();
        ShadowActivity home = homeUp();

        SystemBroadcast.deliver(new Intent(app, WhatIsHappeningAlarmReceiver.class));

        IntentForResult popup = home.getNextStartedActivityForResult();
        assertNotNull(popup);
        assertEquals(1007, popup.requestCode);
        assertEquals(app.getString(R.string.activities_reminder), popup.intent.getStringExtra("POPUP_TEXT"));
    }

    /** On a supported sky device the reminder first reads the activity history; with none it is still shown. */
    @Test
    public void onASupportedSkyDeviceTheReminderIsShownFromTheActivityHistory() throws Exception
    {
        driverWithAnUnplannedActivity();
        SharedPreferencesWrapper.getInstance(app).putStringValue("SkyDeviceType", "7");
        ShadowActivity home = homeUp();

        SystemBroadcast.deliver(new Intent(app, WhatIsHappeningAlarmReceiver.class));

        IntentForResult popup = home.getNextStartedActivityForResult();
        assertNotNull(popup);
        assertEquals(1007, popup.requestCode);
    }

    /** With no unplanned activities the reminder's alarm is cancelled and nothing is shown. */
    @Test
    public void withoutUnplannedActivitiesTheReminderStops() throws Exception
    {
        PendingIntent reminder = PendingIntent.getBroadcast(app, 1119, new Intent(app, WhatIsHappeningAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarms().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 30000L, reminder);
        ShadowActivity home = homeUp();

        SystemBroadcast.deliver(reminder);

        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
        assertNull(home.getNextStartedActivityForResult());
    }

    /**
     * A geofence planning popup (source 1, type 89) from the on-board computer is kept
     * while its place allows auto-planning popups; when the geofence alarm fires the popup comes again
     * as a notification that opens the planning overview, and with a repeating setting (Popup 2) the
     * alarm is armed again.
     */
    @Test
    public void theGeofenceAlarmRepeatsThePlanningPopupThatOpensThePlanningOverview() throws Exception
    {
        SharedPreferencesWrapper.getInstance(app).putLong("LoginDriver", 42L);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        PlaceItem depot = new PlaceItem();
        depot.setServerPlanningId(2);
        depot.setParentId(1);
        depot.setDisplayText("Depot");
        depot.setPlanningConfig("{\"AutoPlanning\":{\"Consult\":0,\"Status\":0,\"Popup\":2,\"Geo\":[]}}");
        PlanningDatabase.getInstance().insertPlaces(Collections.singletonList(depot), true, "AtWork", PlanningChangeOrigin.Bluetooth);
        try {
            fromObc("<TxFlex><Popup_V2><ID>802</ID><Type>89</Type><Source>1</Source><Title>arrival</Title>"
                    + "<Text>Start %1?</Text><Parameters><Parameter><Position>2</Position><Value>2</Value></Parameter>"
                    + "</Parameters></Popup_V2></TxFlex>");
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

            SystemBroadcast.deliver(new Intent(app, GeofencePlanningAlarmReceiver.class));

            assertEquals(1, notifications().size());
            Intent opens = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
            assertEquals(PlanningOverview.class.getName(), opens.getComponent().getClassName());
            assertTrue(opens.getBooleanExtra("GeoFencePlanningEvent", false));
            ShadowAlarmManager.ScheduledAlarm again = shadowOf(alarms()).getNextScheduledAlarm();
            assertNotNull(again);
            assertEquals(GeofencePlanningAlarmReceiver.class.getName(),
                    shadowOf(again.operation).getSavedIntent().getComponent().getClassName());
        } finally {
            PlanningDatabase.getInstance().deletePlaceCascaded(2, PlanningChangeOrigin.Bluetooth);
        }
    }

    /** A geofence popup for a place that is not in the planning is not kept, so its alarm shows nothing. */
    @Test
    public void theGeofenceAlarmForAPlaceNotPlannedShowsNothing() throws Exception
    {
        SharedPreferencesWrapper.getInstance(app).putLong("LoginDriver", 42L);
        fromObc("<TxFlex><Popup_V2><ID>802</ID><Type>89</Type><Source>1</Source><Title>arrival</Title>"
                + "<Text>Start %1?</Text><Parameters><Parameter><Position>2</Position><Value>3</Value></Parameter>"
                + "</Parameters></Popup_V2></TxFlex>");

        SystemBroadcast.deliver(new Intent(app, GeofencePlanningAlarmReceiver.class));

        assertTrue(notifications().isEmpty());
    }
}
