/*
 * Holds values shared across the app: text keys for stored settings and intent extras, int request
 * and result codes, small sets of coded states as ints or bytes, limits for id ranges, and
 * defaults for rescaling pictures. Nearly every member is a static final constant, so the compiler
 * copies primitive and string values into the code that reads them, and a changed value only
 * reaches callers that are recompiled. A few fields are plain static and can be reassigned at run
 * time, and two private flags with static getters and setters act as process-wide mutable state.
 * Codes are matched by value, so codes that reach the same handler must stay distinct.
 */
package com.galdavik.txflexapp.constants;

import android.graphics.Point;

/**
 * All members are static, so callers use them through the class name; the private constructor at
 * the end means no instance is ever made.
 */
public class AppConstants {
  /**
   * Device type identifiers are kept as numeric text, so callers compare them as strings; a value
   * parsed into an int matches none of them until it is turned back into text.
   */
  public static final String FLEX_TXGOTYPE = "7";
  public static final String FLEX_TXSKYTYPE = "5";
  public static final String FLEX_TX_GO_2_TYPE = "19";
  public static final String FLEX_WIN_32_TX_GO_2_TYPE = "20";
  /**
   * A compile-time false; javac treats an if on a static final boolean constant as conditional
   * compilation and may leave the guarded branch out, so changing it only takes effect after
   * readers are recompiled.
   */
  public static final boolean CHECKSIMCARDREQUIRED = false;
  /**
   * Key constants are stored and looked up by their exact text, so changing a value's text leaves
   * data saved under the old text unreachable, even though the Java name is unchanged.
   */
  public static final String IMEITXSKY = "ImeiTxsky";
  public static final String MACBTH = "MacBth";
  public static final String PUSHCREDENTIALS = "PushCredentials";
  public static final String EXTERNALCODE = "ImeiTxsky";
  /**
   * Int codes like this one are compared with ==, so each must differ from every other code that
   * can arrive at the same handler.
   */
  public static final int CONNECTION = 9871;
  public static final String CONNECTIONTIMESTAMP = "ConnectionTimestamp";
  public static final String PAIR_DEVICE_TO_SKY_SERVER_TIMESTAMP = "ServerTimestamp";
  /**
   * Three distinct byte states, 0 to 2, small enough to switch on a byte directly.
   */
  public final static byte FEEDBACK_VALID = 0;
  public final static byte FEEDBACK_REMOVE_ME = 1;
  public final static byte FEEDBACK_REMOVE_SUBSEQUENT = 2;
  public static final int REQUEST_SHUTDOWN_SYNC = 789;
  public static final int PICTURE_COMMENT = 787;
  public static final int PICTURE_DELETE = 788;
  public static final int MESSAGINGOVERVIEWREQUEST = 1005;
  public static final int MESSAGEDETAILREQUEST = 1008;
  public static final int REMOVEMESSAGES = 12001;
  public static final int TEXTMESSAGEDELETE = 1004;
  public static final int DOCUMENTDELETE = 1006;
  public static final String MESSAGEDETAIL_SERVERID = "MessageDetailServerId";
  public static final String MESSAGEDETAIL_OBCID = "MessageDetailObcId";
  public static final String TEXTMESSAGE_STATUS = "TextmessageStatus";
  public static final String DOCUMENTDETAIL_NAME = "DocumentDetailName";
  public static final String DOCUMENTDETAIL_VEHICLE = "DocumentDetailVehicle";
  public static final String DOCUMENTDETAIL_EXTENSION = "DocumentDetailExtension";
  public static final String TECHNICALCONFIG = "TechnicalConfig";
  public static final String FUNCTIONALCONFIG = "FunctionalConfig";
  public static final String LAST_SERVER = "ServerCredentials";
  public static final String LAST_DEVICE = "DeviceCredentials";
  public static final String SERVERCOMMUNICATIONALLOWED = "ServerCommunicationAllowed";
  public static final String SETTINGS_LAST_RECEIVED_FROM_SKYAPP = "TimestampSettingsReceived";
  public static final String SETTINGS_LAST_CHANGED_ON_FLEX = "TimestampSettingsChanged";
  public static final String SETTINGS_TIMEDIFFERENCE = "TimestampDifference";
  public static final String SETTINGS_TIMEDIFFERENCESYNCSTATUS = "TimestampDifferenceSyncstatus";
  public static final String SETTING_PICTURESIZE = "SettingPictureSize";
  public static final String LAST_DEVICE_NAME = "DeviceName";
  public static final String LAST_SEQUENCEID = "LastSequenceId";
  public static final String LAST_TIME_TOKEN = "LastTimeToken";
  public static final String LAST_EVENT = "Event";
  public static final String LAST_COLOR = "Color";
  public static final String LAST_PRIMARY_LANGUAGE = "PrimaryLanguage";
  public static final String LAST_SECONDARY_LANGUAGE = "SecondaryLanguage";
  /**
   * These keys use their own constant name as stored text, so the Java name and the saved key read
   * the same.
   */
  public static final String LAST_IMEITXSKY = "LAST_IMEITXSKY";
  public static final String LAST_ROUTETRANSFERID = "LAST_ROUTETRANSFERID";
  public static final String LAST_ROUTETRANSFERID_JSON = "LAST_ROUTETRANSFERID_JSON";
  public static final String STARTREQUESTSPUBNUB = "STARTREQUESTSPUBNUB";
  public static final String DRAWING_DATA_KEY = "DrawingDataKey";
  /**
   * Not final and so not compile-time constants: readers see whatever value is current at run
   * time, and one assignment changes it for the whole process.
   */
  public static String QPFeedBackResponseErrorFileName = "QPFeedBackErrorFile" ;
  public static String EntryFeedbackErrorFileName = "EntryFeedbackErrorFile" ;
  public static String KEY_AUTOP_START_PLANNING_POPUP ="Popup";
  public static String KEY_AUTOP_START_PLANNING_STATUS="Status";
  public static final String KEY_AUTO_START_PLANNING_CONSULT ="Consult";
  public static final String KEY_AUTOP_START_PLANNING_GEO ="Geo";
  /**
   * One log level key per area, each with its own text so the levels are saved separately.
   */
  public static final String LOGLEVEL_FLEX = "LoglevelFlex";
  public static final String LOGLEVEL_SKY = "LoglevelSky";
  public static final String LOGLEVEL_UI = "LoglevelUI";
  public static final String LOGLEVEL_IS = "LoglevelIS";
    public static final String LOGLEVEL_SERVER = "LoglevelServer";
    /**
     * Drive state values are upper-case words compared as exact text, so a state read back from
     * storage must match the case as well.
     */
    public final static String DRIVESTATE_UNKNOWN = "UNKNOWN";
  public final static String DRIVESTATE_DRIVING = "DRIVING";
  public final static String DRIVESTATE_STANDSTILL = "STANDSTILL";
  public final static String DRIVESTATE_CURRENT = "CurrentDriveState";
  public final static String DRIVESTATE_STANDSTILL_ACTIVITY_SELECTED = "STANDSTILL_ACTIVITY_SELECTED";
  public final static String DRIVESTATE_ROLLING = "ROLLING";
  public final static String DRIVESTATE_STOPPING = "STOPPING";
  public static final String CURRENT_UNPLANNED_ACTIVITY = "UnplannedActionCurrentName";
  public static final String LAST_CALLFROM_SERVER = "CallFromServer";
  public static final String BT_CONNECTION_STATE_TIMESTAMP = "BTConnectionStateTimestamp";
  public static final String SEARCHING_STATE_TIMESTAMP = "searching_state_timestamp";
    /**
     * Not final and given no initializer, so it is null until something assigns it and readers
     * must handle null. Because Point is mutable, changing x or y through this reference changes
     * it for every reader.
     */
    public static Point displayPoint;
  public static final String PLACE_NAME = "PlaceName";
  public static final String PLANNING_NAME = "planningName";
  /**
   * Three distinct outcome codes, 0 to 2.
   */
  public final static int OBCCONNECTION_CONNECTING = 0;
  public final static int OBCCONNECTION_INVALID = 1;
  public final static int OBCCONNECTION_SAME = 2;
  public final static String ECMR_PLACE_ID = "eCMR_PlaceId" ;
  public final static String PLANNED_PRODUCT_SCAN_INFO = "PLANNED_PRODUCT_SCAN_INFO" ;
  public final static String UNPLANNED_PRODUCT_SCAN_CONFIG = "UNPLANNED_PRODUCT_SCAN_CONFIG" ;
  public final static String IS_LOGIN_LOGOUT_QP_IS_ACTIVE = "is_login_logout_qp_is_active" ;
  public final static String IS_WAITING_FOR_IS = "Is_waiting_for_is" ;
  /**
   * Pattern for SimpleDateFormat-style formatters: four-digit year, two-digit month and day, then
   * a colon, then 24-hour hours (HH), minutes and seconds. A colon, not a space, separates date
   * and time, so text parsed with it must use that separator. Case matters here: MM is month and
   * mm is minutes.
   */
  public final static String DATE_FORMATTER="yyyy-MM-dd:HH:mm:ss";  
  public final static String UNIQUE_APP_ID = "UNIQUE_APP_ID";
  public final static String PLANNING_LEVEL = "PLANNING_LEVEL";

