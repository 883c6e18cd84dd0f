/*
 * Defines the numeric codes that describe a popup, in three families: long information-type codes,
 * int information IDs grouped by feature in blocks of hundreds, and int source codes for the
 * module that raised the popup. Every member is a static final constant with a literal or constant
 * initializer, so it is a compile-time constant and is inlined at each use site. A renumbering
 * therefore only takes effect where the calling code is recompiled. The families overlap in value
 * (0x00 appears in all three), so a number means nothing until you know which family it belongs
 * to.
 */
package com.galdavik.txflexapp.constants;

/**
 * The information-type codes below are declared out of numeric order. Read together, they fill
 * 0x00 to 0x0D, 0x14 to 0x15 and 0x1E to 0x4D with no gaps, plus 0x59 and 0xFF, and no two share a
 * value. Free values for a new code are 0x0E to 0x13, 0x16 to 0x1D and 0x4E to 0x58.
 */
public final class PopupConstants {

    /**
     * These are long while the other two families are int, so they cannot be switch case labels,
     * since Java has no switch on long. Comparing one with an int value still works through
     * widening.
     */
    public static final long E_NPQ_INFORMATION_INBOXCOUNT = 0X00;
    public static final long E_NPQ_INFORMATION_PLANNING = 0X01;
    public static final long E_NPQ_INFORMATION_CONSECUTIVE_DRIVING_TIME = 0X02;
    public static final long E_NPQ_INFORMATION_DAILY_DRIVING_TIME = 0X03;
    public static final long E_NPQ_INFORMATION_AMPLITUDE = 0X04;
    public static final long E_NPQ_INFORMATION_CONSECUTIVE_SERVICE_TIME = 0X05;

    /**
     * 0x06 (LOGIN_NOT_ALLOWED) is declared far below with the later additions, so the login run
     * 0x06 to 0x0D is complete only when both places are read together.
     */
    public static final long E_NPQ_INFORMATION_LOGIN_ALLOWED_BUT_ERRORS = 0X07;
    public static final long E_NPQ_INFORMATION_LOGIN_ALREADY_LOGGED_IN = 0X08;
    public static final long E_NPQ_INFORMATION_LOGIN_FORCED_LOGOUT = 0X09;
    public static final long E_NPQ_INFORMATION_LOGIN_INSERT_TACHOCARD = 0X0A;
    public static final long E_NPQ_INFORMATION_NAVIGATION_DISCLAIMER = 0X0B;
    public static final long E_NPQ_INFORMATION_NOT_LOGGED_IN_AND_CONTACT_ON = 0X0C;
    public static final long E_NPQ_INFORMATION_LOGIN_BUTTON_DISABLED = 0X0D;
    /**
     * The values between 0x0D and 0x14 are unused, and so are those between 0x15 and 0x1E.
     */
    public static final long E_NPQ_INFORMATION_PLANNING_NEW_DRIVER = 0X14;
    public static final long E_NPQ_INFORMATION_PLANNING_DELETED = 0X15;
    public static final long E_NPQ_INFORMATION_INSTRUCTIONSET_ACTIVITIES = 0X1E;
    public static final long E_NPQ_INFORMATION_INSTRUCTIONSET_REGISTRATIONS = 0X1F;
    public static final long E_NPQ_INFORMATION_MESSAGING_DELETE_CONFIRMATION = 0X20;
    public static final long E_NPQ_INFORMATION_INSTRUCTIONSET_BUTTON_DISABLED = 0X21;
    public static final long E_NPQ_INFORMATION_APPLICATION_IS_RESTARTING = 0X22;
    public static final long E_NPQ_INFORMATION_PAGE_NOT_ACCESSIBLE = 0X23;
    public static final long E_NPQ_INFORMATION_READOUT_STATE = 0X24;
    public static final long E_NPQ_INFORMATION_DOCSCAN_BUTTON_DISABLED = 0X25;
    public static final long E_NPQ_INFORMATION_DOCSCAN_BUTTON_CALIBRATION = 0X26;
    public static final long E_NPQ_INFORMATION_DOCSCAN_DISCLAIMER = 0X27;
    public static final long E_NPQ_INFORMATION_DOCSCAN_WARNING = 0X28;
    /**
     * By position this sits among the 0x2x codes, but numerically 0x3F falls between 0x3E and
     * 0x40.
     */
    public static final long E_NPQ_INFORMATION_DRIVER_ALARM = 0X3F;

