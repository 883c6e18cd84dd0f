/*
 * Builds an AES256-GCM master key and an encrypted SharedPreferences file named
 * secret_shared_prefs once, when the class loads, and exposes both through static getters. The
 * static block must build masterKey first, because createEncryptedPrefs reads it through
 * getMasterKey. If creation throws a GeneralSecurityException, getOrCreatePrefs deletes the prefs
 * file and the keystore key, waits 50 ms and tries once more. Any failure is rethrown unchecked,
 * so during class loading it surfaces as an ExceptionInInitializerError.
 */
package com.galdavik.txflexapp.utility;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.flex.FlexApplication;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

public abstract class EncryptedPrefsHolder {
    public static final MasterKey masterKey;
    /**
     * This runs in textual order before the static block, which needs it to be non-null.
     */
    public static final EncryptedPrefsFactory Companion = new EncryptedPrefsFactory();
    public static final SharedPreferences encryptedPrefs;

    static {
        try {
            masterKey = new MasterKey.Builder(FlexApplication.getAppContext()).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
        } catch (Throwable throwable) {
            // The throw keyword lets the compiler treat the final masterKey as definitely
            // assigned. sneakyThrow itself never returns.
            throw EncryptedPrefsFactory.sneakyThrow(throwable);
        }
        encryptedPrefs = Companion.getOrCreatePrefs();
    }

    public static MasterKey getMasterKey() {
        return masterKey;
    }

    public static SharedPreferences getEncryptedPrefs() {
        return encryptedPrefs;
    }
    public static final class EncryptedPrefsFactory {
        public EncryptedPrefsFactory() {
        }

        public final SharedPreferences getOrCreatePrefs() {
            try {
                SharedPreferences preferences;
                try {
                    preferences = createEncryptedPrefs();
                    LogUtility.log("GaldavikEncryptedSharedPreference", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "EncryptedSharedPreference created");
                } catch (GeneralSecurityException e) {
                    LogUtility.log("GaldavikEncryptedSharedPreference", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, LogUtility.printCurrentStackTrace());
                    // A second failure after the wipe is not caught here and propagates. An
                    // interrupted sleep is rethrown by the outer catch.
                    deleteCorruptedPrefs();
                    Thread.sleep(50L);
                    preferences = createEncryptedPrefs();
                    LogUtility.log("GaldavikEncryptedSharedPreference", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "EncryptedSharedPreference created from exception");
                }

                return preferences;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        public final SharedPreferences getEncryptedPrefs() {
            return EncryptedPrefsHolder.getEncryptedPrefs();
        }

        public final void clearPreferences() {
            // Removes every entry in that file and writes the change asynchronously through apply.
            FlexApplication.getAppContext().getSharedPreferences("secret_shared_prefs", Context.MODE_PRIVATE).edit().clear().apply();
        }

        /**
         * This method will create new encrypted shared preferences if it doesn't exist yet
         */
        public final SharedPreferences createEncryptedPrefs() throws IOException, GeneralSecurityException {
            // Keys use deterministic AES256-SIV, so the same name always encrypts the same way and
            // can be looked up. Values use AES256-GCM.
            SharedPreferences preferences = EncryptedSharedPreferences.create(FlexApplication.getAppContext(), "secret_shared_prefs", EncryptedPrefsHolder.getMasterKey(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            return preferences;
        }

        public final void deleteCorruptedPrefs() {
            try {
                File file = new File(FlexApplication.getAppContext().getFilesDir().getParent() + "/shared_prefs/secret_shared_prefs.xml");
                clearPreferences();
                if (file.exists()) {
                    file.delete();
                }

                // Drops the keystore entry under the default alias MasterKey uses. Any failure in
                // this method is swallowed, so the retry still runs.
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                keyStore.deleteEntry("_androidx_security_master_key_");
            } catch (Exception ignored) {
            }

        }

        // Rethrows any throwable, checked ones included, without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased, so nothing is checked at runtime and the throwable
            // propagates unchanged. The return type exists only so callers can write throw.
            throw (T) thrown;
        }
    }
}