  /**
   * Paired keys; one holds when the last uncaught exception happened, the other whether one
   * happened.
   */
  public final static String UNCAUGHT_EXCEPTION_TIME = "UNCAUGHT_EXCEPTION_TIME";
  public final static String UNCAUGHT_EXCEPTION_OCCURRED = "UNCAUGHT_EXCEPTION_OCCURRED";

    public final static String UNPLANNEDACTIVITYMENU_NAME = "name";
  public final static String UNPLANNEDACTIVITYMENU_LOCATIONX = "locationx";
  public final static String UNPLANNEDACTIVITYMENU_LOCATIONY = "locationy";
  public final static String UNPLANNEDACTIVITYMENU_STOP = "stop";
  public final static String UNPLANNEDACTIVITYMENU_PLAY = "play";
  /**
   * Three distinct state texts sharing the UA_ prefix; comparisons must use the whole text, since
   * a prefix check would match all three.
   */
  public final static String UNPLANNEDACTIVIY_STATE_STARTING = "UA_STARTING";
  public final static String UNPLANNEDACTIVIY_STATE_STOPPING = "UA_STOPPING";
  public final static String UNPLANNEDACTIVIY_STATE_OK = "UA_OK";

  public final static String CURRENT_VERSION = "current_version";
  public final static String REQUIRED_VERSION = "requiredVersion";


