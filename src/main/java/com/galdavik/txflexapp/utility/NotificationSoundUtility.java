package com.galdavik.txflexapp.utility;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import app.controller.Availability;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.IOException;

/**
 * Utility class to handle notification sound playback.
 * This class manages the playback of sound notifications based on application state.
 * It uses a single shared MediaPlayer instance.
 */
public final class NotificationSoundUtility {
    /**
     * Guards the shared player. Start and stop both synchronize on it, so reset, prepare and start
     * never interleave with a stop.
     */
    public static final Object lock = new Object(); // Lock object for synchronization
    /**
     * Read outside the lock, so a call made while another start is in progress returns at once
     * instead of queueing a second replay.
     */
    public static boolean isStarting = false; // Flag to indicate if the player is starting
    public Availability screenChecker; // Injected dependency for checking screen availability

    /**
     * A fresh instance is built on each start only so that screenChecker is filled by the
     * component before it is read.
     */
    public NotificationSoundUtility() {
        FlexApplication.getInstance().getComponent().inject(this); // Injecting dependencies
    }

    /**
     * Plays the default notification ringtone.
     */
    public static void playDefaultRingtone() {
        try {
            Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(FlexApplication.getAppContext(), notificationUri);
            // Any exception, including a null ringtone from getRingtone, is logged and swallowed,
            // so callers never see a failure.
            ringtone.play();
        } catch (Exception e) {
            Log.e("NotificationSoundUtility", "Exception", e);
        }
    }

    /**
     * Helper method to check if media player is playing
     */
    public static void checkIsPlaying(MediaPlayer player) {
        try {
            // The result is ignored. The call only surfaces an IllegalStateException, and the
            // caller resets the player right after in either case.
            player.isPlaying(); // Check if the player is currently playing
        } catch (IllegalStateException e) {
            LogUtility.log("NotificationSoundUtility", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "IllegalStateException while checking media player isPlaying state: " + e.getMessage() + ". Resetting media player.");
        }
    }

    public static void rewindToStart(MediaPlayer mediaPlayer) {
        // Set as the completion listener, so a one-shot sound leaves the player prepared at
        // position 0.
        mediaPlayer.seekTo(0);
    }

    /**
     * Helper method to prepare the media player
     */
    public static MediaPlayer prepareMediaPlayer(Context context, MediaPlayer player, Uri uri, int type) {
        try {
            player.setDataSource(context, uri);
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            player.prepare();
            // Type 2 loops until stopNotificationSound resets the player. Every other type plays
            // once.
            if (type == 2) {
                player.setLooping(true);
            }
            player.setOnCompletionListener(NotificationSoundUtility::rewindToStart);
            return player;
        } catch (IOException | IllegalStateException e) {
            Log.e("NotificationSoundUtility", "Exception while setting up media player: " + e.getClass().getSimpleName() + " - " + e.getMessage(), e);
            player.reset(); // Return the media player to idle so it can be reused
            // On failure the player has already been reset to idle, and null tells the caller to
            // play nothing.
            return null;
        }
    }

    /**
     * Starts playing the notification sound based on the provided sound type.
     *
     * @param context   the context in which the method is called
     * @param soundType the sound type; type 1 plays regardless of the configured ring type and app state
     */
    public static void startNotificationSound(Context context, int soundType) {

        // Ring type from the "general" config, defaulting to 3. Type 0 mutes everything except
        // sound type 1, and type 2 loops.
        int type = DeviceUtils.getConfigInt("general", 3);
        // A configured type of 0 suppresses the sound unless sound type 1 is requested
        if (type == 0 && soundType != 1) {
            return;
        }
        // A caller that finds a start in progress skips this sound instead of waiting for the
        // lock.
        if (isStarting) return;

        synchronized (lock) {
            isStarting = true;
            try {
                MediaPlayer player = MediaPlayerHolder.sharedPlayer;
                if (player == null) return;
                checkIsPlaying(player);
                // Returns the player to idle, because setDataSource on a player that already holds
                // a source throws IllegalStateException.
                player.reset();
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                player = prepareMediaPlayer(context, player, defaultSoundUri, type);
                if (player != null) {
                    NotificationSoundUtility notificationSoundUtility = new NotificationSoundUtility();
                    // Plays if type 1 was asked for, the app is not idle, the drive state is
                    // DRIVING, or the screen is available. Otherwise the prepared player is reset
                    // to idle.
                    if (soundType == 1 || !EventToggle.getInstance().isIdle() || SharedPrefsUtility.getCurrentDriveState().equals("DRIVING") || notificationSoundUtility.screenChecker.isAvailable()) {
                        player.start();
                    } else {
                        player.reset();
                    }
                }
            } catch (Exception e) {
                Log.e("NotificationSoundUtility", "Unhandled exception during startNotificationSound: " + e.getClass().getSimpleName() + " - " + e.getMessage(), e);
            } finally {
                // Cleared even after an exception or the early return on a null player, so later
                // starts are not blocked forever.
                isStarting = false;
            }
        }
    }

    /**
     * Stops playing the notification sound.
     */
    public static void stopNotificationSound() {
        synchronized (lock) {
            try {
                MediaPlayer player = MediaPlayerHolder.sharedPlayer;
                // Nothing to stop when the player is idle, so the reset in stopPlayer is skipped
                // too.
                if (player == null || !player.isPlaying()) {
                    return;
                }
                stopPlayer(player);
            } catch (Exception e) {
                Log.e("NotificationSoundUtility", "Unhandled exception during stopNotificationSound: " + e.getClass().getSimpleName() + " - " + e.getMessage(), e);
            }
        }
    }

    public static void stopPlayer(MediaPlayer player) {
        try {
            if (player.isPlaying()) {
                player.stop(); // Stop playing the sound
            }
        } catch (IllegalStateException e) {
            Log.e("NotificationSoundUtility", "IllegalStateException while stopping media player: " + e.getMessage(), e);
        } finally {
            // Runs even when stop throws, so the player always ends idle and ready for the next
            // setDataSource.
            player.reset();
        }
    }

    public abstract static class MediaPlayerHolder {
        /**
         * Created once at class load and final, so it is never null and every start and stop acts
         * on this one player.
         */
        public static final MediaPlayer sharedPlayer = new MediaPlayer();
    }
}
