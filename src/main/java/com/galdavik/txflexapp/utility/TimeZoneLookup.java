/*
 * Maps small integer codes to IANA time-zone ID strings through a static SparseArray that is
 * filled on first use. The first getTimeZoneId call creates the array and fills it with keys 0 to
 * 100, and later calls only look up.
 */
package com.galdavik.txflexapp.utility;

import android.util.SparseArray;

public abstract class TimeZoneLookup {

    /**
     * Stays null until getTimeZoneId first runs. Because the field is public, a non-null array
     * assigned elsewhere would make getTimeZoneId skip the fill and use that array as it is.
     */
    public static SparseArray<String> timeZones;

    /**
     * Requires timeZones to already hold an array, which getTimeZoneId ensures. It overwrites any
     * existing values at keys 0 to 100 and leaves other keys alone.
     */
    public static void initTimeZones() {
        // Under the tz database sign convention, Etc/GMT+12 is twelve hours behind UTC, and
        // Etc/GMT-12 further down is twelve hours ahead.
        timeZones.put(0, "Etc/GMT+12");
        timeZones.put(1, "Pacific/Apia");
        timeZones.put(2, "Pacific/Honolulu");
        timeZones.put(3, "America/Anchorage");
        timeZones.put(4, "America/Los_Angeles");
        timeZones.put(5, "America/Santa_Isabel");
        timeZones.put(6, "America/Denver");
        timeZones.put(7, "America/Phoenix");
        timeZones.put(8, "America/Chihuahua");
        timeZones.put(9, "America/Chicago");
        timeZones.put(10, "America/Regina");
        timeZones.put(11, "America/Guatemala");
        timeZones.put(12, "America/Mexico_City");
        timeZones.put(13, "America/New_York");
        timeZones.put(14, "America/Indianapolis");
        timeZones.put(15, "America/Bogota");
        timeZones.put(16, "America/Halifax");
        timeZones.put(17, "America/La_Paz");
        timeZones.put(18, "America/Santiago");
        timeZones.put(19, "America/Cuiaba");
        timeZones.put(20, "America/St_Johns");
        timeZones.put(21, "America/Sao_Paulo");
        timeZones.put(22, "America/Cayenne");
        timeZones.put(23, "America/Godthab");
        // Keys 16 and 24 both map to America/Halifax, so two codes resolve to the same zone.
        timeZones.put(24, "America/Halifax");
        timeZones.put(25, "Atlantic/Azores");
        timeZones.put(26, "Atlantic/Cape_Verde");
        timeZones.put(27, "Europe/London");
        timeZones.put(28, "Atlantic/Reykjavik");
        timeZones.put(29, "Europe/Budapest");
        timeZones.put(30, "Europe/Warsaw");
        timeZones.put(31, "Europe/Paris");
        timeZones.put(32, "Europe/Berlin");
        timeZones.put(33, "Africa/Lagos");
        timeZones.put(34, "Asia/Nicosia");
        timeZones.put(35, "Africa/Cairo");
        timeZones.put(36, "Europe/Kiev");
        timeZones.put(37, "Europe/Bucharest");
        timeZones.put(38, "Africa/Johannesburg");
        timeZones.put(39, "Asia/Jerusalem");
        timeZones.put(40, "Africa/Windhoek");
        timeZones.put(41, "Asia/Amman");
        timeZones.put(42, "Asia/Beirut");
        timeZones.put(43, "Europe/Moscow");
        timeZones.put(44, "Asia/Riyadh");
        timeZones.put(45, "Africa/Nairobi");
        timeZones.put(46, "Asia/Baghdad");
        timeZones.put(47, "Asia/Tbilisi");
        timeZones.put(48, "Asia/Tehran");
        timeZones.put(49, "Asia/Dubai");
        timeZones.put(50, "Asia/Yerevan");
        timeZones.put(51, "Asia/Baku");
        timeZones.put(52, "Asia/Kabul");
        timeZones.put(53, "Asia/Yekaterinburg");
        timeZones.put(54, "Asia/Tashkent");
        timeZones.put(55, "Asia/Calcutta");
        timeZones.put(56, "Asia/Colombo");
        timeZones.put(57, "Asia/Katmandu");
        timeZones.put(58, "Asia/Almaty");
        timeZones.put(59, "Asia/Novosibirsk");
        timeZones.put(60, "Asia/Rangoon");
        timeZones.put(61, "Asia/Bangkok");
        timeZones.put(62, "Asia/Krasnoyarsk");
        timeZones.put(63, "Asia/Shanghai");
        timeZones.put(64, "Asia/Taipei");
        timeZones.put(65, "Australia/Perth");
        timeZones.put(66, "Asia/Irkutsk");
        timeZones.put(67, "Asia/Singapore");
        timeZones.put(68, "Asia/Seoul");
        timeZones.put(69, "Asia/Tokyo");
        timeZones.put(70, "Asia/Yakutsk");
        timeZones.put(71, "Australia/Darwin");
        timeZones.put(72, "Australia/Adelaide");
        timeZones.put(73, "Australia/Sydney");
        timeZones.put(74, "Australia/Brisbane");
        timeZones.put(75, "Australia/Hobart");
        timeZones.put(76, "Asia/Vladivostok");
        timeZones.put(77, "Pacific/Port_Moresby");
        timeZones.put(78, "Pacific/Guadalcanal");
        timeZones.put(79, "Pacific/Fiji");
        timeZones.put(80, "Pacific/Auckland");
        timeZones.put(81, "Pacific/Tongatapu");
        timeZones.put(82, "America/Buenos_Aires");
        timeZones.put(83, "America/Bahia");
        timeZones.put(84, "Asia/Dhaka");
        timeZones.put(85, "Europe/Kaliningrad");
        timeZones.put(86, "Etc/GMT+2");
        timeZones.put(87, "Asia/Magadan");
        timeZones.put(88, "Indian/Mauritius");
        timeZones.put(89, "America/Montevideo");
        timeZones.put(90, "Africa/Casablanca");
        timeZones.put(91, "Asia/Karachi");
        timeZones.put(92, "America/Asuncion");
        timeZones.put(93, "Asia/Damascus");
        timeZones.put(94, "Europe/Istanbul");
        timeZones.put(95, "Asia/Ulaanbaatar");
        // Etc/GMT is UTC with no offset.
        timeZones.put(96, "Etc/GMT");
        timeZones.put(97, "Etc/GMT-12");
        timeZones.put(98, "Etc/GMT-2");
        timeZones.put(99, "Etc/GMT-11");
        timeZones.put(100, "America/Caracas");


    }

    /**
     * Returns the ID for tzId, or null when no entry exists, which covers any code below 0 or
     * above 100. For example, 13 gives America/New_York and 101 gives null.
     */
    public static String getTimeZoneId(int tzId) {
        // On the first call the array is created before it is filled, since initTimeZones writes
        // into timeZones directly.
        if (timeZones == null) {
            timeZones = new SparseArray<String>();
            initTimeZones();
        }
        return timeZones.get(tzId);
    }
}