  /**
   * Each message starts with the number of the matching OBTALIA_RESULT_CODE_* int further down
   * (1001 to 1008). If one of the pair changes, change the other too.
   */
  public static final String ECMR_SUCCESS_1003 = "1003 CONSIGNMENT_NOTE_SIGNED_FOR_PICKUP (will be after signing pickup) + CMRID: ";
  /**
   * Each message ends with a field label and a colon and space, ready for the identifier text to
   * follow.
   */
  public static final String ECMR_SUCCESS_1004 = "1004 CONSIGNMENT_NOTE_SIGNED_FOR_DELIVERY (will be after signing delivery) + CMRID: ";
  /**
   * The error texts cover 1001, 1002 and 1005 to 1008; only 1003 and 1004 have success texts.
   */
  public static final String ECMR_ERR_1001 = "1001 INVALID_CLIENT_CREDENTIALS + UserID: ";
  public static final String ECMR_ERR_1002 = "1002 CONSIGNMENT_NOTE_NOT_FOUND + CMR: ";
  public static final String ECMR_ERR_1005 = "1005 INVALID_CONSIGNMENT_NOTE_DATA + CMR: ";
  public static final String ECMR_ERR_1006 = "1006 CONSIGNMENT_NOTES_NOT_FOUND + CMRs: ";
  public static final String ECMR_ERR_1007 = "1007 ALREADY_SIGNED_FOR_PICKUP + CMR: ";
  public static final String ECMR_ERR_1008 = "1008 ALREADY_SIGNED_FOR_DELIVERY  + CMR: ";
  public final static String INTERFACE_PERMISSIONS = "interfacePermissions" ;
  public final static String IS_PRELAUNCH_TOOL_USER_VEH = "is_pre_launch_tool_user" ;
  public final static String IS_LOGOUT_COMPLTED= "is_logout_completed" ;
  public final static String SKY_APP_RDD_FOR_DRIVER_ALLOWED = "RDDForDriverAllowed";
  /**
   * Driver change texts, each equal to its own constant name.
   */
  public static final String START_SAME_DRIVER = "START_SAME_DRIVER";
  public static final String END_DRIVER = "END_DRIVER";
  public static final String START_CO_DRIVER = "START_CO_DRIVER";
  public static final String END_CO_DRIVER = "END_CO_DRIVER";
  public static final String START_NEW_DRIVER = "START_NEW_DRIVER";
  public final static String SKY_APP_RDD_ALLOWED = "RDDAllowed";
  public final static String SKYDEVICETYPE = "SkyDeviceType";
  public final static String CURRENT_DRIVER = "current_driver";
  public final static String PRELAUNCH_TOOL_USER_VEH = "Pre-Launch-Veh";
  public final static String MANDATORY_BLOCK_SCREEN = "MANDATORY_BLOCK_SCREEN";
  /**
   * Three distinct small ints, declared out of numeric order: LANGUAGE is 0, COLORS 1 and EVENTS
   * 2.
   */
  public final static int COLORS = 1 ;
  public final static int EVENTS = 2;
  public final static int LANGUAGE = 0;

  public final static String TIMEZONE = "TimeZone";
  public final static String NAVIGATION =  "navigation";
  public final static String NAVIGATION_JSON_TAG = "Navigation";
  public final static String DOCUMENT = "document";
  public final static String SHARE = "share";
  public final static String TRUE = "true";
  public final static String FALSE = "false";
  public final static String POPUP_VALUE = "PopupValue";
  public final static String POPUP_SELECTED_PICTURE = "POPUP_SELECTED_PICTURE";
  public final static String BARCODE_VALUE = "BarcodeValue";
  public final static String SCAN_SETTING_VALUE = "SCAN_SETTING_VALUE";
  public final static String CAMERA_CONFIRMATION_COMMENT="CameraConfirmationComment";
  public final static String NFC_VALUE = "NfcValue";
  public final static String EXTRA_INFO = "ExtraInfo";
  public final static String PLACE_ID = "placeId";
  public final static String JOB_ID = "JobId";
  public final static String PROD_ID = "prodId";
  public final static String TRIP_ID = "TripId";
    public final static String ENTRY_ID = "EntryId";
  public final static String DOCUMENT_SESSION = "documentSession";
  public final static String PLANNING_ID = "placeId";
  public final static String NAVIGATION_NAME  = "navigation_name";
  public final static String POPUP_REQ_CODE  = "POPUP_REQ_CODE";
  /**
   * The int defaults 600, 800 and 70 appear again as text in the PICRESIZE_*_DEFAULT strings
   * below; change both forms together so int fallbacks and stored text settings agree. A width of
   * 600 and height of 800 give a 3:4 portrait box.
   */
  public final static int RESCALED_IMAGE_WIDTH = 600;
  public final static String ORIGINAL_IMAGE_PATH_KEY ="originalImagePathKey" ;
  public final static int RESCALED_IMAGE_HEIGHT = 800;
  /**
   * Quality on the 0 to 100 scale that Bitmap.compress takes for JPEG.
   */
  public final static int RESCALED_IMAGE_JPEGQUALITY = 70;
  public final static String PICRESIZE_QUALITY = "PictureQuality";
  /**
   * Defaults are kept as text, like the values saved under the PICRESIZE keys, so a reader must
   * parse them; Integer.parseInt("70") gives 70.
   */
  public final static String PICRESIZE_QUALITY_DEFAULT = "70";
  public final static String PICRESIZE_SCALE_HEIGHT_DEFAULT = "800";
  public final static String PICRESIZE_SCALE_HEIGHT = "PictureHeight";
  public final static String PICRESIZE_SCALE_WIDTH = "PictureWidth";
  public final static String PICRESIZE_SCALE_WIDTH_DEFAULT = "600";

