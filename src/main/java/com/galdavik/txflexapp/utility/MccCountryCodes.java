/*
 * Holds a static lookup from mobile country code strings to country codes, filled once by the
 * static initializer when the class loads and read through getCountryForMcc. Because several puts
 * repeat a key, the order of the puts is part of the data: moving one line can change what a key
 * returns. Values are not always two letters. Some are hyphenated, and some join several codes
 * with slashes. A code that no put covers yields an empty string rather than a guess.
 */
package com.galdavik.txflexapp.utility;

import java.util.HashMap;

/**
 * Maps three-digit mobile country codes to country codes. Different codes may share a value: "313"
 * and "314" both give "US". Several keys are put more than once, and HashMap keeps only the last
 * put, so the final listing for a key decides the result.
 */
public abstract class MccCountryCodes {
    /**
     * Public and mutable, but only the static initializer writes it here. A put from any caller
     * would change every later lookup in the process.
     */
    public static HashMap mccToCountry;

    /**
     * Matching is on the exact string: "310" hits, while "0310", " 310" or a number formatted
     * differently miss. Any miss, including a null argument, returns an empty string and never
     * null, so callers should test for "" rather than null.
     */
    public static String getCountryForMcc(String mcc) {
        String val = (String) mccToCountry.get(mcc);
        return val == null ? "" : val;
    }