    /**
     * The document-browser codes are split: 0x2A to 0x2D here, 0x33 on its own, and 0x2E to 0x32
     * declared further down.
     */
    public static final long E_NPQ_INFORMATION_DOCBROWSER_COPY_ON_SAME_DIR = 0X2A;
    public static final long E_NPQ_INFORMATION_DOCBROWSER_OVERWRITE_FILE = 0X2B;
    public static final long E_NPQ_INFORMATION_DOCBROWSER_REMOVE_DOCUMENT = 0X2C;
    public static final long E_NPQ_INFORMATION_DOCBROWSER_FILE_UPDATE = 0X2D;
    public static final long E_NPQ_INFORMATION_DOCBROWSER_NEW_FILE = 0X33;

    public static final long E_NPQ_INFORMATION_TX_FLEX_DROP_CONNECTION_CONFIRMATION = 0X36;
    public static final long E_NPQ_INFORMATION_NAVIGATION_COPYMAPDATA = 0X37;
    public static final long E_NPQ_INFORMATION_NAVIGATION_CONTINUE_UPDATE = 0X38;
    public static final long E_NPQ_INFORMATION_NAVIGATION_CONFIRM_UPDATE = 0X39;
    public static final long E_NPQ_INFORMATION_NEW_CONTACTS = 0x3B;
    public static final long E_NPQ_INFORMATION_FLEX_MISSING_SIGNATURES = 0x3C;
    public static final long E_NPQ_INFORMATION_INFO_MESSAGE_POPUP_BUTTON_CONFIRM = 0X3D;
    public static final long E_NPQ_INFORMATION_INFO_BLOCKED_DEVICE_VOLUME = 0X3E;
    /**
     * 0x46 belongs numerically between 0x45 and 0x47, which are declared further down.
     */
    public static final long E_NPQ_INFORMATION_INFO_TELEPHONE_INCOMING_CALL = 0x46;

    /**
     * Read with the lines that follow, which run partly in reverse, this group covers 0x40 to 0x4D
     * completely.
     */
    public static final long E_NPQ_INFORMATION_WAIT_FOR_TIMEFIX = 0X42;
    public static final long E_NPQ_INFORMATION_SETTINGS_WIZARD_NEXT_NOT_ALLOWED = 0X40;
    public static final long E_NPQ_INFORMATION_SETTINGS_WIZARD_BUSY = 0X41;
    public static final long E_NPQ_INFORMATION_LOGIN_DEVICE_NOT_COUPLED = 0X4C;
    public static final long E_NPQ_INFORMATION_LOGIN_DEVICE_COUPLED = 0X4D;
    public static final long E_NPQ_INFORMATION_RDD_CONTACT_OFF_WARNING = 0X43;
    public static final long E_NPQ_INFORMATION_RDD_DOWNLOAD_DONE = 0X44;
    public static final long E_NPQ_INFORMATION_RDD_DOWNLOAD_ERROR = 0X45;
    public static final long E_NPQ_INFORMATION_NAVIGATION_CUSTOM_POI = 0X4B;
    /**
     * 0x59 stands apart: nothing is declared from 0x4E to 0x58.
     */
    public static final long E_NPQ_INFORMATION_ENTERED_IN_GEOFENCE = 0X59;
    public static final long E_NPQ_INFORMATION_PREDEFINEDMESSAGING_NEW_FILE = 0X4A;
    public static final long E_NPQ_INFORMATION_PHONEBOOK_UPDATED = 0X49;
    public static final long E_NPQ_INFORMATION_MISSED_CALL = 0X48;
    public static final long E_NPQ_INFORMATION_OUTGOING_CALL_NOT_ALLOWED = 0X47;
    /**
     * 0x3A and 0x06 close gaps left in the runs above.
     */
    public static final long E_NPQ_INFORMATION_LOGIN_COMPLETE_TACHO_LOGOUT_QP = 0X3A;
    public static final long E_NPQ_INFORMATION_LOGIN_NOT_ALLOWED = 0X06;

