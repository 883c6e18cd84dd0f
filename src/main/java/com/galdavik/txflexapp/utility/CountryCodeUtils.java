/*
 * Translates three-letter country codes into the abbreviations held in a fixed static table, and
 * returns the input code unchanged when the table has no entry. The table is filled once by the
 * static initializer when the class loads and is only read afterwards, so callers need no setup
 * before calling getAbbreviation.
 */
package com.galdavik.txflexapp.utility;

import android.text.TextUtils;

import java.util.HashMap;

public final class CountryCodeUtils {

    /**
     * The private constructor keeps the class from being instantiated, so all use goes through the
     * static lookup.
     */
    private CountryCodeUtils() {
    }

    /**
     * Keys are three-letter codes and values are one to three letters. Some values equal their
     * key, as with "AND" mapping to "AND", so a result equal to the input does not prove the
     * lookup missed. Lookups are case-sensitive: "deu" is not found and comes back unchanged.
     */
    private static HashMap<String, String> isoCountryMapping = new HashMap<>();

    static {
        // Initialize the HashMap with 3 letter code mapping
        isoCountryMapping.put("ALB", "AL");
        isoCountryMapping.put("DZA", "DZ");
        isoCountryMapping.put("AND", "AND");
        isoCountryMapping.put("AGO", "ANG");
        isoCountryMapping.put("ARM", "AM");
        isoCountryMapping.put("AUT", "A");
        isoCountryMapping.put("AZE", "AZ");
        isoCountryMapping.put("BHR", "BRN");
        isoCountryMapping.put("BLR", "BY");
        isoCountryMapping.put("BEL", "B");
        isoCountryMapping.put("BIH", "BIH");
        isoCountryMapping.put("BWA", "BW");
        isoCountryMapping.put("BRA", "BR");
        isoCountryMapping.put("BGR", "BG");
        isoCountryMapping.put("KHM", "K");
        isoCountryMapping.put("CMR", "CAM");
        isoCountryMapping.put("CAN", "CDN");
        isoCountryMapping.put("COL", "CO");
        isoCountryMapping.put("COG", "CGO");
        isoCountryMapping.put("CRI", "CR");
        isoCountryMapping.put("CIV", "CI");
        isoCountryMapping.put("HRV", "HR");
        isoCountryMapping.put("CYP", "CY");
        isoCountryMapping.put("DNK", "DK");
        isoCountryMapping.put("ECU", "EC");
        isoCountryMapping.put("EGY", "ET");
        isoCountryMapping.put("EST", "EST");
        isoCountryMapping.put("FRO", "FO");
        isoCountryMapping.put("FIN", "FIN");
        isoCountryMapping.put("FRA", "F");
        isoCountryMapping.put("GAB", "G");
        isoCountryMapping.put("GMB", "WAG");
        isoCountryMapping.put("GEO", "GE");
        isoCountryMapping.put("DEU", "D");
        isoCountryMapping.put("GHA", "GH");
        isoCountryMapping.put("GRC", "GR");
        isoCountryMapping.put("HUN", "H");
        isoCountryMapping.put("ISL", "IS");
        isoCountryMapping.put("IRN", "IR");
        isoCountryMapping.put("IRQ", "IRQ");
        isoCountryMapping.put("IRL", "IRL");
        isoCountryMapping.put("ITA", "I");
        isoCountryMapping.put("JOR", "HKJ");
        isoCountryMapping.put("KAZ", "KZ");
        isoCountryMapping.put("KWT", "KWT");
        isoCountryMapping.put("LVA", "LV");
        isoCountryMapping.put("LIE", "FL");
        isoCountryMapping.put("LTU", "LT");
        isoCountryMapping.put("LUX", "L");
        isoCountryMapping.put("MLT", "M");
        isoCountryMapping.put("MCO", "MC");
        isoCountryMapping.put("MNG", "MGL");
        isoCountryMapping.put("MNE", "MNE");
        isoCountryMapping.put("MAR", "MA");
        isoCountryMapping.put("NAM", "NAM");
        isoCountryMapping.put("NLD", "NL");
        isoCountryMapping.put("NOR", "N");
        isoCountryMapping.put("OMN", "OM");
        isoCountryMapping.put("PAK", "PK");
        isoCountryMapping.put("PER", "PE");
        isoCountryMapping.put("POL", "PL");
        isoCountryMapping.put("PRT", "P");
        isoCountryMapping.put("QAT", "Q");
        isoCountryMapping.put("ROU", "RO");
        isoCountryMapping.put("RUS", "RUS");
        isoCountryMapping.put("SMR", "RSM");
        isoCountryMapping.put("SAU", "KSA");
        isoCountryMapping.put("SRB", "SRB");
        isoCountryMapping.put("SVK", "SK");
        isoCountryMapping.put("SVN", "SLO");
        isoCountryMapping.put("ZAF", "ZA");
        isoCountryMapping.put("ESP", "E");
        isoCountryMapping.put("LKA", "CL");
        isoCountryMapping.put("SWE", "S");
        isoCountryMapping.put("CHE", "CH");
        isoCountryMapping.put("TJK", "TJ");
        isoCountryMapping.put("TUR", "TR");
        isoCountryMapping.put("TKM", "TM");
        isoCountryMapping.put("UKR", "UA");
        isoCountryMapping.put("ARE", "UAE");
        isoCountryMapping.put("GBR", "GB");
        isoCountryMapping.put("USA", "USA");
        isoCountryMapping.put("UZB", "UZ");
        isoCountryMapping.put("YEM", "YAR");
        isoCountryMapping.put("ZMB", "Z");
        isoCountryMapping.put("ZWE", "ZW");
    }

    /**
     * Example: "DEU" finds "D" and returns it, while "XYZ" has no entry and returns "XYZ". A null
     * code finds nothing in the HashMap, so null is returned.
     */
    public static String getAbbreviation(String isoCode) {
        String abbreviation = isoCountryMapping.get(isoCode);
        // isEmpty treats a missing key (null) and an empty value alike. No table value is empty,
        // so in practice this branch decides only whether the key was found.
        if (!TextUtils.isEmpty(abbreviation)) {
            return abbreviation;
        }
        return isoCode;
    }
}
