/*
 * Lets the user pick the app language from a list built by LanguageController. When a selection is
 * accepted, it records when the change happened, stores the chosen primary language in shared
 * preferences, and switches both the process default locale and the AppCompat application locales
 * to it. The adapter gets names, codes and flags from the same controller, so the clicked position
 * is passed straight back as the language index. The screen always ends with RESULT_OK and
 * finishes, whether or not the index was accepted.
 */
package com.galdavik.txflexapp.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import app.adapters.IconTextAdapter;
import app.controller.LanguageController;
import app.controller.LanguageStorage;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import com.galdavik.txflexapp.constants.ProtocolVersions;

import java.util.Locale;

public final class LanguageSettingActivity extends BaseActivity {
    public SharedPreferencesWrapper preferences;

    public LanguageStorage languageRepository;

    public View rootView =  null;

    /**
     * Static accessor the inner listener uses to reach the preferences field. It returns whatever
     * onCreate assigned, and that assignment is the last step of onCreate.
     */
    public static SharedPreferencesWrapper getPreferences(LanguageSettingActivity activity) {
        return activity.preferences;
    }

    public class LanguageItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
            Log.d("LanguageSettingActivity", "clicked on language setting " + position);

            LanguageController langController = LanguageController.getInstance();
            // When setLanguageIndex returns false, nothing below is saved and the locale is left
            // as it is.
            if (langController.setLanguageIndex(position, 1)) {

                // Under protocol version 1 the timestamp is Unix seconds, with milliseconds
                // truncated, so 1,700,000,000,999 ms is stored as 1,700,000,000. Other versions
                // store seconds counted from 2000 using the synced time utility.
                if (ProtocolVersions.is(1)) {
                    languageRepository.saveTimestamp(System.currentTimeMillis() / 1000);
                } else {
                    languageRepository.saveTimestamp(TimeUtility.getSecondsSince2000Synced());
                }

                // also store the current language (by code and by name)
                getPreferences(LanguageSettingActivity.this).putString("getLastPrimaryLanguageCode", langController.getPrimaryIsoCode());
                getPreferences(LanguageSettingActivity.this).putString("getLastPrimaryLanguageByName", langController.getPrimaryName());
                // The code is read back from preferences right after it is written, so the locale
                // built here uses the same code that is stored under getLastPrimaryLanguageCode.
                String language  = getPreferences(LanguageSettingActivity.this).getString("getLastPrimaryLanguageCode", null);
                Locale locale = new Locale(language);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.setLocale(locale);
                // The new locale is applied to the application context's resources using the base
                // context's display metrics, so the screen size data is kept while the locale
                // changes.
                getApplicationContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                // AppCompat is also given the primary ISO code as the application-wide locale
                // list, in addition to the resource configuration update above.
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.wrap(new LocaleList(new Locale(langController.getPrimaryIsoCode()))));
            }
            // The result carries no data, so callers only learn that the screen closed.
            setResult(RESULT_OK, null);
            finish();
        }
    }

    @Override
    public void onSettingsApplied() {
        clearRootBackground();

        styleView(rootView);
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 15);
    }

    public void clearRootBackground() {
        if (rootView != null) {
            rootView.setBackground(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_languagesetting);
        rootView = findViewById(R.id.layoutRoot);
        ListView languageList;

        languageList = (ListView)findViewById(R.id.list_language_settings);
        IconTextAdapter languageAdapter = new IconTextAdapter(
            this, LanguageController.getInstance().getLanguageNames(),
            LanguageController.getInstance().getLanguageCodes(), LanguageController.getInstance().getLanguageFlags());

        languageList.setAdapter(languageAdapter);
        languageList.setScrollbarFadingEnabled(false);
        languageList.setOnItemClickListener(new LanguageItemClickListener());

        // preferences is assigned after the listener is attached. It is only read inside a row
        // click, which cannot happen before onCreate returns.
        preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        applySettings();
    }

    @Override
    public void applySettings() {
        super.applySettings();
        onSettingsApplied();
    }

}
