/*
 * Converts three-letter country codes into a second set of codes one to three letters long, using
 * a table filled once by the static initializer. toCountryCode is its only reader here. A hit
 * returns the table value, and anything without a non-empty value passes through unchanged, so
 * unknown codes come back as they were.
 */
package com.galdavik.txflexapp.utility;

import android.text.TextUtils;

import java.util.HashMap;

public abstract class CountryCodeMapper {
    /**
     * Keys and values are uppercase, and lookups are case-sensitive: "DEU" gives "D", while "deu"
     * misses and comes back as "deu".
     */
    public static HashMap alpha3ToCode;

    /**
     * A null argument reaches HashMap.get(null), finds no entry and is returned as null, so this
     * method returns null only when it is given null.
     */
    public static String toCountryCode(String alpha3) {
        String val = (String) alpha3ToCode.get(alpha3);
        // TextUtils.isEmpty treats both a missing value and an empty string as a miss. For
        // example, "AUT" gives "A", "CAN" gives "CDN", and "XYZ" comes back as "XYZ".
        return !TextUtils.isEmpty(val) ? val : alpha3;
    }

    static {
        // Class initialization finishes this block before toCountryCode can first run, so callers
        // never see a partly filled table; nothing else here writes to it afterwards.
        CountryCodeMapper.alpha3ToCode = new HashMap();
        CountryCodeMapper.alpha3ToCode.put("ALB", "AL");
        CountryCodeMapper.alpha3ToCode.put("DZA", "DZ");
        // Several entries map a code to itself, such as "AND", "BIH", "EST", "RUS" and "USA". They
        // return what the pass-through would return anyway, so deleting one of them alone changes
        // no result.
        CountryCodeMapper.alpha3ToCode.put("AND", "AND");
        CountryCodeMapper.alpha3ToCode.put("AGO", "ANG");
        CountryCodeMapper.alpha3ToCode.put("ARM", "AM");
        // Results vary in length: "AUT" gives the single letter "A", "ALB" gives two letters, and
        // "AGO" gives three. Callers must not assume a fixed width.
        CountryCodeMapper.alpha3ToCode.put("AUT", "A");
        CountryCodeMapper.alpha3ToCode.put("AZE", "AZ");
        CountryCodeMapper.alpha3ToCode.put("BHR", "BRN");
        CountryCodeMapper.alpha3ToCode.put("BLR", "BY");
        CountryCodeMapper.alpha3ToCode.put("BEL", "B");
        CountryCodeMapper.alpha3ToCode.put("BIH", "BIH");
        CountryCodeMapper.alpha3ToCode.put("BWA", "BW");
        CountryCodeMapper.alpha3ToCode.put("BRA", "BR");
        CountryCodeMapper.alpha3ToCode.put("BGR", "BG");
        CountryCodeMapper.alpha3ToCode.put("KHM", "K");
        CountryCodeMapper.alpha3ToCode.put("CMR", "CAM");
        CountryCodeMapper.alpha3ToCode.put("CAN", "CDN");
        CountryCodeMapper.alpha3ToCode.put("COL", "CO");
        CountryCodeMapper.alpha3ToCode.put("COG", "CGO");
        CountryCodeMapper.alpha3ToCode.put("CRI", "CR");
        CountryCodeMapper.alpha3ToCode.put("CIV", "CI");
        CountryCodeMapper.alpha3ToCode.put("HRV", "HR");
        CountryCodeMapper.alpha3ToCode.put("CYP", "CY");
        CountryCodeMapper.alpha3ToCode.put("DNK", "DK");
        CountryCodeMapper.alpha3ToCode.put("ECU", "EC");
        CountryCodeMapper.alpha3ToCode.put("EGY", "ET");
        CountryCodeMapper.alpha3ToCode.put("EST", "EST");
        CountryCodeMapper.alpha3ToCode.put("FRO", "FO");
        CountryCodeMapper.alpha3ToCode.put("FIN", "FIN");
        CountryCodeMapper.alpha3ToCode.put("FRA", "F");
        CountryCodeMapper.alpha3ToCode.put("GAB", "G");
        CountryCodeMapper.alpha3ToCode.put("GMB", "WAG");
        CountryCodeMapper.alpha3ToCode.put("GEO", "GE");
        CountryCodeMapper.alpha3ToCode.put("DEU", "D");
        CountryCodeMapper.alpha3ToCode.put("GHA", "GH");
        CountryCodeMapper.alpha3ToCode.put("GRC", "GR");
        CountryCodeMapper.alpha3ToCode.put("HUN", "H");
        CountryCodeMapper.alpha3ToCode.put("ISL", "IS");
        CountryCodeMapper.alpha3ToCode.put("IRN", "IR");
        CountryCodeMapper.alpha3ToCode.put("IRQ", "IRQ");
        CountryCodeMapper.alpha3ToCode.put("IRL", "IRL");
        CountryCodeMapper.alpha3ToCode.put("ITA", "I");
        CountryCodeMapper.alpha3ToCode.put("JOR", "HKJ");
        CountryCodeMapper.alpha3ToCode.put("KAZ", "KZ");
        CountryCodeMapper.alpha3ToCode.put("KWT", "KWT");
        CountryCodeMapper.alpha3ToCode.put("LVA", "LV");
        CountryCodeMapper.alpha3ToCode.put("LIE", "FL");
        CountryCodeMapper.alpha3ToCode.put("LTU", "LT");
        CountryCodeMapper.alpha3ToCode.put("LUX", "L");
        CountryCodeMapper.alpha3ToCode.put("MLT", "M");
        CountryCodeMapper.alpha3ToCode.put("MCO", "MC");
        CountryCodeMapper.alpha3ToCode.put("MNG", "MGL");
        CountryCodeMapper.alpha3ToCode.put("MNE", "MNE");
        CountryCodeMapper.alpha3ToCode.put("MAR", "MA");
        CountryCodeMapper.alpha3ToCode.put("NAM", "NAM");
        CountryCodeMapper.alpha3ToCode.put("NLD", "NL");
        CountryCodeMapper.alpha3ToCode.put("NOR", "N");
        CountryCodeMapper.alpha3ToCode.put("OMN", "OM");
        CountryCodeMapper.alpha3ToCode.put("PAK", "PK");
        CountryCodeMapper.alpha3ToCode.put("PER", "PE");
        CountryCodeMapper.alpha3ToCode.put("POL", "PL");
        CountryCodeMapper.alpha3ToCode.put("PRT", "P");
        CountryCodeMapper.alpha3ToCode.put("QAT", "Q");
        CountryCodeMapper.alpha3ToCode.put("ROU", "RO");
        CountryCodeMapper.alpha3ToCode.put("RUS", "RUS");
        CountryCodeMapper.alpha3ToCode.put("SMR", "RSM");
        CountryCodeMapper.alpha3ToCode.put("SAU", "KSA");
        CountryCodeMapper.alpha3ToCode.put("SRB", "SRB");
        CountryCodeMapper.alpha3ToCode.put("SVK", "SK");
        CountryCodeMapper.alpha3ToCode.put("SVN", "SLO");
        CountryCodeMapper.alpha3ToCode.put("ZAF", "ZA");
        CountryCodeMapper.alpha3ToCode.put("ESP", "E");
        CountryCodeMapper.alpha3ToCode.put("LKA", "CL");
        CountryCodeMapper.alpha3ToCode.put("SWE", "S");
        CountryCodeMapper.alpha3ToCode.put("CHE", "CH");
        CountryCodeMapper.alpha3ToCode.put("TJK", "TJ");
        CountryCodeMapper.alpha3ToCode.put("TUR", "TR");
        CountryCodeMapper.alpha3ToCode.put("TKM", "TM");
        CountryCodeMapper.alpha3ToCode.put("UKR", "UA");
        // "ARE" maps to the three-letter "UAE", which is longer than many other results in this
        // table.
        CountryCodeMapper.alpha3ToCode.put("ARE", "UAE");
        CountryCodeMapper.alpha3ToCode.put("GBR", "GB");
        CountryCodeMapper.alpha3ToCode.put("USA", "USA");
        CountryCodeMapper.alpha3ToCode.put("UZB", "UZ");
        CountryCodeMapper.alpha3ToCode.put("YEM", "YAR");
        CountryCodeMapper.alpha3ToCode.put("ZMB", "Z");
        CountryCodeMapper.alpha3ToCode.put("ZWE", "ZW");
    }
}
