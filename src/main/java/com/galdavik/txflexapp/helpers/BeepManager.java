/*
 * Plays scan feedback, a tone plus a short vibration, for a barcode-scanning activity. The
 * constructor calls updatePrefs, which reads the ringer mode and, when it is normal, builds one
 * MediaPlayer that is reused for every tone. Before each start, playBeepSoundAndVibrate loads the
 * match or mismatch tone into that player through setScanTone. A tone that fails to load releases
 * the player and sets the field to null, which silences later calls until updatePrefs builds a new
 * one. Vibration does not depend on the sound settings.
 */
package com.galdavik.txflexapp.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;

import java.io.IOException;

public final class BeepManager {


    /**
     * Values accepted as beepType by playBeepSoundAndVibrate; any other value plays no sound but
     * still vibrates.
     */
    public interface BeepType{
         int SINGLE_TIMES = 1;
         int THREE_TIMES = 2;
         int SINGLE_LONG_TIME = 3;
    }

    private static final String TAG = "BeepManager";
    private static final float BEEP_VOLUME = 1.0f;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Selects the bundled raw tones over the default notification sound in both buildMediaPlayer
     * and setScanTone.
     */
    private static final boolean useFileRaw = true;

    private final Activity activity;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Counts plays in a THREE_TIMES sequence and goes back to 0 when the sequence ends.
     */
    private int beepCount;

    public BeepManager(Activity activity) {
        this.vibrate = true;
        this.beepCount = 0;
        this.activity = activity;
        this.mediaPlayer = null;
        updatePrefs();
    }

    /**
     * Call again after the ringer mode may have changed; a player is only built when sound is on
     * and none exists, so repeated calls keep the current player.
     */
    public void updatePrefs() {
        this.playBeep = shouldBeep(this.activity);
        this.vibrate = true;
        if (this.playBeep && this.mediaPlayer == null) {
            this.activity.setVolumeControlStream(3);
            this.mediaPlayer = buildMediaPlayer();
        }
    }

