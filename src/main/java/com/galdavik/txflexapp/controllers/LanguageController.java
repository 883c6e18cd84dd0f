package com.galdavik.txflexapp.controllers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.helpers.InstructionSetCache;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.login.models.pojo.events.LoginEvent;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import app.events.SharedPreferencesWrapper;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class keeps the primary and secondary language types in the memory. When the modification occurs, it updates the Shared Preferences as well.
 *
 */
public final class LanguageController
{
	/**
	 * Index of "eng" in supportedLanguageCodes. The icons, supportedLanguageCodes and
	 * supportedLanguages arrays are parallel, and their indices are persisted in shared
	 * preferences. Reordering or inserting entries changes the meaning of stored values and of
	 * this constant.
	 */
	private static final int DEFAULT_LANGUAGE_ENGLISH_INDEX = 4;
	public static final int PRIMARY_LANGUAGE = 1;
	public static final int SECONDARY_LANGUAGE = 2;
	public static final String LOG_TAG = "LanguageController";
	private int languageIndexPrimaryLanguage;
	private int languageIndexSecondaryLanguage;

	/**
	 * It is the first method called by other classes. It creates the singleton instance for this class
	 * @return Returns the singleton instance of this class
	 */
	public static LanguageController getInstance()
	{
		// The holder keeps construction out of this class's static initializer. The language
		// arrays declared below are therefore already set when the constructor reads them. A
		// static instance field placed above the arrays would see them as null.
		return LanguageController.LazyHolder.INSTANCE;
	}

	/**
	 * It initialized the resources for this controller. Preference values should be initialized as well.
	 * It registers for the events on the event bus.
	 */
	private LanguageController()
	{
		final SharedPreferencesWrapper sharedPreferencesWrapper =
				SharedPreferencesWrapper.getSharedPreferencesWrapper(
						FlexApplication.getAppContext());
		final int defaultLanguageIndex = getDefaultLanguageIndex();
		// The preference holds the index as a string, written by saveLanguage. A non-numeric
		// stored value makes Integer.valueOf throw NumberFormatException. Both languages default
		// to the device locale, or English when that locale is unsupported.
		languageIndexPrimaryLanguage =
				Integer.valueOf(
						sharedPreferencesWrapper.getValue("PrimaryLanguage", String.valueOf(defaultLanguageIndex)));
		languageIndexSecondaryLanguage =
				Integer.valueOf(
						sharedPreferencesWrapper.getValue("SecondaryLanguage", String.valueOf(defaultLanguageIndex)));

		// Registration happens after the fields are loaded. A sticky LoginEvent is delivered on
		// registration, and its language must override the stored preference, not be overwritten
		// by it.
		if( !EventBus.getDefault()
		              .isRegistered( this ) )
		{
			EventBus.getDefault()
			        .register( this );
		}
		else
		{
			Log.d(
					LOG_TAG, "wants to register eventbus but was already registered!" );
		}
	}

	/**
	 * It gets the default language index from the system.
	 * If it is not supported, English should be set as default.
	 * @return Returns the default language index
	 */
	public int getDefaultLanguageIndex()
	{
		// Either column of supportedLanguageCodes may match, so "de" or "deu" both give index 2.
		int languageIndex = validLanguage( Locale.getDefault()
		                                         .getLanguage() );
		if( languageIndex != -1 )
		{
			return languageIndex;
		}
		else
		{
			return DEFAULT_LANGUAGE_ENGLISH_INDEX;
		}
	}

	/**
	 * It returns the primary language code most recently selected by the user.
	 * @return Returns the primary language code most recently selected by the user
	 */
	public String getLastPrimaryLanguageCode()
	{
		// Column 1 holds the ISO 639-1 code and column 0 the ISO 639-2 code, so index 4 gives "en"
		// and "eng".
		return supportedLanguageCodes[languageIndexPrimaryLanguage][1];
	}

	/**
	 * It provides the native language name, most recently selected by the user.
	 * @return Returns the primary native language name most recently selected by the user
	 */
	public String getLastPrimaryLanguageByName()
	{
		return supportedLanguages[languageIndexPrimaryLanguage];
	}

	/**
	 * It provides the secondary native language name, most recently selected by the user.
	 * @return Returns the secondary native language name most recently selected by the user
	 */
	public String getLastSecondaryLanguageByName()
	{
		return supportedLanguages[languageIndexSecondaryLanguage];
	}

	/**
	 * Provides the UI array index of the primary language (most recently selected by user).
	 * @return Returns the UI array index of the primary language (most recently selected by user)
	 */
	public int getLastPrimaryLanguageIndex()
	{
		return languageIndexPrimaryLanguage;
	}