  /**
   * Request codes for started activities; a result is routed by comparing the returned code with
   * these, so each needs a value no other launch from the same screen uses.
   */
  public final static int REQUEST_POPUP_COMMENT = 1000;
  public final static int REQUEST_SCAN_QRCODE = 1001;
  public final static int REQUEST_SCAN_SETTING_QRCODE = 1719;
  public static final int REASON_MANUAL_BARCODE_PLANNED = 951;
  public final static int REQUEST_PLANNINGDETAIL_LINK_WITHRESULT = 1010;
  /**
   * The CALLEDFROM values run from 1 to 41 with no gaps, one per caller, so a new caller takes 42
   * rather than reusing a number.
   */
  public final static int CALLEDFROM_BLUETOOTHOFF_ACTIVITY = 1;
  public final static int CALLEDFROM_CAMERACONFIRMATIONEDITTEXT_ACTIVITY = 2;
  public final static int CALLEDFROM_COLORSETTING_ACTIVITY = 3;
  public final static int CALLEDFROM_SCANNING_ACTIVITY  = 4;
  public final static int CALLEDFROM_DEDICATEDJOBSCANNING_ACTIVITY  = 5;
  public final static int CALLEDFROM_DEDICATEDPRODUCTSCANNING_ACTIVITY  = 6;
  public final static int CALLEDFROM_EXTRAINFO_ACTIVITY  = 7;
  public final static int CALLEDFROM_FUNCTIONSETTING_ACTIVITY=8;
  public final static int CALLEDFROM_HOME_ACTIVITY_ONCREATE=9;
  public final static int CALLEDFROM_HOME_ACTIVITY_ONRESUME=10;
  public final static int CALLEDFROM_HOME_ACTIVITY_UPDATEUI=11;
  public final static int CALLEDFROM_JOBLANDING_ACTIVITY=12;
  public final static int CALLEDFROM_JOBLISTSCREEN_ACTIVITY=13;
  public final static int CALLEDFROM_JOBSCANNING_ACTIVITY=14;
  public final static int CALLEDFROM_LANGUAGESETTING_ACTIVITY=15;
  public final static int CALLEDFROM_MANUALPAIRING_ACTIVITY=16;
  public final static int CALLEDFROM_PAIRING_ACTIVITY=17;
  public final static int CALLEDFROM_PALLETS_ACTIVITY=18;
  public final static int CALLEDFROM_PICTURESGALLERY_ACTIVITY=19;
  public final static int CALLEDFROM_PICTURESGALLERYPREVIEW_ACTIVITY=20;
  public final static int CALLEDFROM_PLACELANDING_ACTIVITY=21;
  public final static int CALLEDFROM_PLANNINGITEMDETAIL_ACTIVITY=22;
  public final static int CALLEDFROM_PROBLEMS_ACTIVITY=23;
  public final static int CALLEDFROM_PRODUCTLANDING_ACTIVITY=24;
  public final static int CALLEDFROM_PRODUCTLIST_SCREEN=25;
  public final static int CALLEDFROM_PRODUCTSCANNING=26;
  public final static int CALLEDFROM_SETTING_ACTIVITY=27;
  public final static int CALLEDFROM_SIGNATURECAPTURE_ACTIVITY=28;
  public final static int CALLEDFROM_SIGNATUREPOPUP_ACTIVITY=29;
  public final static int CALLEDFROM_SIGNATURE_SUMMARY=30;
  public final static int CALLEDFROM_SPECIALPALLET_ACTIVITY=31;
  public final static int CALLEDFROM_SERVERCOMMUNICATIONCONTROL_BROADCASTRECEIVER=32;
  public final static int CALLEDFROM_PLANNINGOVERVIEW_ACTIVITY=33;
  public final static int CALLEDFROM_REQUEST_SERVERCOMMUNICATION_CHANGE=34;
  public final static int CALLEDFROM_XMLPARSER_GENERICSETTINGS=35;
  public final static int CALLEDFROM_POPUP=36;
  public final static int CALLEDFROM_XMLPARSER_GENERICSETTINGS_SCANNED = 37;
  public final static int CALLEDFROM_QUESTION_PATH_ACTIVITY=38;
  public final static int CALLEDFROM_PERMISSIONS_ACTIVITY = 39;
  public final static int CALLEDFROM_GPS_OFF_ACTIVITY = 40;
  public final static int CALLEDFROM_BATTERY_OPTIMIZATION_ACTIVITY = 41;