    /**
     * 0x29 completes the 0x1E to 0x3F run.
     */
    public static final long E_NPQ_INFORMATION_NO_SIM_ENTERED = 0X29;

    public static final long E_NPQ_INFORMATION_DOCBROWSER_PRELOADEDDOCS = 0X2E;
    public static final long E_NPQ_INFORMATION_DOCBROWSER_PRELOADEDDOCS_TRANSFER_PROGRESS = 0X2F;
    public static final long E_NPQ_INFORMATION_DOCBROWSER_PRELOADEDDOCS_TRANSFER_DONE = 0X30;
    public static final long E_NPQ_INFORMATION_DOCBROWSER_SENDFILE_EXCEEDLIMIT = 0X31;
    public static final long E_NPQ_INFORMATION_DOCBROWSER_SENDFILE_ALREADYSENT = 0X32;

    public static final long E_NPQ_INFORMATION_ROUTES_NEW_ROUTE_RECEIVED = 0X34;
    public static final long E_NPQ_INFORMATION_ROUTES_NEW_FAVORITE_RECEIVED = 0X35;

    /**
     * 0xFF is the only information type above 0x59; at 255 it still fits in one unsigned byte.
     */
    public static final long E_NPQ_INFORMATION_UNDEFINED = 0XFF;

    /**
     * The int information IDs follow, grouped in hundreds: 100s driving and service time warnings,
     * 200s instruction set, 300 login, 400s document scanner, 500 question path, 600 signature,
     * 700s restart and shutdown, 800s planning, 900s navigation, 1000s document transfer, 1100s
     * and 1200s user issues, and 1300s settings wizard and working time. 0 is the generic ID and
     * belongs to no block.
     */
    public static final int E_NPQ_INF_ID_GENERIC = 0X00;

    /**
     * 800 to 802 form the planning block, so the next free planning ID is 803.
     */
    public static final int E_NPQ_INF_ID_NEW_OR_UPDATE_PLANNING_WAS_RECEIVED = 800;
    public static final int E_NPQ_INF_ID_NEW_OR_UPDATE_PLANNING_WAS_DELETED = 801;
    public static final int E_NPQ_INF_ID_GEOFENCE_START_PLANNING_WAS_RECEIVED = 802;



    /**
     * These eight use the E_NQP prefix instead of E_NPQ, so a search for E_NPQ_INF_ID misses them.
     * Though declared out of order, they fill 1306 to 1313 straight after the settings-wizard IDs
     * 1300 to 1305, so the 1300s are used without gaps up to 1313.
     */
    public static final int E_NQP_INF_ID_WEEKLY_WORKING_TIME_FIRST_WARNING = 1312;
    public static final int E_NQP_INF_ID_WEEKLY_WORKING_TIME_SECOND_WARNING = 1313;
    public static final int E_NQP_INF_ID_DAILY_WORKING_TIME_FIRST_WARNING = 1310;
    public static final int E_NQP_INF_ID_DAILY_WORKING_TIME_SECOND_WARNING = 1311;
    public static final int E_NQP_INF_ID_CONSECUTIVE_WORKING_TIME_DST_FIRST_WARNING = 1306;
    public static final int E_NQP_INF_ID_CONSECUTIVE_WORKING_TIME_DST_SECOND_WARNING = 1307;
    public static final int E_NQP_INF_ID_CONSECUTIVE_WORKING_TIME_DST_THIRD_WARNING = 1308;
    public static final int E_NQP_INF_ID_CONSECUTIVE_WORKING_TIME_DST_FOURTH_WARNING = 1309;

