/*
 * Translates an integer zone code into an IANA time-zone ID string. A single static SparseArray is
 * filled with a fixed table the first time either the constructor or parseTimeZone runs, and every
 * later lookup reads that shared table. Callers can use parseTimeZone without ever constructing
 * the class, since it does the same lazy setup itself.
 */
package com.galdavik.txflexapp.utility;

import android.util.SparseArray;

public final class TimeZoneUtility {

    /**
     * Shared lookup table, null until first use. Keys run without gaps from 0 to 100, each mapping
     * to one ID, though the same ID can sit under more than one key: 16 and 24 both give
     * America/Halifax.
     */
    private static SparseArray<String> timeZone;

    /**
     * Creating an instance only triggers the table setup. The null check means a second
     * construction, or one after parseTimeZone has run, leaves the existing table untouched.
     */
    public TimeZoneUtility(){
        if (timeZone == null) {
            timeZone = new SparseArray<>();
            initializeTimeZone();
        }
    }

    /**
     * Looks up the zone ID for key, building the table first if needed. For key 13 it returns
     * America/New_York. For a key with no entry, such as -1 or 101, SparseArray.get returns null,
     * so callers must handle a null result.
     */
    public static String parseTimeZone(final int key){
        if (timeZone == null) {
            timeZone = new SparseArray<>();
            initializeTimeZone();
        }
        return timeZone.get(key);
    }