  /**
   * Barcode result codes sit in the 790s and 800s, beside NEW_BARCODE_SCANNED (790) and
   * REQUEST_CODE_FOR_NFC_REMOVE (804) further down.
   */
  public final static int REASON_MANUAL_BARCODE = 791;
  public final static int BARCODE_SCANNED= 801;
  public final static int ADDRESSEE_SELECT = 1003;
  public final static int BARCODE_UNSCANNED= 802;
  public final static int BARCODE_NEW_REMOVE= 803;
  public final static int BARCODE_CHOOSE_JOB= 792;
  public final static int BARCODE_EXPORTLOGGINGS= 1002;
  public final static int PICTURE = 4;
  public final static String IMAGE_PATH = "IMAGEPATH";
  public final static String IMAGE_STATUS_SENDING = "SENDING";
  public final static int PLANNINGOVERVIEWREQUEST = 793;
  public final static int PLANNINGOVERVIEWREQUEST_CLEARFB = 800;
    public final static int REQUEST_START_PLANNING_ON_ENTERING_GEOFENCE = 1012;
    public final static int REQUEST_START_THIRD_PARTY_APPLICATION = 1013;
  public static final int SIGNATUREMANDATORY_BACK = 794;
  public static final int SIGNATUREMANDATORY_HOME = 795;
  public static final int SIGNATUREPRODUCTSNOTSCANNED = 796;
  public static final int SIGNATUREPRODUCTSNOTSCANNEDFORCED = 797;
  public static final int SIGNATUREJOBMANDATORY = 799;
  public static final int SIGNATUREBLOCK = 798;
  public static final int REQUEST_CODE_FOR_MANUAL_BARCODE = 786;
  public static final int REQUEST_CODE_FOR_PICTURE_BACK_BUTTON_PRESSED = 785;
  public static final int REQUEST_CODE_FOR_DOCUMENTS_BACK_BUTTON_PRESSED = 784;
  /**
   * Popup types 0 to 3 here, plus POPUPTYPE_MANDATORY_WAI as 4 further down, make the full set 0
   * to 4.
   */
  public final static int POPUPTYPE_NONE = 0;
  public final static int POPUPTYPE_ANY = 1;
  public final static int POPUPTYPE_PLANNINGCANCEL = 2;
  public final static int POPUPTYPE_PLANNINGFORCED = 3;
  /**
   * Inspection keys: a shut-down flag, the last trigger, a launch flag, a timestamp and whether
   * the popup was shown.
   */
  public final static String KEY_WAS_APP_SHUT_DOWN = "KEY_WAS_APP_SHUT_DOWN" ;
  public final static String KEY_LAST_INSPECTION_TRIGGER = "KEY_LAST_INSPECTION_TRIGGER" ;
  public final static String KEY_INSPECTION_LAUNCH = "KEY_INSPECTION_LAUNCH";
  public final static String KEY_INSPECTION_TIMESTAMP = "KEY_INSPECTION_TIMESTAMP";
    public final static String KEY_IS_INSPECTION_POPUP_SHOWN = "IS_INSPECTION_POPUP_SHOWN";
    public final static int REGISTRATION_VEHICLE_INSPECTION = 44;
    public final static int REGISTRATION_START_NEW = 20;
    public final static int REGISTRATION_END = 4;
  public final static int POPUPTYPE_MANDATORY_WAI = 4;
  public static final String COMMA = ",";
  /**
   * The value is 1000.
   */
  public static final int MAXLOGGINGTOSYNC = 1000;
  /**
   * Together with TXSKY_MIN_ID this bounds an inclusive range of negative ids holding 2^60 values:
   * max minus min plus one is 1152921504606846976.
   */
  public static final long TXSKY_MAX_ID =  -6917529027641081857L;
  public static final long TXSKY_MIN_ID =  -8070450532247928832L;
  // min and max values for the product ids.
  public static final long PRODUCT_MAX_ID =  -8070450532247928833L;
  /**
   * Equals Long.MIN_VALUE, so the product range starts at the lowest long and also holds 2^60 ids;
   * a test id >= PRODUCT_MIN_ID is true for any long.
   */
  public static final long PRODUCT_MIN_ID =  -9223372036854775808L;
  /**
   * The text of Integer.MAX_VALUE, 2^31 - 1; Integer.parseInt accepts it, while the next number up
   * overflows int and throws NumberFormatException.
   */
  public static final String PRODUCT_MAX_ORDER_ID = "2147483647";
  /**
   * 0xffffffffL is 4294967295, the largest unsigned 32-bit value; the L suffix keeps it positive,
   * since 0xffffffff as an int is -1. Masking a signed int with it widens it unsigned: -1 &
   * MAX_UINT_AS_LONG gives 4294967295.
   */
  public static final long MAX_UINT_AS_LONG = 0xffffffffL;
  /**
   * 0xffff is 65535, the largest unsigned 16-bit value; masking a short of -1 with it gives 65535.
   */
  public static final long MAX_USHORT_AS_INT = 0xffff;

  public static final String ISCMRIDPRESENT = "isEcmrIDPresent" ;
  public static final String SETCMRID = "setCmrId" ;
  public static final String ISCONVERTEDTOUTC = "isconvertedtoutc" ;
    /**
     * A compile-time false, handled like CHECKSIMCARDREQUIRED.
     */
    public static final boolean SUPPORT_EXPAND_ALL_GROUP= false;


  //test constants
  public final static String CHANGE_BASE_URL = "change_Flex_link_url_To_Test";

  public final static int DELAY_TO_SHOW_DIALOG = 50;



  /**
   * Shared by every caller in the process; false until setIsActivityVisible assigns it.
   */
  private static boolean isActivityVisible = false;

  /**
   * No initializer, so Java starts it as false until setSavedBackgroundStatus assigns it.
   */
  private static boolean savedBackgroundStatus;

  public final static String PAIRINGACT_ACTION = "PAIRINGACT_ACTION";
  public final static int HOURSPOSITION = 1;
  public final static int MINUTESPOSITION = 0;

  /**
   * Returns the last value passed to setIsActivityVisible, or false if none was.
   */
  public static boolean isActivityVisible() {
            return isActivityVisible;
        }

  /**
   * The parameter shadows the field, which is why the assignment names the field through the
   * class; without that prefix the line would assign the parameter to itself and leave the flag
   * unchanged.
   */
  public static void setIsActivityVisible(boolean isActivityVisible) {
            AppConstants.isActivityVisible = isActivityVisible;
        }
  /**
   * Returns the last value passed to setSavedBackgroundStatus, or false if none was.
   */
  public static boolean isSavedBackgroundStatus() {
            return savedBackgroundStatus;
        }

  /**
   * Same shadowing as setIsActivityVisible: the class prefix is what makes the write reach the
   * static field.
   */
  public static void setSavedBackgroundStatus(boolean savedBackgroundStatus) {
            AppConstants.savedBackgroundStatus = savedBackgroundStatus;
        }

  /**
   * Keys for a paused trip's type and action id.
   */
  public final static String PAUSE_TRIP_TYPE = "PauseTripType";
  public final static String PAUSE_TRIP_ACTIONID = "PauseTripActionId";

  /**
   * Keys for a busy registration or unplanned action: ids, selection times and a state.
   */
  public static final String BUSY_REGISTRATION_SELECTIONTIME = "BUSY_REGISTRATION_SELECTIONTIME";

  public static final String BUSY_ACTION_ID = "ActionId";
  public static final String BUSY_SELECTIONTIME = "SelectionTime";

  public static final String BUSY_REGISTRATION_ID = "RegistrationId";