    /**
     * Warnings come in runs of consecutive numbers, so each second warning is its first warning
     * plus one, for example 102 and 103. The DST series runs four steps, 106 to 109, before the
     * CST pair 110 and 111.
     */
    public static final int E_NPQ_INF_ID_CONSECUTIVE_DRIVING_TIME_FIRST_WARNING = 100;
    public static final int E_NPQ_INF_ID_CONSECUTIVE_DRIVING_TIME_SECOND_WARNING = 101;
    public static final int E_NPQ_INF_ID_DAILY_DRIVING_TIME_FIRST_WARNING = 102;
    public static final int E_NPQ_INF_ID_DAILY_DRIVING_TIME_SECOND_WARNING = 103;
    public static final int E_NPQ_INF_ID_AMPLITUDE_FIRST_WARNING = 104;
    public static final int E_NPQ_INF_ID_AMPLITUDE_SECOND_WARNING = 105;
    public static final int E_NPQ_INF_ID_CONSECUTIVE_SERVICE_TIME_DST_FIRST_WARNING = 106;
    public static final int E_NPQ_INF_ID_CONSECUTIVE_SERVICE_TIME_DST_SECOND_WARNING = 107;
    public static final int E_NPQ_INF_ID_CONSECUTIVE_SERVICE_TIME_DST_THIRD_WARNING = 108;
    public static final int E_NPQ_INF_ID_CONSECUTIVE_SERVICE_TIME_DST_FOURTH_WARNING = 109;
    public static final int E_NPQ_INF_ID_CONSECUTIVE_SERVICE_TIME_CST_FIRST_WARNING = 110;
    public static final int E_NPQ_INF_ID_CONSECUTIVE_SERVICE_TIME_CST_SECOND_WARNING = 111;

    public static final int E_NPQ_INF_ID_APP_IS_RESTARTING_PLEASE_WAIT = 700;
    public static final int E_NPQ_INF_ID_APP_IS_SHUTTING_DOWN_PLEASE_WAIT = 701;

    /**
     * The scanner block runs from 400 to 410 without gaps, so the next free scanner ID is 411.
     */
    public static final int E_NPQ_INF_ID_DOCSCANNER_SCANNER_DISCONNECTED_CALLIBRATION = 400;
    public static final int E_NPQ_INF_ID_DOCSCANNER_INSERT_CALLIBRATION_SHEET = 401;
    public static final int E_NPQ_INF_ID_DOCSCANNER_CALLIBRATION_IN_PROGRESS = 402;
    public static final int E_NPQ_INF_ID_DOCSCANNER_CALLIBRATION_SUCCESS = 403;
    public static final int E_NPQ_INF_ID_DOCSCANNER_CALLIBRATION_FAILED_PLEASE_RESTART = 404;
    public static final int E_NPQ_INF_ID_DOCSCANNER_ERROR_SCANNING_PLEASE_UNPLUG = 405;
    public static final int E_NPQ_INF_ID_DOCSCANNER_NO_PAPER_PLEASE_TRY_AGAIN = 406;
    public static final int E_NPQ_INF_ID_DOCSCANNER_SCANNER_TIMEOUT_REINIT_STARTING = 407;
    public static final int E_NPQ_INF_ID_DOCSCANNER_SCANNER_CALLIBRATION_TIMEOUT = 408;
    public static final int E_NPQ_INF_ID_DOCSCANNER_NOT_CONNECTED_NO_SCAN_QUESTIONS = 409;
    public static final int E_NPQ_INF_ID_DOCSCANNER_NOT_CALLIBRATED_NO_SCAN_QUESTIONS = 410;

    /**
     * Blocks with a single member, such as 300, 500 and 600, leave the rest of their hundred free.
     */
    public static final int E_NPQ_INF_ID_INFORMATION_LOGIN_MANAGER_PLEASE_LOG_IN = 300;

    /**
     * Instruction-set IDs live in two blocks: 200 and 201 here, and 1101 to 1104 under the user
     * issues further down.
     */
    public static final int E_NPQ_INF_ID_INFORMATION_INSTRUCTIONSET_WRONG_TACHO_STATE = 200;
    public static final int E_NPQ_INF_ID_INFORMATION_INSTRUCTIONSET_CHOOSE_ACTIVITY = 201;