    /**
     * Fills the table, assuming timeZone has just been given a fresh SparseArray, so it is only
     * called right after that assignment. Adding a code means adding one put with an unused key,
     * because putting an existing key replaces the ID stored under it.
     */
    private static void initializeTimeZone(){
        // Etc/GMT IDs follow the tz database's inverted sign, so Etc/GMT+12 is twelve hours behind
        // UTC.
        timeZone.put(0, "Etc/GMT+12");          //Dateline
        timeZone.put(1 , "Pacific/Apia");       //Samoa
        timeZone.put(2 , "Pacific/Honolulu");   //Hawaii
        timeZone.put(3 , "America/Anchorage");  //Alaska
        timeZone.put(4 , "America/Los_Angeles");//Pacific Time (US and Canada), Tijuana
        timeZone.put(5 , "America/Santa_Isabel");//Baja California
        timeZone.put(6 , "America/Denver");     //Mountain Time (US and Canada)
        timeZone.put(7 , "America/Phoenix");
        timeZone.put(8 , "America/Chihuahua");
        timeZone.put(9 , "America/Chicago");    //Central Time (US and Canada)
        timeZone.put(10, "America/Regina");
        timeZone.put(11, "America/Guatemala");
        timeZone.put(12, "America/Mexico_City");
        timeZone.put(13, "America/New_York");   //Eastern Time (US and Canada)
        timeZone.put(14, "America/Indianapolis");
        timeZone.put(15, "America/Bogota");
        timeZone.put(16, "America/Halifax");    //Atlantic Time (Canada)
        timeZone.put(17, "America/La_Paz");
        timeZone.put(18, "America/Santiago");
        timeZone.put(19, "America/Cuiaba");
        timeZone.put(20, "America/St_Johns");   //Newfoundland and Labrador
        timeZone.put(21, "America/Sao_Paulo");  //Brasilia
        timeZone.put(22, "America/Cayenne");
        timeZone.put(23, "America/Godthab");
        timeZone.put(24, "America/Halifax");
        timeZone.put(25, "Atlantic/Azores");
        timeZone.put(26, "Atlantic/Cape_Verde");
        timeZone.put(27, "Europe/London");
        timeZone.put(28, "Atlantic/Reykjavik");
        timeZone.put(29, "Europe/Budapest");    //Central European Time, Belgrade
        timeZone.put(30, "Europe/Warsaw");      //Sarajevo, Skopje, Warsaw, Zagreb
        timeZone.put(31, "Europe/Paris");       //Brussels, Copenhagen, Madrid, Paris
        timeZone.put(32, "Europe/Berlin");      //Amsterdam, Berlin, Bern, Rome
        timeZone.put(33, "Africa/Lagos");       //West Central Africa
        timeZone.put(34, "Asia/Nicosia");
        timeZone.put(35, "Africa/Cairo");
        timeZone.put(36, "Europe/Kiev");
        timeZone.put(37, "Europe/Bucharest");
        timeZone.put(38, "Africa/Johannesburg");//Harare, Pretoria
        timeZone.put(39, "Asia/Jerusalem");
        timeZone.put(40, "Africa/Windhoek");
        timeZone.put(41, "Asia/Amman");
        timeZone.put(42, "Asia/Beirut");
        timeZone.put(43, "Europe/Moscow");      //Moscow, St. Petersburg, Volgograd
        timeZone.put(44, "Asia/Riyadh");
        timeZone.put(45, "Africa/Nairobi");
        timeZone.put(46, "Asia/Baghdad");
        timeZone.put(47, "Asia/Tbilisi");
        timeZone.put(48, "Asia/Tehran");
        timeZone.put(49, "Asia/Dubai");
        timeZone.put(50, "Asia/Yerevan");
        timeZone.put(51, "Asia/Baku");
        timeZone.put(52, "Asia/Kabul");
        timeZone.put(53, "Asia/Yekaterinburg");
        timeZone.put(54, "Asia/Tashkent");
        timeZone.put(55, "Asia/Calcutta");      //India
        timeZone.put(56, "Asia/Colombo");
        timeZone.put(57, "Asia/Katmandu");      //Nepal
        timeZone.put(58, "Asia/Almaty");
        timeZone.put(59, "Asia/Novosibirsk");
        timeZone.put(60, "Asia/Rangoon");
        timeZone.put(61, "Asia/Bangkok");
        timeZone.put(62, "Asia/Krasnoyarsk");
        timeZone.put(63, "Asia/Shanghai");      //Beijing, Hong Kong
        timeZone.put(64, "Asia/Taipei");
        timeZone.put(65, "Australia/Perth");
        timeZone.put(66, "Asia/Irkutsk");
        timeZone.put(67, "Asia/Singapore");     //Asia (east), Kuala Lumpur
        timeZone.put(68, "Asia/Seoul");
        timeZone.put(69, "Asia/Tokyo");
        timeZone.put(70, "Asia/Yakutsk");
        timeZone.put(71, "Australia/Darwin");
        timeZone.put(72, "Australia/Adelaide");
        timeZone.put(73, "Australia/Sydney");   //Canberra, Melbourne, Sydney
        timeZone.put(74, "Australia/Brisbane");
        timeZone.put(75, "Australia/Hobart");
        timeZone.put(76, "Asia/Vladivostok");
        timeZone.put(77, "Pacific/Port_Moresby");
        timeZone.put(78, "Pacific/Guadalcanal");//Pacific
        timeZone.put(79, "Pacific/Fiji");
        timeZone.put(80, "Pacific/Auckland");
        timeZone.put(81, "Pacific/Tongatapu");
        timeZone.put(82, "America/Buenos_Aires");
        timeZone.put(83, "America/Bahia");
        timeZone.put(84, "Asia/Dhaka");
        timeZone.put(85, "Europe/Kaliningrad");
        timeZone.put(86, "Etc/GMT+2");          //Mid-Atlantic
        timeZone.put(87, "Asia/Magadan");
        timeZone.put(88, "Indian/Mauritius");   //Port Louis
        timeZone.put(89, "America/Montevideo");
        timeZone.put(90, "Africa/Casablanca");
        timeZone.put(91, "Asia/Karachi");       //Islamabad
        timeZone.put(92, "America/Asuncion");
        timeZone.put(93, "Asia/Damascus");
        timeZone.put(94, "Europe/Istanbul");
        timeZone.put(95, "Asia/Ulaanbaatar");
        timeZone.put(96, "Etc/GMT");
        // The sign is inverted here too: Etc/GMT-12 is twelve hours ahead of UTC.
        timeZone.put(97, "Etc/GMT-12");
        timeZone.put(98, "Etc/GMT-2");
        timeZone.put(99, "Etc/GMT-11");

        // Code 100 comes after the Etc entries, so the codes follow no order of UTC offset or
        // region, and lookups depend only on the key.
        timeZone.put(100, "America/Caracas");   // Venezuela

    }
}