  public final static String BUSY_UNPLANNEDACTION_ID = "UnplannedActionId";
  public final static String BUSY_UNPLANNEDACTION_SELECTIONTIME = "UnplannedActionSelectionTime";
  public final static String BUSY_UNPLANNEDACTION_STATE = "UnplannedActionState";

  public final static int NEW_BARCODE_SCANNED = 790;
  public final static int FIRST_POSITION = 1;
  public static final int DELAYEDSHUTDOWN = 12000;
  /**
   * Worked out at compile time as 2 * 60 * 1000 = 120000, which is two minutes when read as
   * milliseconds.
   */
  public static final int DELAYEDSHUTDOWNPERIOD = 2 * 60 * 1000;
  /**
   * Text forms of one and zero, for values saved or sent as strings.
   */
  public static final String VALUE_ONE = "1";
  public static final String VALUE_ZERO = "0";
  public static final String UPDATE_VERSION = "required_version";

    public static final String ALARM_CLOCK_DEFINITION = "AlarmClockDefinition" ;
    public static final String ACTION_FLEX_ALARM_EXPIRED_CHECK_EVENT = "ACTION_FLEX_ALARM_EXPIRED_CHECK_EVENT";
    public static final String CALL_FOR_AT_WORK = "CALL_FOR_AT_WORK";
    public static final String CALL_FOR_AT_HOME ="CALL_FOR_AT_HOME";
    /**
     * Preference keys for beeping, vibrating and reversing the image, each with a preferences_
     * prefix.
     */
    public  static final String KEY_PLAY_BEEP = "preferences_play_beep";
    public static final String KEY_VIBRATE = "preferences_vibrate";
    public static final String KEY_REVERSE_IMAGE = "preferences_reverse_image";
    public static final int POSITION_VALUE = 4;

    public final static int UNPLANNED_PRODUCT_SCAN_CONFIRMATION=999;

    public final static int WHAT_IS_HAPPENING_POPUP = 1007;
  /**
   * One above SIGNATURE_POPUP_REQUEST_CODE (7422), so the two signature popups can be told apart
   * by code.
   */
  public final static int REQUEST_CODE_ECMR_SIGNATURE_POPUP = 7423;
  public final static int UNPLANNED_PRODUCT_SCAN_NO_OK=1009;
  public static final String TRUCKCODE = "TruckCode";
    public final static String JSON_PROP_ECMR = "ECMRConfiguration" ;

    /**
     * Dialog identifiers 0 to 7, each distinct, declared out of numeric order.
     */
    public static final int CARD_ANY_CARD_DIALOG = 0;
    public static final int CARD_TACHO_DIALOG = 1;
    public static final int UNPLANNED_REGISTRATION_DIALOG = 6;
    public static final int UNPLANNED_ACTIVITIES_DIALOG = 5;
    public static final int SHARE_DIALOG = 4;
    public static final int NUMERIC_DIALOG = 2;
    public static final int COUNTRY_DIALOG = 3;
    public static final int DOCUMENT_SCANNER_DIALOG = 7;
  public static final int NOTIFICATION_ID = 1010;
  public static final String SCANNED_PRODUCT = "scanned_product";
    public static final String TAG_DATABASE_HELPER = "Database Helper";
  public static final String KEY_LOAD_FRAGMENT = "loadFragment";
  public static final String KEY_HOME_SCREEN = "KEY_HOME_SCREEN";
  public static final String KEY_CALL_FROM_NOTIFICATION = "KEY_CALL_FROM_NOTIFICATION";
  public static final String KEY_IS_DATABASE_UPGRADE_SUCESSFUL = "IS_DATABASE_UPGRADE_SUCESSFUL";

  public static final String PICTURE_NAME_KEY = "pictureName";

  public static final String TAG_LOG_ISEMULATOR = "IsEmulator";
  public static final String UNPLANNED_PRODUCT = "unplannedproduct";

  public static final String SELECTED_PRODUCT = "selectedproduct";
  public static final String DOCUMENTS_XML_SETTING = "DocumentsXmlSetting";
  public static final String DOCUMENTS_JSON_SETTING = "DocumentsJsonSetting";
  public static final String IS_CAMERA_OPENED = "IS_CAMERA_OPENED";
  public static final String PRODUCT_NAME = "productName";
  public static final String ID = "place_job_prodId";
  /**
   * Together with CONNECTION (9871), SETTING (9872) and SYNCHRONIZE (9875) these form a run of
   * distinct codes, 9871 to 9875.
   */
  public static final int BLUETOOTH_ON = 9874;
  public static final int BLUETOOTH_OFF = 9873;
  /**
   * Two package names of the app that DIGI_CMR_ACTION starts, one for a test build and one for
   * production.
   */
  public static final String DIGI_CMR_PACKAGE_TEST = "be.pionira.obtalia.test";
  public static final String DIGI_CMR_PACKAGE_PRODUCTION =  "be.pionira.obtalia";
  /**
   * Not final, so this "none" marker can be reassigned at run time.
   */
  public static String DIGI_CMR_PACKAGE_NAME_NO_PACKAGE = "none";
  public static final String DIGI_CMR_ACTION = "be.pionira.obtalia.action.START_SIGNOFF_CONSIGNMENT_NOTE";