    public static final int E_NPQ_INF_ID_UNABLE_TO_START_QUESTION_PATH_STILL_PENDING = 500;

    public static final int E_NPQ_INF_ID_FLEX_REQUIRES_A_VALID_SIGNATURE_PLEASE_VERIFY = 600;

    /**
     * 900 to 904 carry still-loading and not-available wording that reappears as 1110 and 1111 in
     * the user-issue block. They are different numbers, so a check for one set never matches the
     * other.
     */
    public static final int E_NPQ_INF_ID_NAVIGATION_WARNING_STILL_LOADING = 900;
    public static final int E_NPQ_INF_ID_NAVIGATION_NO_NAV_DUE_TO_BAD_PLANNING_ITEM = 901;
    public static final int E_NPQ_INF_ID_NAVIGATION_NO_WAYPOINTS_FOUND_FOR_ROUTE = 902;
    public static final int E_NPQ_INF_ID_NAVIGATION_NO_ROUTE_LINKED_TO_PLANNING_FOUND = 903;
    public static final int E_NPQ_INF_ID_NAVIGATION_NOT_AVAILABLE = 904;

    //Doc Transfer
    public static final int E_NPQ_INF_ID_FT_DOC_TRANSFER_DONE_REMOVE_STORAGE = 1000;
    /**
     * The document-transfer IDs fill 1000 to 1006 with no gaps.
     */
    public static final int E_NPQ_INF_ID_FT_DOC_TRANSFER_BUSY_WAIT = 1001;
    public static final int E_NPQ_INF_ID_FT_DOC_SRC_DST_ARE_THE_SAME_SELECT_NEW_FOLDER = 1002;
    public static final int E_NPQ_INF_ID_FT_DOC_DOCUMENT_TOO_BIG_NOT_ALLOWED_TO_SEND = 1003;
    public static final int E_NPQ_INF_ID_FT_DOC_DOCUMENT_ALREADY_TRANSF_NOT_ALLOWED = 1004;
    public static final int E_NPQ_INF_ID_FT_DOC_DOC_ALREADY_EXISTS_SHOULD_REPLACE_IT = 1005;
    public static final int E_NPQ_INF_ID_FT_DOC_WOULD_YOU_LIKE_TO_REMOVE_THE_DOCUMENT = 1006;


    //User Issues Settings Wizard
    public static final int E_NPQ_INF_ID_UI_DSW_PLEASE_ENTER_PIN_APN_BEFORE_PROCEEDING = 1300;
    /**
     * With 1300 above, these fill 1300 to 1305, and the working-time warnings continue the same
     * hundred from 1306.
     */
    public static final int E_NPQ_INF_ID_UI_DSW_PLEASE_ENTER_LICENSE_PLATE = 1301;
    public static final int E_NPQ_INF_ID_UI_DSW_PLEASE_ENTER_PIN = 1302;
    public static final int E_NPQ_INF_ID_UI_DSW_PLEASE_COMPLETE_DEV_SETTINGS = 1303;
    public static final int E_NPQ_INF_ID_UI_DSW_NO_SIM_CARD_SETTINGS_DISABLED_REBOOT = 1304;
    public static final int E_NPQ_INF_ID_UI_DSW_PLEASE_WAIT_UNTIL_TIMESYNC = 1305;

    //User Issues InstructionSet
    public static final int E_NPQ_INF_ID_UI_IS_ACTION_DISABLED_WHILE_DRIVING = 1101;
    /**
     * Together with 1100, declared at the end of this family, the user-issue groups from here on
     * fill 1100 to 1111 without gaps, even though they are split across several labelled groups.
     */
    public static final int E_NPQ_INF_ID_UI_IS_CHOOSE_ACTIVITY_BASED_ON_TACHO_STATE = 1102;
    public static final int E_NPQ_INF_ID_UI_IS_TACHO_CARD_WAS_REMOVED_COMPLETE_QP = 1103;
    public static final int E_NPQ_INF_ID_UI_IS_PLEASE_COMPLETE_QP_BEFORE_PROCEEDING = 1104;