    static {
        MccCountryCodes.mccToCountry = new HashMap();
        // The very first value is the hyphenated "GE-AB", so code reading results cannot assume
        // two letters.
        MccCountryCodes.mccToCountry.put("289", "GE-AB");
        MccCountryCodes.mccToCountry.put("412", "AF");
        MccCountryCodes.mccToCountry.put("276", "AL");
        MccCountryCodes.mccToCountry.put("603", "DZ");
        MccCountryCodes.mccToCountry.put("544", "AS");
        MccCountryCodes.mccToCountry.put("213", "AD");
        MccCountryCodes.mccToCountry.put("631", "AO");
        MccCountryCodes.mccToCountry.put("365", "AI");
        MccCountryCodes.mccToCountry.put("344", "AG");
        MccCountryCodes.mccToCountry.put("722", "AR");
        MccCountryCodes.mccToCountry.put("283", "AM");
        MccCountryCodes.mccToCountry.put("363", "AW");
        MccCountryCodes.mccToCountry.put("505", "AU");
        MccCountryCodes.mccToCountry.put("232", "AT");
        MccCountryCodes.mccToCountry.put("400", "AZ");
        MccCountryCodes.mccToCountry.put("364", "BS");
        MccCountryCodes.mccToCountry.put("426", "BH");
        MccCountryCodes.mccToCountry.put("470", "BD");
        MccCountryCodes.mccToCountry.put("342", "BB");
        MccCountryCodes.mccToCountry.put("257", "BY");
        MccCountryCodes.mccToCountry.put("206", "BE");
        MccCountryCodes.mccToCountry.put("702", "BZ");
        MccCountryCodes.mccToCountry.put("616", "BJ");
        // Not the final value for "310". The key is put again as GU, MP and finally US, so this BM
        // entry is never returned.
        MccCountryCodes.mccToCountry.put("310", "BM");
        MccCountryCodes.mccToCountry.put("402", "BT");
        MccCountryCodes.mccToCountry.put("736", "BO");
        MccCountryCodes.mccToCountry.put("218", "BA");
        MccCountryCodes.mccToCountry.put("652", "BW");
        MccCountryCodes.mccToCountry.put("724", "BR");
        // "995" is the only key outside the 2xx to 7xx range used by every other entry.
        MccCountryCodes.mccToCountry.put("995", "IO");
        MccCountryCodes.mccToCountry.put("348", "VG");
        MccCountryCodes.mccToCountry.put("528", "BN");
        MccCountryCodes.mccToCountry.put("284", "BG");
        MccCountryCodes.mccToCountry.put("613", "BF");
        MccCountryCodes.mccToCountry.put("642", "BI");
        MccCountryCodes.mccToCountry.put("456", "KH");
        MccCountryCodes.mccToCountry.put("624", "CM");
        MccCountryCodes.mccToCountry.put("302", "CA");
        MccCountryCodes.mccToCountry.put("625", "CV");
        MccCountryCodes.mccToCountry.put("346", "KY");
        MccCountryCodes.mccToCountry.put("623", "CF");
        MccCountryCodes.mccToCountry.put("622", "TD");
        MccCountryCodes.mccToCountry.put("730", "CL");
        MccCountryCodes.mccToCountry.put("460", "CN");
        MccCountryCodes.mccToCountry.put("732", "CO");
        MccCountryCodes.mccToCountry.put("654", "KM");
        MccCountryCodes.mccToCountry.put("629", "CG");
        MccCountryCodes.mccToCountry.put("548", "CK");
        MccCountryCodes.mccToCountry.put("712", "CR");
        MccCountryCodes.mccToCountry.put("219", "HR");
        MccCountryCodes.mccToCountry.put("368", "CU");
        MccCountryCodes.mccToCountry.put("280", "CY");
        MccCountryCodes.mccToCountry.put("230", "CZ");
        MccCountryCodes.mccToCountry.put("630", "CD");
        MccCountryCodes.mccToCountry.put("238", "DK");
        MccCountryCodes.mccToCountry.put("638", "DJ");
        MccCountryCodes.mccToCountry.put("366", "DM");
        MccCountryCodes.mccToCountry.put("370", "DO");
        MccCountryCodes.mccToCountry.put("514", "TL");
        MccCountryCodes.mccToCountry.put("740", "EC");
        MccCountryCodes.mccToCountry.put("602", "EG");
        MccCountryCodes.mccToCountry.put("706", "SV");
        MccCountryCodes.mccToCountry.put("627", "GQ");
        MccCountryCodes.mccToCountry.put("657", "ER");
        MccCountryCodes.mccToCountry.put("248", "EE");
        MccCountryCodes.mccToCountry.put("636", "ET");
        MccCountryCodes.mccToCountry.put("750", "FK");
        MccCountryCodes.mccToCountry.put("288", "FO");
        MccCountryCodes.mccToCountry.put("542", "FJ");
        MccCountryCodes.mccToCountry.put("244", "FI");
        MccCountryCodes.mccToCountry.put("208", "FR");
        // Slash-joined values are returned whole, so a lookup of "340" gives the single string
        // "BL/GF/GP/MF/MQ".
        MccCountryCodes.mccToCountry.put("340", "BL/GF/GP/MF/MQ");
        MccCountryCodes.mccToCountry.put("647", "YT/RE");
        MccCountryCodes.mccToCountry.put("547", "PF");
        MccCountryCodes.mccToCountry.put("628", "GA");
        MccCountryCodes.mccToCountry.put("607", "GM");
        MccCountryCodes.mccToCountry.put("282", "GE");
        MccCountryCodes.mccToCountry.put("262", "DE");
        MccCountryCodes.mccToCountry.put("620", "GH");
        MccCountryCodes.mccToCountry.put("266", "GI");
        MccCountryCodes.mccToCountry.put("202", "GR");
        MccCountryCodes.mccToCountry.put("290", "GL");
        MccCountryCodes.mccToCountry.put("352", "GD");
        // Second of four puts for "310". It is replaced by MP and then US.
        MccCountryCodes.mccToCountry.put("310", "GU");
        // "311" also ends as US after a later put, so this GU value is never returned.
        MccCountryCodes.mccToCountry.put("311", "GU");
        MccCountryCodes.mccToCountry.put("704", "GT");
        // First of four puts for "234": GG, IM, JE and finally GB. Lookups of "234" return "GB",
        // never this value.
        MccCountryCodes.mccToCountry.put("234", "GG");
        MccCountryCodes.mccToCountry.put("611", "GN");
        MccCountryCodes.mccToCountry.put("632", "GW");
        MccCountryCodes.mccToCountry.put("738", "GY");
        MccCountryCodes.mccToCountry.put("372", "HT");
        MccCountryCodes.mccToCountry.put("708", "HN");
        MccCountryCodes.mccToCountry.put("454", "HK");
        MccCountryCodes.mccToCountry.put("216", "HU");
        MccCountryCodes.mccToCountry.put("274", "IS");
        // Repeats the earlier "704" put with the same value, so removing either line alone leaves
        // lookups unchanged.
        MccCountryCodes.mccToCountry.put("704", "GT");
        // "404" and "405" are separate keys that both give "IN". This is not an overwrite.
        MccCountryCodes.mccToCountry.put("404", "IN");
        MccCountryCodes.mccToCountry.put("405", "IN");
        MccCountryCodes.mccToCountry.put("510", "ID");
        MccCountryCodes.mccToCountry.put("432", "IR");
        MccCountryCodes.mccToCountry.put("418", "IQ");
        MccCountryCodes.mccToCountry.put("272", "IE");
        // Second put for "234"; the JE and GB puts after it replace this value.
        MccCountryCodes.mccToCountry.put("234", "IM");
        // Palestine's networks share "425"; its later put keeps IL, so "425" yields "IL".
        MccCountryCodes.mccToCountry.put("425", "IL");
        MccCountryCodes.mccToCountry.put("222", "IT");
        MccCountryCodes.mccToCountry.put("612", "CI");
        // "338" is overwritten by LC and then JM, so lookups return "JM".
        MccCountryCodes.mccToCountry.put("338", "JM");
        // "440" and "441" are two distinct keys with the same value "JP".
        MccCountryCodes.mccToCountry.put("440", "JP");
        MccCountryCodes.mccToCountry.put("441", "JP");
        // Third put for "234"; the GB put near the end of the block replaces it.
        MccCountryCodes.mccToCountry.put("234", "JE");
        MccCountryCodes.mccToCountry.put("416", "JO");
        MccCountryCodes.mccToCountry.put("401", "KZ");
        MccCountryCodes.mccToCountry.put("639", "KE");
        MccCountryCodes.mccToCountry.put("545", "KI");
        MccCountryCodes.mccToCountry.put("467", "KP");
        MccCountryCodes.mccToCountry.put("450", "KR");
        MccCountryCodes.mccToCountry.put("221", "XK");
        MccCountryCodes.mccToCountry.put("419", "KW");
        MccCountryCodes.mccToCountry.put("437", "KG");
        MccCountryCodes.mccToCountry.put("457", "LA");
        MccCountryCodes.mccToCountry.put("247", "LV");
        MccCountryCodes.mccToCountry.put("415", "LB");
        MccCountryCodes.mccToCountry.put("651", "LS");
        MccCountryCodes.mccToCountry.put("618", "LR");
        MccCountryCodes.mccToCountry.put("606", "LY");
        MccCountryCodes.mccToCountry.put("295", "LI");
        MccCountryCodes.mccToCountry.put("246", "LT");
        MccCountryCodes.mccToCountry.put("270", "LU");
        // Macau is "455"; "255" is put as MD and then UA, so it returns "UA".
        MccCountryCodes.mccToCountry.put("455", "MO");
        MccCountryCodes.mccToCountry.put("294", "MK");
        MccCountryCodes.mccToCountry.put("646", "MG");
        MccCountryCodes.mccToCountry.put("650", "MW");
        MccCountryCodes.mccToCountry.put("502", "MY");
        MccCountryCodes.mccToCountry.put("472", "MV");
        MccCountryCodes.mccToCountry.put("610", "ML");
        MccCountryCodes.mccToCountry.put("278", "MT");
        MccCountryCodes.mccToCountry.put("551", "MH");
        MccCountryCodes.mccToCountry.put("609", "MR");
        MccCountryCodes.mccToCountry.put("617", "MU");
        MccCountryCodes.mccToCountry.put("334", "MX");
        MccCountryCodes.mccToCountry.put("550", "FM");
        // Replaced by UA later, so MD is reachable only through "259".
        MccCountryCodes.mccToCountry.put("255", "MD");
        MccCountryCodes.mccToCountry.put("259", "MD");
        MccCountryCodes.mccToCountry.put("212", "MC");
        MccCountryCodes.mccToCountry.put("428", "MN");
        MccCountryCodes.mccToCountry.put("297", "ME");
        MccCountryCodes.mccToCountry.put("354", "MS");
        MccCountryCodes.mccToCountry.put("604", "MA");
        MccCountryCodes.mccToCountry.put("643", "MZ");
        MccCountryCodes.mccToCountry.put("414", "MM");
        MccCountryCodes.mccToCountry.put("649", "NA");
        MccCountryCodes.mccToCountry.put("536", "NR");
        MccCountryCodes.mccToCountry.put("429", "NP");
        MccCountryCodes.mccToCountry.put("204", "NL");
        // Another slash-joined value, returned whole for "362".
        MccCountryCodes.mccToCountry.put("362", "BQ/CW/SX");
        MccCountryCodes.mccToCountry.put("546", "NC");
        MccCountryCodes.mccToCountry.put("530", "NZ");
        MccCountryCodes.mccToCountry.put("710", "NI");
        MccCountryCodes.mccToCountry.put("614", "NE");
        MccCountryCodes.mccToCountry.put("621", "NG");
        MccCountryCodes.mccToCountry.put("555", "NU");
        // Third of the four "310" puts, later replaced by US.
        MccCountryCodes.mccToCountry.put("310", "MP");
        MccCountryCodes.mccToCountry.put("242", "NO");
        MccCountryCodes.mccToCountry.put("422", "OM");
        MccCountryCodes.mccToCountry.put("410", "PK");
        MccCountryCodes.mccToCountry.put("552", "PW");
        // Same key and value as the earlier "425" put, so this line changes nothing.
        MccCountryCodes.mccToCountry.put("425", "IL");
        MccCountryCodes.mccToCountry.put("714", "PA");
        MccCountryCodes.mccToCountry.put("537", "PG");
        MccCountryCodes.mccToCountry.put("744", "PY");
        MccCountryCodes.mccToCountry.put("716", "PE");
        MccCountryCodes.mccToCountry.put("515", "PH");
        MccCountryCodes.mccToCountry.put("260", "PL");
        MccCountryCodes.mccToCountry.put("268", "PT");
        MccCountryCodes.mccToCountry.put("330", "PR");
        MccCountryCodes.mccToCountry.put("427", "QA");
        MccCountryCodes.mccToCountry.put("226", "RO");
        MccCountryCodes.mccToCountry.put("250", "RU");
        MccCountryCodes.mccToCountry.put("635", "RW");
        MccCountryCodes.mccToCountry.put("658", "SH");
        MccCountryCodes.mccToCountry.put("356", "KN");
        // Middle of the three "338" puts, and the JM put after it wins. LC stays reachable only
        // through "358".
        MccCountryCodes.mccToCountry.put("338", "LC");
        MccCountryCodes.mccToCountry.put("358", "LC");
        MccCountryCodes.mccToCountry.put("308", "PM");
        MccCountryCodes.mccToCountry.put("360", "VC");
        MccCountryCodes.mccToCountry.put("549", "WS");
        MccCountryCodes.mccToCountry.put("292", "SM");
        MccCountryCodes.mccToCountry.put("626", "ST");
        MccCountryCodes.mccToCountry.put("420", "SA");
        MccCountryCodes.mccToCountry.put("608", "SN");
        MccCountryCodes.mccToCountry.put("220", "RS");
        MccCountryCodes.mccToCountry.put("633", "SC");
        MccCountryCodes.mccToCountry.put("619", "SL");
        MccCountryCodes.mccToCountry.put("525", "SG");
        MccCountryCodes.mccToCountry.put("231", "SK");
        MccCountryCodes.mccToCountry.put("293", "SI");
        MccCountryCodes.mccToCountry.put("540", "SB");
        MccCountryCodes.mccToCountry.put("637", "SO");
        MccCountryCodes.mccToCountry.put("655", "ZA");
        MccCountryCodes.mccToCountry.put("659", "SS");
        MccCountryCodes.mccToCountry.put("214", "ES");
        MccCountryCodes.mccToCountry.put("413", "LK");
        MccCountryCodes.mccToCountry.put("634", "SD");
        MccCountryCodes.mccToCountry.put("746", "SR");
        MccCountryCodes.mccToCountry.put("653", "SZ");
        MccCountryCodes.mccToCountry.put("240", "SE");
        MccCountryCodes.mccToCountry.put("228", "CH");
        MccCountryCodes.mccToCountry.put("417", "SY");
        MccCountryCodes.mccToCountry.put("466", "TW");
        MccCountryCodes.mccToCountry.put("436", "TJ");
        MccCountryCodes.mccToCountry.put("640", "TZ");
        MccCountryCodes.mccToCountry.put("520", "TH");
        MccCountryCodes.mccToCountry.put("615", "TG");
        MccCountryCodes.mccToCountry.put("554", "TK");
        MccCountryCodes.mccToCountry.put("539", "TO");
        MccCountryCodes.mccToCountry.put("374", "TT");
        MccCountryCodes.mccToCountry.put("605", "TN");
        MccCountryCodes.mccToCountry.put("286", "TR");
        MccCountryCodes.mccToCountry.put("438", "TM");
        // Moving this put above the LC one would make "338" return "LC" instead of "JM".
        MccCountryCodes.mccToCountry.put("338", "JM");
        MccCountryCodes.mccToCountry.put("376", "TC");
        MccCountryCodes.mccToCountry.put("553", "TV");
        MccCountryCodes.mccToCountry.put("641", "UG");
        // Final put for "255", replacing MD.
        MccCountryCodes.mccToCountry.put("255", "UA");
        MccCountryCodes.mccToCountry.put("424", "AE");
        // Last put for "234", so the earlier GG, IM and JE values for it are never returned.
        MccCountryCodes.mccToCountry.put("234", "GB");
        // "234" and "235" both give "GB".
        MccCountryCodes.mccToCountry.put("235", "GB");
        // Final put for "310": the BM, GU and MP values above are all replaced by this one.
        MccCountryCodes.mccToCountry.put("310", "US");
        // Final put for "311", replacing GU.
        MccCountryCodes.mccToCountry.put("311", "US");
        MccCountryCodes.mccToCountry.put("312", "US");
        MccCountryCodes.mccToCountry.put("313", "US");
        MccCountryCodes.mccToCountry.put("314", "US");
        // "315" has no put in this run, so it returns an empty string, while "310" to "314" and
        // "316" give "US".
        MccCountryCodes.mccToCountry.put("316", "US");
        MccCountryCodes.mccToCountry.put("748", "UY");
        MccCountryCodes.mccToCountry.put("434", "UZ");
        MccCountryCodes.mccToCountry.put("541", "VU");
        MccCountryCodes.mccToCountry.put("225", "VA");
        MccCountryCodes.mccToCountry.put("734", "VE");
        MccCountryCodes.mccToCountry.put("452", "VN");
        MccCountryCodes.mccToCountry.put("543", "WF");
        MccCountryCodes.mccToCountry.put("421", "YE");
        MccCountryCodes.mccToCountry.put("645", "ZM");
        MccCountryCodes.mccToCountry.put("648", "ZW");
    }
}