  public static final String ERROR_DEVICE_NOT_FOUND = "ERROR_DEVICE_NOT_FOUND";
  public static final String ERROR_UNKNOWN_EXCEPTION = "ERROR_UNKNOWN_EXCEPTION";
  public static final String ERROR_TXFLEX_NOT_ALLOWED = "ERROR_TXFLEX_NOT_ALLOWED";
  public static final String ERROR_MORE_RECENT_CONNECTED = "ERROR_MORE_RECENT_CONNECTED";
  public static final int SETTING = 9872;
  public static final int SYNCHRONIZE = 9875;
  public final static String EXTRA_FOUND_BARCODES = "ExtraFoundBarcodes";
  public final static String INTENT_EXTRA_FOUND_BARCODES = "FOUND_BARCODES";
  /**
   * Type texts for an any-code card and a tacho card, matching the two card dialogs and request
   * codes.
   */
  public final static String TYPE_ANYCODE = "anycode";
  public final static String TYPE_TACHO = "tacho";
  /**
   * Card, share, unplanned activity and document scanner request codes run from 1248 to 1253 with
   * no gaps.
   */
  public static final int REQUEST_CODE_FOR_CARD_ID_TACHO = 1248;
  public static final int REQUEST_CODE_FOR_CARD_ID_ANYUSER = 1249;
  public static final int REQUEST_CODE_FOR_CARD_ID_COUNTRY = 1250;
  public static final int REQUEST_CODE_FOR_SHARE_MODULE = 1251;
  public static final int REQUEST_CODE_FOR_UNPLANNED_ACTIVITY = 1252;
  public static final int REQUEST_CODE_FOR_DOCSCANNER_ACTIVITY = 1253;

  /**
   * GPS, power optimization and trailer scan codes run from 1261 to 1263.
   */
  public static final int REQUEST_CODE_GPS_OFF_ACTIVITY = 1261;
  public static final int REQUEST_CODE_POWER_OPTIMIZATION = 1262;
  public static final int REQUEST_CODE_SCAN_TRAILER = 1263;

  public static final int REQUEST_CODE_FOR_SCAN_NFC_SETTING = 1264;
  public static final int REQUEST_CODE_FOR_UNPLANNED_REGISTRATION = 1264;
  public static final int REQUEST_CODE_FOR_QUESTION_PATH_REGISTRATION = 1265;
  /**
   * 804 comes right after the barcode codes 801 to 803.
   */
  public static final int REQUEST_CODE_FOR_NFC_REMOVE = 804;

  /**
   * Mileage and trailer name codes fill 1260 and 1258 in the 1254 to 1260 block below.
   */
  public static final int REQUEST_CODE_FOR_MILEAGE=1260;
  public static final int REQUEST_CODE_FOR_TRAILER_NAME=1258;

  /**
   * Codes in this group use 1254 to 1257 and 1259, declared out of numeric order.
   */
  public static final int REQ_CODE_CALL_CAMSCANNER = 1256;
  public static final int REQ_CODE_DETAIL_ACTIVITY = 1257;
  public static final int REQUEST_CODE_FOR_CAMERA_APP = 1255;
  public static final int REQUEST_CODE_FOR_SCANNER_APP = 1254;
  public static final int REQUEST_CODE_FOR_QUESTION_PATH_ACTIVITY = 1259;

  public static final int REQUEST_CODE_DIGI_CMR_APP =1268;
  public static final int REQUEST_CODE_FOR_PICTURE_EDIT_DOCUMENT = 1266;
  public static final int REQUEST_CODE_FOR_PICTURE_EDIT_DOCUMENT_POP = 1267;
  /**
   * 66791 is above 65535; androidx FragmentActivity and Fragment launches accept only request
   * codes that fit in the lower 16 bits and throw IllegalArgumentException otherwise, so this code
   * only works where that limit does not apply.
   */
  public static final int REQUEST_CODE_FROM_ACTIVITY_FOR_CAMERA_APP = 66791;
  public static final String CURRENT_VEHICLE_NAME = "CurrentVehicleName";
  public static final String DOCUMENT_TYPE = "documentType";
  public static final int REQUEST_CODE_FOR_APP_STORAGE_AND_CLEAR_CACHE = 788;
  public static final int CLEAR_APPLICATION_DATA_CACHE = 3;

  public static final String KEY_GEOFENCE_PLANNING_EVENT = "GeoFencePlanningEvent";
  public static final String IS_ECMR_ENTRY_PRESENT = "ECMR_ENTRY";
  public static final String SET_NEXT_VIEW_FOR_BUSY_QP = "set_next_view_for_busy_qp";
  public static final int QUESTION_PATH_INCOMPLETE_POPUP_RESULT_CODE = 1011;


  /**
   * Keys for an alarm's message text and whether an alarm is pending.
   */
  public final static String KEY_ALARM_MESSAGE = "key_alarm_message";
  public final static String KEY_ALARM_PENDING = "key_alarm_pending";

  /**
   * Text pieces for building messages; READ_CONFIRMATION_STRING ends with a dash and a space, so
   * appended text follows directly.
   */
  public final static String DOT_STRING = ".";
  public final static String SINGLE_INVERTED_COMMA = "'";
  public final static String SINGLE_SPACE = " ";
  public final static String READ_CONFIRMATION_STRING = "Read Confirmation - ";

  /**
   * Alarm levels 0 to 3, with 0 for an unknown level.
   */
  public final static int GENERICALARM_UNKNONWN = 0;
  public final static int GENERICALARM_INFORMATION = 1;
  public final static int GENERICALARM_WARNING = 2;
  public final static int GENERICALARM_ALERT = 3;

  /**
   * Keys for a document session type, a new scan request and a scanner error code.
   */
  public final static String KEY_DOC_SESSION_TYPE = "DOC_SESSION_TYPE";
  public final static String KEY_NEW_DOC_SCAN_REQ = "scan_new_doc";
  public final static String KEY_DOC_SCANNER_ERROR_CODE= "scanner_error_code";