    public synchronized void playBeepSoundAndVibrate(boolean hasBarcodeMatched, int beepType) {
        Log.i(TAG, "playBeepSoundAndVibrate hasBarcodeMatched " + hasBarcodeMatched + " beepType " + beepType);

        // Sound is skipped when the ringer was not normal at the last updatePrefs, or when the
        // player was dropped after a load failure; the vibration below still runs.
        if (this.playBeep && this.mediaPlayer != null && this.mediaPlayer != null) {
            try {
                // A call that arrives while a tone is still playing produces no sound, so a fast
                // second scan does not cut off the running tone.
                if (!this.mediaPlayer.isPlaying()) {
                    // setScanTone prepares the tone before start; a null result means loading
                    // failed and the player is gone, so nothing is started.
                    if (beepType == BeepType.SINGLE_TIMES && setScanTone(hasBarcodeMatched) != null) {
                        // Clearing the listener stops a repeat chain left by an earlier
                        // THREE_TIMES call from restarting this single tone.
                        this.mediaPlayer.setOnCompletionListener(null);
                        this.mediaPlayer.start();
                    } else if (beepType == BeepType.THREE_TIMES && setScanTone(hasBarcodeMatched) != null) {
                        // Each completion restarts the tone while beepCount is below 3. Starting
                        // from 0, the start below sets it to 1, the next two completions restart
                        // and raise it to 2 and 3, and the third completion sees 3 and resets it
                        // to 0, so the tone plays three times.
                        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                if (BeepManager.this.beepCount < 3) {
                                    BeepManager.this.mediaPlayer.start();
                                    BeepManager.this.beepCount++;
                                } else {
                                    BeepManager.this.beepCount = 0;
                                }

                            }
                        });
                        this.mediaPlayer.start();
                        ++this.beepCount;
                    } else if (beepType == BeepType.SINGLE_LONG_TIME && setScanTone(false) != null) {
                        // The long type always loads the mismatch tone, whatever hasBarcodeMatched
                        // says.
                        this.mediaPlayer.setOnCompletionListener(null);
                        this.mediaPlayer.start();
                    }
                } else {
                    Log.d(TAG, "playBeepSoundAndVibrate sound was still playing so not playing again");
                }
            } catch (IllegalStateException exception) {
                Log.e(TAG, "IllegalStateException while checking media player isPlaying state: " + exception.getMessage(), exception);
            }
        }

        if (this.vibrate) {
            Vibrator vibrator = (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // VibrationEffect exists only from Android O; older versions take the duration
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(VIBRATE_DURATION);
                }
            }
        }

    }

    /**
     * True only in normal ringer mode, so silent and vibrate modes get vibration without a beep; a
     * missing audio service leaves the mode at 0, which does not match normal mode.
     */
    private static boolean shouldBeep(Context context) {
        AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mRingerMode = 0;
        if (audioService != null) {
            mRingerMode = audioService.getRingerMode();
        }
        return ((mRingerMode) == AudioManager.RINGER_MODE_NORMAL);
    }

    private static MediaPlayer buildMediaPlayer() {
        return useFileRaw ? buildMediaPlayerRaw() : buildMediaPlayerUri();
    }

    /**
     * Creates the player for bundled tones and routes it as music, through audio attributes on O
     * and later or the stream type before.
     */
    private static MediaPlayer buildMediaPlayerRaw() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This default listener resets the player after each tone; every start path in
        // playBeepSoundAndVibrate replaces or clears it.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.reset();
            }
        });

        return mediaPlayer;
    }

    private static MediaPlayer buildMediaPlayerUri() {
        MediaPlayer mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.reset();
            }
        });

        return mediaPlayer;
    }

    /**
     * Returns the shared player once the tone is loaded, or null after a failure.
     */
    private MediaPlayer setScanTone(boolean hasBarcodeMatched) {
        return useFileRaw ? setScanToneRaw(hasBarcodeMatched) : setScanToneUri(hasBarcodeMatched);
    }

    private MediaPlayer setScanToneRaw(boolean hasBarcodeMatched) {
        AssetFileDescriptor file = null;

        if (hasBarcodeMatched) {
            file = this.activity.getResources().openRawResourceFd(R.raw.beep);
            Log.d(TAG, "barcode MATCH tone will be played");
        } else {
            file = this.activity.getResources().openRawResourceFd(R.raw.beep_mismatch);
            Log.d(TAG, "barcode MISMATCH tone will be played");
        }

        try {
            this.mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            // reset returns the player to the idle state from any state, and setDataSource needs
            // that state, so a player that has already played can take the next tone.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // The synchronous prepare lets the caller call start right after this returns.
            this.mediaPlayer.prepare();
        } catch (IOException ioe) {
            Log.e(TAG, Log.getStackTraceString(ioe));
            // A failed player is released and dropped; the null returned below tells the caller
            // not to start it.
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        } catch (IllegalStateException illegalStateException) {
            Log.e(TAG, Log.getStackTraceString(illegalStateException));
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        } finally {
            try {
                // The resource descriptor is closed on every path once setDataSource has been
                // called.
                file.close();
            } catch (IOException ioe) {
                Log.e(TAG, Log.getStackTraceString(ioe));
            }
        }

        return this.mediaPlayer;
    }

    private MediaPlayer setScanToneUri(boolean hasBarcodeMatched) {
        // Loads the device's default notification sound instead of a bundled tone, so matched and
        // mismatched scans sound the same here.
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        try {
            this.mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            this.mediaPlayer.setDataSource(FlexApplication.getAppContext(), alert);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            } else {
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            }
            this.mediaPlayer.prepare();
        } catch (IOException exception) {
            Log.e(TAG, Log.getStackTraceString(exception));
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        } catch (IllegalStateException exception) {
            Log.e(TAG, Log.getStackTraceString(exception));
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        return this.mediaPlayer;
    }
}