	/**
	 * Provides the UI array index of the secondary language (most recently selected by user).
	 * @return Returns the UI array index of the secondary language (most recently selected by user)
	 */
	public int getLastSecundaryLanguageIndex()
	{
		return languageIndexSecondaryLanguage;
	}

	/**
	 * Provides the ISO 639-2 code of the primary language (most recently selected by user).
	 * @return Returns the ISO 639-2 code of the primary language (most recently selected by user)
	 */
	public String getLastPrimaryLanguage_639_2()
	{
		return supportedLanguageCodes[languageIndexPrimaryLanguage][0];
	}

	/**
	 * Provides the ISO 639-2 code of the secondary language (most recently selected by user).
	 * @return Returns the ISO 639-2 code of the secondary language (most recently selected by user)
	 */
	public String getLastSecondaryLanguage_639_2()
	{
		return supportedLanguageCodes[languageIndexSecondaryLanguage][0];
	}

	/**
	 * Returns the index of the given language code in the UI languages list.
	 *
	 * @param languageCode
	 * 		ISO language code
	 *
	 * @return the index of the language, or -1 if the given language code is not supported
	 */
	public int validLanguage( final String languageCode )
	{
		boolean found = false;
		int i = -1;
		// Exact, case-sensitive match against both columns. i stops at the first hit; "fr" or
		// "fra" gives 6. No match, including a null code, gives -1.
		while( !found && i < supportedLanguageCodes.length - 1 )
		{
			i++;
			if( supportedLanguageCodes[i][0].equals( languageCode ) ||
					supportedLanguageCodes[i][1].equals( languageCode ) )
			{
				found = true;
			}
		}

		return found ? i : -1;
	}

	/**
	 * Updates the primary or secondary language class variables.
	 * Save the language to memory.
	 *
	 * @param langIndex        The index in the UI list of languages
	 * @param primarySecondary if primary or secondary language should be updated
	 *                         1 for primary language
	 *                         2 for secondary language
	 *
	 * @return true if saved
	 */
	public boolean updateLanguageOnIndex( final int langIndex, final int primarySecondary )
	{
		boolean saveSuccess = false;
		// An out-of-range index saves nothing and returns false.
		if( langIndex >= 0 && langIndex < supportedLanguageCodes.length )
		{
			saveSuccess = saveLanguage( langIndex, primarySecondary );
			// On TxGo devices a primary change also forces the secondary to the same index, so
			// only one language is active. The return value reflects only the first save.
			// saveLanguage treats any value other than PRIMARY_LANGUAGE as secondary.
			if( SECONDARY_LANGUAGE != primarySecondary &&
					SharedPreferencesUtility.isTxGoDevice( false ) )
			{
				//only allow single language !!!
				saveLanguage( langIndex, SECONDARY_LANGUAGE );
			}
		}
		return saveSuccess;
	}

	/**
	 * Updates the primary or secondary language class variables based on a given language.
	 * Nothing is saved if the language is not supported or checkIsSupported is false.
	 * Save the language to memory. Before saving, it checks if already saved or not.
	 *
	 * @param languageCode     language string to update
	 * @param primarySecondary if primary or secondary language should be updated
	 *                         1 for primary language
	 *                         2 for secondary language
	 * @param checkIsSupported whether the language code should be looked up in the supported languages
	 */
	public void updateLanguage(
			final String languageCode, final int primarySecondary, final boolean checkIsSupported )
	{
		int languageIndex;
		// With checkIsSupported false the index stays -1, so nothing is ever saved.
		if( checkIsSupported )
		{
			languageIndex = validLanguage( languageCode );
		}
		else
		{
			languageIndex = -1;
		}

		if( languageIndex != -1 )
		{
			//store new primary language in memory
			saveLanguage( languageIndex, primarySecondary );
		}
	}

	/**
	 * Saves the language in memory and in the Shared Preferences if it has not been saved already.
	 * For the secondary language, the instruction set cache is updated as well.
	 *
	 * @param langIndex        The index in the UI list of languages
	 * @param primarySecondary if primary or secondary language should be updated
	 *                         1 for primary language
	 *                         2 for secondary language
	 * @return true if the language changed
	 */
	private boolean saveLanguage( final int langIndex, final int primarySecondary )
	{
		final SharedPreferencesWrapper sharedPreferencesWrapper =
				SharedPreferencesWrapper.getSharedPreferencesWrapper(
						FlexApplication.getAppContext());
		// Returns false when the index is unchanged. In that case the preferences are not
		// rewritten and the cache is not refreshed.
		boolean isSaved = true;

		if( primarySecondary == PRIMARY_LANGUAGE )
		{
			if( languageIndexPrimaryLanguage != langIndex )
			{
				languageIndexPrimaryLanguage = langIndex;
				sharedPreferencesWrapper.putToSharedPreferences(
						"PrimaryLanguage", String.valueOf(
								langIndex ));
			}
			else
			{
				isSaved = false;
			}
		}
		else
		{
			if( languageIndexSecondaryLanguage != langIndex )
			{
				languageIndexSecondaryLanguage = langIndex;
				sharedPreferencesWrapper.putToSharedPreferences(
						"SecondaryLanguage", String
								.valueOf( langIndex ));
				// Only a secondary-language change refreshes the instruction set cache.
				InstructionSetCache.getInstance()
				                   .updateLanguage( langIndex );
			}
			else
			{
				isSaved = false;
			}
		}

		return isSaved;
	}