  /**
   * Declared from 1008 down to 1001; the ECMR_* texts above start with these same numbers.
   */
  public final static int OBTALIA_RESULT_CODE_ALREADY_SIGNED_FOR_DELIVERY = 1008;
  public final static int OBTALIA_RESULT_CODE_ALREADY_SIGNED_FOR_PICKUP = 1007;
  public final static int OBTALIA_RESULT_CODE_CONSIGNMENT_NOTES_NOT_FOUND = 1006;
  public final static int OBTALIA_RESULT_CODE_INVALID_CONSIGNMENT_NOTE_DATA = 1005;
  public final static int OBTALIA_RESULT_CODE_CONSIGNMENT_NOTE_SIGNED_FOR_DELIVERY = 1004;
  public final static int OBTALIA_RESULT_CODE_CONSIGNMENT_NOTE_SIGNED_FOR_PICKUP = 1003;
  public final static int OBTALIA_RESULT_CODE_CONSIGNMENT_NOTE_NOT_FOUND = 1002;
  public final static int OBTALIA_RESULT_CODE_INVALID_CLIENT_CREDENTIALS = 1001;

  /**
   * Three flash modes, 0 to 2, with FLASH_MODE_KEY as the key one of them is saved under.
   */
  public final static String FLASH_MODE_KEY = "flash_mode";
  public final static int CUSTOM_FLASH_AUTO = 0 ;
  public final static int CUSTOM_FLASH_ON = 1 ;
  public final static int CUSTOM_FLASH_OFF = 2 ;
  public static final String LAST_IMEI_FOR_SERVER = "ImeiForServer";
  public final static String FEATURE_TYPE = "FeatureType";
  public final static String DOCUMENTS_SUPPORTED = "DocumentsSupported";
  /**
   * PDF is upper case while jpg, jpeg and png are lower case, so a case-sensitive match against a
   * file extension only works when the extension's case matches.
   */
  public final static String DOCUMENT_PDF = "PDF";
  public final static String DOCUMENT_JPG = "jpg";
  public final static String DOCUMENT_JPEG = "jpeg";
  public final static String DOCUMENT_PNG = "png";
  public final static String TERMS_OF_SERVICE_ACCEPTED = "TermsOfServiceAccepted";
  public static final String START_TTS ="start_tts";
  public static final String NFC_SCANNED_VALUES="NfcScannedValues";
  public static final String LAUNCH_IN_BACKGROUND= "launch_in_background";
  public static final String TRAILER_LIST= "TRAILER_LIST";
  public static final String TRAILER_LICENSE_PLATE= "trailerLicensePlate";
  public static final String HOME_SCREEN_LAUNCH= "HOME_SCREEN_LAUNCH";
  public static final String TASK_ID = "task_id";
  public static final String REGISTER_FOR_PLANNING_UPDATES= "registerForPlanningUpdates";
  public static final String REGISTER_FOR_BT_UPDATE= "registerforbtupdate";
  public static final String QUESTIONPATH_CLOSED = "QuestionPathClosed";
  public static final String TPI_APP_CONNNECTED= "isTpiAppCannected";
    public static final String FROM_CAM_SCAN = "FromJalvoNia";
    public static final String JOB_NAME = "jobName";
    public static final String TRUCK_LICENSE_PLATE = "truckLicensePlate";
  public static final String CURRENT_USER = "CURRENT_USER";

    public static  final int  ASYNC_PLANNING_FLAG_SEVER_VALUE = 16;
    public static  final int  ASYNC_PLANNING_FLAG_SEVER_SET_VALUE = 1;
    /**
     * Three activity ids, 0 to 2, with 0 for unknown, in the same order as the UNKNOWN, DRIVING
     * and STANDSTILL drive state texts.
     */
    public static final int ACTIVITY_ID_UNKNOWN = 0;
    public static final int ACTIVITY_ID_DRIVING = 1;
    public static final int ACTIVITY_ID_STANDSTILL = 2;
  public static final String STORE_ECMR_ENTRIES = "ecmrEntries";
  /**
   * Signature keys: signed, adjusted, back pressed and the screen title.
   */
  public static final String SIGNATURE = "Signature";
  public static final String SIGNATURE_SIGNED = "SignatureSigned";
  public static final String SIGNATURE_ADJUSTED = "SignatureAdjusted";
  public static final String SIGNATURE_BACKPRESSED = "SignatureBack";
  public static final String SIGNATURE_SCREEN_TITLE = "SignatureScreenTitle";

  public static final int SIGNATURE_OVERVIEW_CONSTANT = 1010;
  public static final int SIGNATURE_POPUP_REQUEST_CODE = 7422;
  /**
   * These texts have spaces and capitals, as in "Email address", so they must be matched exactly
   * as written.
   */
  public static final String EMAIL_ADDRESS = "Email address";
  public static final String CUSTOMER_NAME = "Customer name";
  public static final String CUSTOMER_ID = "CustomerID";
  public static final String CUSTOMER_PRESENT = "Customer present";

  public static final String VERSION_FLAG = "versionFlag";
  /**
   * Four selection index keys, one per level: at work, product, job and place.
   */
  public static final String KEY_DOC_TYPE_SELECTION_INDEX_ATWORK = "docTYpeSelectionIndexAtWork";
  public static final String KEY_DOC_TYPE_SELECTION_INDEX_PRODUCT = "docTYpeSelectionIndexProductLevel";
  public static final String KEY_DOC_TYPE_SELECTION_INDEX_JOB = "docTYpeSelectionIndexJobLevel";
  public static final String KEY_DOC_TYPE_SELECTION_INDEX_PLACE = "docTYpeSelectionIndexPlaceLevel";

  /**
   * The only constructor is private, so code outside this class can neither create an instance nor
   * subclass it.
   */
  private AppConstants() {
        }

}
