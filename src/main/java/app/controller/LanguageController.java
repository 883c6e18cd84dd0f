package app.controller;

import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import app.flex.FlexApplication;
import app.helper.CodeLabelProvider;
import androidx.appcompat.app.AppCompatDelegate;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.login.models.pojo.events.LoginEvent;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LanguageController {

    @Inject
    public LanguageStorage languageStorage; // injected through Dagger

    /**
     * Row i is {3-letter packet code, ISO 639-1 code}. It must line up with LANGUAGE_NAMES[i] and
     * LANGUAGE_FLAGS[i], which all hold 27 entries. Index 4 ("eng") is the fallback in
     * getDefaultLanguageIndex. Preferences store indexes into this table, so reordering rows
     * changes what stored values mean.
     */
    public static String[][] LANGUAGE_CODES = {

            {"ces", "cs"}, { "dan", "da" }, { "deu", "de" }, { "est", "et" }, { "eng", "en" },
            { "spa", "es" }, { "fra", "fr" }, { "hrv", "hr" }, { "ita", "it" }, { "lav", "lv"},
            {"lit", "lt"}, {"hun", "hu"}, {"nld", "nl"}, {"nor", "no"}, {"pol", "pl"}, {"por", "pt"},
            {"ron", "ro"}, {"slk", "sk"}, {"slv", "sl"}, {"fin", "fi"}, {"swe", "sv"}, {"tur", "tr"},
            {"bul", "bg"}, {"rus", "ru"},
            {"ara", "ar"},  // ar
            {"srp", "sr"},  // sr
            {"ukr", "uk"}  // ukraine

    };

    /**
     * Same order and length as LANGUAGE_CODES; getPrimaryName and getSecondaryName index it
     * directly.
     */
    public static String[] LANGUAGE_NAMES = {

            "Čeština", "Dansk", "Deutsch", "Eesti", "English", "Español", "Français", "Hrvatski",
            "Italiano", "Latviešu", "Lietuvių", "Magyar", "Nederlands", "Norsk", "Polski",
            "Português", "Română", "Slovenčina", "Slovenščina", "Suomi", "Svenska", "Türkçe",
            "Български", "Русский", "العربية", "Српски", "Українська"
    };

    /**
     * supported ISO 639 Alpha-3 languages
     */
    public static String[] ISO_LANGUAGE_CODES =
            {
                    "afr", "alb", "sqi", "amh", "ara", "arm", "hye", "aze", "bel", "ben", "bos", "bul", "cat", "chi", "zho", "hrv",
                    "cze", "ces", "dan", "dut", "nld", "eng", "est", "fil", "fin", "fre", "fra", "geo", "kat", "ger", "deu", "gre",
                    "ell", "guj", "heb", "hin", "hun", "ice", "isl", "ind", "ita", "jpn", "jav", "kan", "khm", "kaz", "kir", "kor",
                    "lao", "lav", "lit", "mac", "mkd", "may", "msa", "mal", "mar", "mon", "nep", "nor", "per", "fas", "pol", "por",
                    "rum", "ron", "rus", "srp", "sin", "slo", "slk", "slv", "spa", "sun", "swa", "swe", "tam", "tel", "tha", "tur",
                    "ukr", "urd", "vie", "zul"
            };

    /**
     * resource references to flags
     */
    public static int[] LANGUAGE_FLAGS = { R.drawable.ic_count_cz, R.drawable.ic_count_dk, R.drawable.ic_count_de,
            R.drawable.ic_count_ee, R.drawable.ic_count_en_gb, R.drawable.ic_count_es, R.drawable.ic_count_fr,
            R.drawable.ic_count_hr, R.drawable.ic_count_it, R.drawable.ic_count_lv,	R.drawable.ic_count_lt,
            R.drawable.ic_count_hu, R.drawable.ic_count_nl, R.drawable.ic_count_no, R.drawable.ic_count_pl, R.drawable.ic_count_pt,
            R.drawable.ic_count_ro, R.drawable.ic_count_sk, R.drawable.ic_count_si,	R.drawable.ic_count_fi, R.drawable.ic_count_se,
            R.drawable.ic_count_tr,	R.drawable.ic_count_bg, R.drawable.ic_count_ru, R.drawable.ic_count_sa, R.drawable.ic_count_rs,
            R.drawable.ic_count_ua };

    public abstract static class Holder {

		// this instance is created lazily, inside the Holder Class. Since the Holder Class
        // is only accessed when calling getInstance(), the instance is created at that time.
        public static final LanguageController INSTANCE = new LanguageController();
	}

	/**
	 * Holder is initialized only once, so concurrent first calls share one instance. The
	 * constructor's injection and EventBus registration happen on that first call.
	 */
	public static LanguageController getInstance() {
		return Holder.INSTANCE;
	}

    public SharedPreferencesWrapper preferences;

	/**
	 * Must stay within 0..LANGUAGE_CODES.length-1. The getters index the arrays with it without
	 * checking, and an out-of-range value throws ArrayIndexOutOfBoundsException.
	 */
	public int		primaryLanguage;		// index of the primary language's id
	public boolean	primarySet 	= false;	// user explicitly set his/her desired language or ignore and use system default instead?

	public int 	secondaryLanguage;		// index (same as above)
	public boolean secondarySet = false;	// same as above

    public LanguageController() {

        // Injection fills languageStorage, which saveLanguageByCode dereferences.
        FlexApplication.getInstance().getComponent().inject(LanguageController.this);

        // Get appropriate preferences
        preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

		// Get default language index
        int defaultIndex = getDefaultLanguageIndex();

		// Fetch from preferences
		// The method readString only returns null if no language value is stored yet.
        if ((preferences.readString("PrimaryLanguage", null)) == null) {
            // Primary language was not set, so set it explicit to false and use the default index
            primarySet = false;
            primaryLanguage = defaultIndex;
        }
		else {
            // Primary language is set, so read and set it.
            primarySet = true;
            // Stored as a decimal string, so Integer.valueOf throws NumberFormatException on
            // anything else. The default argument matters only if this second read returns null.
            primaryLanguage = Integer.valueOf(preferences.readString("PrimaryLanguage", String.valueOf(defaultIndex)));
        }

        // Same rules as the primary language: a missing key means not set, and the system default
        // is used.
        if ((preferences.readString("SecondaryLanguage", null)) == null) {
            secondarySet = false;
            secondaryLanguage = defaultIndex;
        }
		else {
            secondarySet = true;
            secondaryLanguage = Integer.valueOf(preferences.readString("SecondaryLanguage", String.valueOf(defaultIndex)));
        }


        // Check, if eventbus is already registered
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering delivers the latest sticky LoginEvent, so onUserLoggedIn can change
            // primaryLanguage right away.
            EventBus.getDefault().register(this);
        } else {
            Log.d("LanguageController", "wants to register eventbus but was already registered!");
        }
	}

	/* ** getters and setters ** */
	/**
	 * Returns a value indicating whether the primary language is set or not.
	 */
    public boolean isPrimarySet() {
        return primarySet;
    }

    public boolean isSecondarySet() {
        return secondarySet;
    }

	/**
	 * Returns the index of the current system language.
	 */
    public int getDefaultLanguageIndex() {
        // The locale's language code is matched against both columns, e.g. "de" gives 2. Unmatched
        // codes such as "ja" fall back to 4, English.
        int index = indexOfLanguage(Locale.getDefault().getLanguage());
        return (index != -1) ? index : 4;	// default: english
    }

	/**
	 * Get a complete copy of the available language codes.
	 */
    public String[] getLanguageCodes() {
        // Copies only the first column into a new array per call, so callers may modify the
        // result.
        String[] result = new String[LANGUAGE_CODES.length];
        for (int i = 0; i < LANGUAGE_CODES.length; i++) result[i] = LANGUAGE_CODES[i][0];
        return result;
    }

	/**
	 * Get the available language flags.
	 */
    public int[] getLanguageFlags() {
        // Returns the shared static array, not a copy; writes to it affect every caller.
        return LANGUAGE_FLAGS;
    }

	/**
	 * Get the available language names.
	 */
    public String[] getLanguageNames() {
        // Shared static array, not a copy.
        return LANGUAGE_NAMES;
    }

	/**
	 * Returns the (packet conform) 3 letter code of the primary language as string.
	 */
    public String getPrimaryCode() {
        return LANGUAGE_CODES[primaryLanguage][0];
    }

	/**
	 * Returns the name of the configured primary language.
	 */
    public String getPrimaryName() {
        return LANGUAGE_NAMES[primaryLanguage];
    }

	/**
	 * Returns the primary language code according to the ISO 639-1 Alpha-2
	 */
    public String getPrimaryIsoCode() {
        return LANGUAGE_CODES[primaryLanguage][1];
    }

	/**
	 * Returns index of the primary language in the corresponding language code lists.
	 * Use e.g. to access the proper corresponding language name by operator[].
	 */
    public int getPrimaryIndex() {
        return primaryLanguage;
    }

	/**
	 * Returns the (packet conform) 3 letter code of the secondary language as string.
	 */
    public String getSecondaryCode() {
        return LANGUAGE_CODES[secondaryLanguage][0];
    }

	/**
	 * Returns the name of the configured secondary language.
	 */
    public String getSecondaryName() {
        return LANGUAGE_NAMES[secondaryLanguage];
    }


	/*
	 * ++++ wrapper methods ++++
	 */

	/**
	 * Checks whether the given code is one of the supported 3 letter ISO 639 language codes.
	 * @param isoCode A 3 letter language code.
	 * @return true if this value matches one of the supported codes and false otherwise.
	 */
    public boolean isIsoCode(String isoCode) {
        // A null argument throws NullPointerException. This list is wider than LANGUAGE_CODES, so
        // true here does not mean indexOfLanguage will find the code.
        if (isoCode.length() == 3) {
            for (String item : ISO_LANGUAGE_CODES) {
                if (isoCode.equalsIgnoreCase(item)) return true;
            }
        }
        return false;
    }


	/*
	 * ++++ Event receiver ++++
	 *
	 */

	/**
	 * Handles login event
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onUserLoggedIn(LoginEvent event) {
        // Being sticky, this also receives the last LoginEvent posted before registration. Only
        // the primary language changes, and an unknown user language leaves it as it is.
        if (!event.getUser().isEmtpy()) {
            // Check, if the user has own language configured on the backend -> then set this
            int index = indexOfLanguage(event.getUser().getLanguage());
            if (index != -1) {
                setLanguage(index, 1);
            }
        }
    }

    /**
     * Sets the primary or secondary language according to the given parameter
     *
     * @param index    the desired language index
     * @param languageMode 1 for the primary language, any other value for the secondary language
     * @return false if the secondary language was already set to the given index, true otherwise.
     */
    public final boolean setLanguage(int index, int languageMode)
    {
        // Primary mode always returns true; only secondary mode returns false, and only when
        // nothing changed. The index is not range-checked here; setLanguageIndex checks it.
        boolean languageChanged = true;
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        // Any value other than 1 selects the secondary language.
        if (languageMode == 1)
        {

            // Check, if the languages are new -> only then modify the values
            if (primaryLanguage != index)
            {
                primarySet = true;
                primaryLanguage = index;
                // Writing the key makes the constructor treat the primary language as explicitly
                // set on the next start.
                prefs.putStringValue("PrimaryLanguage", String.valueOf(index));
            }
            else
            {
                // Still update the preferences
                prefs.putStringValue("PrimaryLanguage", String.valueOf(primaryLanguage));
            }

        }
        else
        {
            if (secondaryLanguage != index) {
                secondarySet = true;
                secondaryLanguage = index;
                prefs.putStringValue("SecondaryLanguage", String.valueOf(index));
                // CodeLabelProvider is notified only when the secondary index actually changes.
                CodeLabelProvider.getInstance().invalidate(index);
            }
            else {
                languageChanged = false;
            }
        }

        return languageChanged;
    }

    /*
     * ++++ Public methods ++++
     */

	/**
	 * Interface method that sets either the primary or secondary language by it's corresponding code.
	 * The language mode is 1 for the primary language and 2 for the secondary one.
	 *
	 * @return true, if the desired language is available and was set up, false if not.
	 */
    public boolean setLanguageByName(String languageName, int languageMode, boolean isIsoCode)
    {
        // With isIsoCode false the lookup is skipped, so the method returns false. The result of
        // setLanguage is ignored, so this returns true even when nothing changed.
        int index = (isIsoCode == true) ? indexOfLanguage(languageName) : -1;

        if (index != -1)
        {
            // Index was found -> set language
            setLanguage(index, languageMode);
            return true;
        }
        else
        {
            // Could not find any language
            return false;
        }
    }

    /**
     * Sets the language according to the given parameter
     *
     * @param index    the desired language index
     * @param languageMode 1 for the primary language, 2 for the secondary language
     * @return the result of setting the language, false if the index is out of range.
     *
     */
    public boolean setLanguageIndex(int index, int languageMode)
    {
        boolean result = false;

        // Out-of-range indexes are rejected here and return false.
        if (index >= 0 && index < LANGUAGE_CODES.length) {

            result = setLanguage(index, languageMode);

            // In case of the primary language change and the device supports dual language,
            // set the same language also for secondary one.
            if (2 != languageMode && SharedPrefsUtility.isSupportedSkyDevice(false)) {
                // Any mode other than 2 counts as primary here. The result of this follow-up call
                // does not affect the return value.
                setLanguage(index, 2);
            }
        }
        return result;
    }

	/**
	 * Sets the primary language by the given code and stores the change.
	 */
	public void saveLanguageByCode(String language) {
        if (setLanguageByName(language, 1, true))
        {
            if(ProtocolVersions.is(1)) {
                // Epoch seconds; integer division drops the milliseconds, e.g. 5999 ms gives 5.
                languageStorage.saveTimestamp(System.currentTimeMillis() / 1000);
            } else {
                // A different time base, seconds since 2000, so values from the two branches are
                // not comparable.
                languageStorage.saveTimestamp(TimeUtility.getSecondsSince2000Synced());
            }

            // Written after setLanguageByName succeeded, so these read the updated primary
            // language.
            preferences.putString("getLastPrimaryLanguageCode", LanguageController.getInstance().getPrimaryIsoCode());
            preferences.putString("getLastPrimaryLanguageByName", LanguageController.getInstance().getPrimaryName());
            AppCompatDelegate.setApplicationLocales(AppCompatDelegate.getApplicationLocales());
        }
    }

    /**
     * Looks up the index of the given language.
     *
     * @param language - Language code as 3 letter ISO or ISO 639-1 Alpha-2 value.
     * @return The index of the requested language or (-1) if not found.
     */
    public int indexOfLanguage(String language)
    {
        int index  = -1;
        boolean item_found = false;
        // Linear, case-insensitive scan over both columns; the first match wins. A null language
        // matches nothing, because equalsIgnoreCase(null) is false.
        while (!item_found && index < (LANGUAGE_CODES.length - 1)) {
            index++;
            if ((LANGUAGE_CODES[index][0].equalsIgnoreCase(language))
                    || (LANGUAGE_CODES[index][1].equalsIgnoreCase(language))) {
                item_found = true;
            }
        }
        return item_found ? index : -1;
    }
}