	/**
	 * Flag icons of the supported languages, in the order of supportedLanguageCodes
	 */
	private static int[] icons =
			{ R.drawable.lang_ces, R.drawable.lang_dan, R.drawable.lang_deu,
					R.drawable.lang_est, R.drawable.lang_eng, R.drawable.lang_spa,
					R.drawable.lang_fra, R.drawable.lang_hrv, R.drawable.lang_ita,
					R.drawable.lang_lav, R.drawable.lang_lit, R.drawable.lang_hun,
					R.drawable.lang_nld, R.drawable.lang_nor, R.drawable.lang_pol,
					R.drawable.lang_por, R.drawable.lang_ron, R.drawable.lang_slk,
					R.drawable.lang_slv, R.drawable.lang_fin, R.drawable.lang_swe,
					R.drawable.lang_tur, R.drawable.lang_bul, R.drawable.lang_rus,
					R.drawable.lang_ara, R.drawable.lang_srp, R.drawable.lang_ukr };

	/**
	 * ISO 639-2 and ISO 639-1 codes of the supported languages
	 */
	private static String[][] supportedLanguageCodes = {
			{ "ces", "cs" },
			{ "dan", "da" },
			{ "deu", "de" },
			{ "est", "et" },
			{ "eng", "en" },
			{ "spa", "es" },
			{ "fra", "fr" },
			{ "hrv", "hr" },
			{ "ita", "it" },
			{ "lav", "lv" },
			{ "lit", "lt" },
			{ "hun", "hu" },
			{ "nld", "nl" },
			{ "nor", "no" },
			{ "pol", "pl" },
			{ "por", "pt" },
			{ "ron", "ro" },
			{ "slk", "sk" },
			{ "slv", "sl" },
			{ "fin", "fi" },
			{ "swe", "sv" },
			{ "tur", "tr" },
			{ "bul", "bg" },
			{ "rus", "ru" },
			{ "ara", "ar" },
			{ "srp", "sr" },
			{ "ukr", "uk" } };

	/**
	 * language strings, displayed in UI, in the language itself
	 */
	private static String[] supportedLanguages = {
			"\u010ce\u0161tina", "Dansk", "Deutsch", "Eesti", "English",
			"Espa\u00F1ol", "Fran\u00E7ais", "Hrvatski", "Italiano",
			"Latvie\u0161u", "Lietuvi\u0173", "Magyar", "Nederlands",
			"Norsk", "Polski", "Portugu\u00EAs", "Rom\u00E2n\u0103",
			"Sloven\u010Dina", "Sloven\u0161\u010Dina", "Suomi",
			"Svenska", "T\u00FCrk\u00E7e", "\u0411\u044A\u043B\u0433\u0430\u0440\u0441\u043A\u0438",
			"\u0420\u0443\u0441\u0441\u043A\u0438\u0439", "\u0627\u0644\u0639\u0631\u0628\u064A\u0629",
			"\u0421\u0440\u043F\u0441\u043A\u0438", "\u0423\u043A\u0440\u0430\u0457\u043d\u0441\u044C\u043A\u0430" };

