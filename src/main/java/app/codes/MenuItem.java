/*
 * Menu entries as plain constants with no codes; allValues returns them in declaration order.
 */
package app.codes;

public enum MenuItem {
    PAIRING,
    PLANNING,
    SETTINGS,
    PICTURES,
    MESSAGES,
    EXIT,
    ATHOME,
    ATWORK,
    CARDID_TACHO,
    CARDID_ANY,
    DOCUMENTS,
    DOC_SCANNER,
    SERVICE_TIMES,
    ECO_ASSISTANT,
    UNPLANNED_ACTIVITIES,
    SHARE,
    RDD,
    OBLABEX_IA,
    ALARM,
    DEBUG,
    CARPAYDIEM;


    MenuItem() {
    }

    /**
     * @return array of MenuItems
     */
    public static MenuItem[] allValues() {
        // The array lists all 21 constants by hand, so a new constant also has to be added here or
        // allValues will leave it out.
        return new MenuItem[] {
                PAIRING, PLANNING, SETTINGS, PICTURES, MESSAGES,
                EXIT, ATHOME, ATWORK, CARDID_TACHO, CARDID_ANY,
                DOCUMENTS, DOC_SCANNER, SERVICE_TIMES, ECO_ASSISTANT,
                UNPLANNED_ACTIVITIES, SHARE, RDD, OBLABEX_IA, ALARM, DEBUG, CARPAYDIEM
        };
    }
}