    //User Issues Messaging
    public static final int E_NPQ_INF_ID_UI_MSG_PREDEF_MSG_WAS_MODIFIED = 1105;
    public static final int E_NPQ_INF_ID_UI_MSG_ADDR_LIST_WAS_MODIFIED = 1106;

    //User Issues PageObserver
    public static final int E_NPQ_INF_ID_UI_PAGEOBS_PAGE_NOT_ACCESSIBLE = 1107;

    //User Issues PlanningObserver
    public static final int E_NPQ_INF_ID_UI_PLANNING_OBS_CHOOSE_ACT_MATCHING_STATE = 1108;

    //User Issues Safety Traveling
    public static final int E_NPQ_INF_ID_UI_ST_OBS_REQ_ACCEPT_TURN_ON_VEH_BEFORE_RDD = 1109;

    //User Issues Navigation
    public static final int E_NPQ_INF_ID_UI_NAV_WARNING_NAV_STILL_LOADING = 1110;
    public static final int E_NPQ_INF_ID_UI_NAV_WARNING_NAV_NOT_AVAILABLE = 1111;

    //User Issues Telephone
    public static final int E_NPQ_INF_ID_UI_PHONE_NOT_ALLOWED_TO_CALL_WHILST_DRIVING = 1200;
    /**
     * The telephone block runs from 1200 to 1205.
     */
    public static final int E_NPQ_INF_ID_UI_PHONE_NOT_ALLOWED_TO_CALL_CONTACT_OR_NUM = 1201;
    public static final int E_NPQ_INF_ID_UI_PHONE_TELEPHONE_LIST_HAS_BEEN_MODIFIED = 1202;
    public static final int E_NPQ_INF_ID_UI_PHONE_CALL_INCOMING = 1203;
    public static final int E_NPQ_INF_ID_UI_PHONE_CALL_MISSED = 1204;
    public static final int E_NPQ_INF_ID_UI_PHONE_CALL_REFUSED = 1205;

    //User Issues Controlpanel
    public static final int E_NPQ_INF_ID_UI_NOT_ALLOWED_TO_CHANGE_THE_DEVICE_VOLUME = 1100;

    /* SOURCE FOR POPUPS */
    public static final int E_NPQ_SOURCE_MESSAGING = 0x00;
    /**
     * Source codes run from 0x00 to 0x11 with no gaps, then 0xFF, so the next free source code is
     * 0x12.
     */
    public static final int E_NPQ_SOURCE_PLANNING = 0x01;
    public static final int E_NPQ_SOURCE_IS = 0x02;
    public static final int E_NPQ_SOURCE_LOGIN = 0x03;
    public static final int E_NPQ_SOURCE_SERVICETIMES = 0x04;
    public static final int E_NPQ_SOURCE_NAVIGATION = 0x05;
    public static final int E_NPQ_SOURCE_PAGEPROXY = 0x06;
    public static final int E_NPQ_SOURCE_SMARTCARD = 0x07;
    public static final int E_NPQ_SOURCE_DOCSCAN = 0x08;
    public static final int E_NPQ_SOURCE_ROUTES = 0x09;
    public static final int E_NPQ_SOURCE_DOCBROWSER = 0x0A;
    public static final int E_NPQ_SOURCE_TXFLEX = 0x0B;
    public static final int E_NPQ_SOURCE_ALARM = 0x0C;
    public static final int E_NPQ_SOURCE_CONTROLPANEL = 0x0D;
    public static final int E_NPQ_SOURCE_DRIVER_RDD = 0x0E;
    /**
     * The two OBLABEX sources are separate codes, 0x10 and 0x11, so anything that checks for
     * either one has to test both values.
     */
    public static final int E_NPQ_SOURCE_TELEPHONE=0x0F;
    public static final int E_NPQ_SOURCE_OBLABEX=0x10;
    public static final int E_NPQ_SOURCE_OBLABEX_CANCELABLE=0x11;


    /**
     * This has the same value as the undefined information type, but it belongs to the int source
     * family, not the long one.
     */
    public static final int E_NPQ_SOURCE_UNDEFINED = 0xFF;
}