	/**
	 * ISO639-2 languages  //~ languages international ISO639-2T
	 */
	private static String[] iso639_2_LanguageCodes = {
			"afr" /* "Afrikaans"*/, "alb" /* "SQ"*/, "sqi", "amh" /* "Amharic"*/, "ara",
			"arm" /* "Armenian"*/, "hye", "aze" /* AZE*/, "bel" /* BEL*/, "ben" /* BEN*/,
			"bos" /* BOS*/, "bul", "cat", "chi", "zho", "hrv", "cze", "ces", "dan",
			"dut"/* "NL*/, "nld"/* "NLD*/, "eng", "est", "fil" /* "Filipino*/, "fin",
			"fre" /* "FR"*/, "fra"/* "FRA*/, "geo"/* "Georgian*/, "kat", "ger"/* "DE*/,
			"deu"/* "DEU*/, "gre"/* "EL"*/, "ell"/* "ELL*/, "guj" /* "GUJ*/,
			"heb"/* "HE*/, "hin", "hun", "ice"/* "IS"*/, "isl"/* "ISL*/,
			"ind", "ita"/* "IT"*/, "jpn"/* "Japanese*/, "jav"/* "jv"*/,
			"kan"/* "Kannada*/, "khm"/* "Khmer*/, "kaz" /* "kk"*/, "kir"/* "ky"*/,
			"kor" /* "ko"*/, "lao" /* "Lao"*/, "lav" , "lit",
			"mac"/* "MK"*/, "mkd"/* "MKD*/, "may"/* "MS"*/, "msa"/* "MSA*/,
			"mal" /* "Malayalam*/, "mar"/* "Marathi*/, "mon" /* "Mongolian*/,
			"nep"/* "Nepali*/, "nor"/* "NO"*/, "per"/* "Persian"*/,
			"fas"/* "FAS"*/, "pol", "por"/* "PT"*/, "rum"/* "RO"*/,
			"ron"/* "RON*/, "rus"/* "Russian*/, "srp" /* "SR"*/, "sin", "slo"/* "SK"*/,
			"slk"/* "SLK*/, "slv"/* "Slovenian*/, "spa"/* "ES"*/, "sun"/* "su"*/,
			"swa"/* "sw"*/, "swe"/* "SV"*/, "tam"/* "Tamil*/, "tel"/* "Telugu*/,
			"tha"/* "th"*/, "tur"/* "TR"*/, "ukr" /* "UK"*/, "urd"/* "urdu"*/,
			"vie"/* "vi"*/, "zul"/* "zu"*/
	};

	/**
	 * For the moment this only mirrors the single default language !!! print EN as default
	 *
	 * @return Returns default language code
	 */
	public static String getDefaultLanguageCode()
	{
		// Always "en", regardless of the languages selected.
		return "en";
	}

	/**
	 * Gets the language icons
	 *
	 * @return Returns the icons for language
	 */
	public int[] getLanguageIcons()
	{
		// Returns the shared static array itself, ordered by language index.
		return icons;
	}

	/**
	 * Gets the language list
	 *
	 * @return Returns the language list
	 */
	public String[] getLanguageList()
	{
		// Returns the shared static array itself, ordered by language index.
		return supportedLanguages;
	}

	/**
	 * Gets the language code as per the computed language index
	 *
	 * @return Returns the first element of the array in which the element contains the language and code
	 */
	public String[] getLanguageCodes()
	{
		// New array holding column 0 in index order, so entry 4 is "eng".
		final String[] fristArguments = new String[supportedLanguageCodes.length];
		for( int i = 0; i < supportedLanguageCodes.length; i++ )
		{
			fristArguments[i] = supportedLanguageCodes[i][0];
		}
		return fristArguments;
	}

	/**
	 * Returns true if the given language code is a valid ISO 639-2 standard code,
	 * returns false otherwise.
	 *
	 * @param languageCode
	 * 		ISO language code
	 *
	 * @return true if the given language code a valid code in ISO 639-2 standard
	 */
	public boolean is_ISO_639_2_LanguageCode( final String languageCode )
	{
		boolean found = false;
		// Only three-letter codes can match, and case is ignored, unlike validLanguage. The list
		// holds both bibliographic and terminology forms, such as "ger" and "deu". languageCode
		// must not be null.
		if( languageCode.length() == 3 )
		{
			for( final String lc : iso639_2_LanguageCodes )
			{
				if( languageCode.equalsIgnoreCase( lc ) )
				{
					found = true;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Reacts to login events on the event bus and stores the user's language as primary language
	 *
	 * @param loginEvent The login event
	 */
	@Subscribe(
			sticky = true, threadMode = ThreadMode.MAIN
	)
	public void onUserLoggedIn( final LoginEvent loginEvent )
	{
		// Empty users are ignored, and an unsupported user language leaves the primary language as
		// it is.
		if( !loginEvent.getUser()
		               .isEmtpy() )
		{
			final int languageIndex = validLanguage( loginEvent.getUser()
			                                                   .getLanguage() );
			if( languageIndex != -1 )
			{
				saveLanguage( languageIndex, PRIMARY_LANGUAGE );
			}
		}
	}

	/**
	 * This function is part of singleton pattern and holds the instantiation of the class.
	 * Lazy initialization holder class idiom for static fields on demand
	 */
	private static final class LazyHolder
	{
		/**
		 * Created on first access to getInstance, after the outer class's static arrays are
		 * initialized.
		 */
		static final LanguageController INSTANCE = new LanguageController();
	}

}
