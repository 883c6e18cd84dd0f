/*
 * Parses a semicolon-separated string of flags into one boolean per API permission and answers
 * queries by numeric permission code. create strips double quotes, splits on ';', and treats the
 * entry at zero-based position i as the flag for code i+1, while also counting every "1" entry.
 * hasPermission maps a code back to its field, and hasAnyActivePermission returns the stored
 * count. The flag fields are set only inside create and have no setters, so a returned instance
 * does not change.
 */
package com.galdavik.txflexapp.domainModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ApiPermissions {

    /**
     * Source-retained annotation used on int parameters to mark them as taking one of these codes;
     * its constants are implicitly public static final. Positive codes 1 to 17 match the entry
     * positions in the string passed to create.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Permission {
        /* Used for Checking & Updating Api Permissions */
        int DRIVER_DATA = 1;
        int STATUS = 2;
        int VEHICLE_DATA = 3;
        int SERVICE_TIMES = 4;
        int ECO_DATA = 5;
        int SEND_TEXT_MSG = 6;
        int GET_ADDRESSEE = 7;
        int ACTIVITY = 8;
        int PLANNING = 9;
        int CONNECT_TO_DEVICE = 10;
        int DISCONNECT_FROM_DEVICE = 11;
        int GET_BT_CONNECTION_STATE = 12;
        int GET_TEXT_MESSAGES = 13;
        int REPLY_TEXT_MESSAGE = 14;
        int DELETE_TEXT_MESSAGE = 15;
        int READ_TEXT_MESSAGE = 16;
        int GET_PLANNING = 17;

        /* Used for registering status broadcasts */
        int REG_BROADCAST_BLUETOOTH_STATUS = -1;
        /**
         * Both negative codes have no field and no case in hasPermission, so asking for either
         * there returns false.
         */
        int REG_BROADCAST_PLANNING_STATUS = -2;
    }

    private boolean driverData;
    private boolean status;
    private boolean vehicleData;
    private boolean serviceTimes;
    private boolean ecoData;
    private boolean sendTextMessage;
    private boolean getAddressee;
    private boolean activity;
    private boolean planning;
    /**
     * Defaults to true, unlike every other flag, so it stays granted when the config string has
     * fewer than 10 entries; an entry at position 10 overwrites it either way.
     */
    private boolean connectToDevice = true;
    private boolean disconnectFromDevice;
    private boolean connectionStateBT;
    private boolean get_text_message;
    private boolean reply_text_message;
    private boolean delete_text_message;
    private boolean read_text_message;
    private boolean get_planning;

    /**
     * Holds the count from the create call that built this instance.
     */
    private int activeApiCount = 0;

    /**
     * Codes for the six messaging permissions, wrapped unmodifiable so callers cannot add, remove
     * or replace entries.
     */
    public static final List<Integer> MESSAGING_PERMISSIONS = Collections.unmodifiableList(
            Arrays.asList(
                    Permission.SEND_TEXT_MSG,
                    Permission.GET_ADDRESSEE,
                    Permission.GET_TEXT_MESSAGES,
                    Permission.REPLY_TEXT_MESSAGE,
                    Permission.DELETE_TEXT_MESSAGE,
                    Permission.READ_TEXT_MESSAGE
            )
    );


    /**
     * @param permission : see {@link Permission} for details
     * @return true :: permission is available
     * false :: permission is Not available
     */
    public boolean hasPermission(@Permission int permission) {

        // Starts false so any code without a case, including the negative broadcast codes or an
        // out-of-range number, reports no permission.
        boolean hasPermission = false;
        switch (permission) {

            case Permission.DRIVER_DATA:
                hasPermission = driverData;
                break;

            case Permission.STATUS:
                hasPermission = status;
                break;

            case Permission.VEHICLE_DATA:
                hasPermission = vehicleData;
                break;

            case Permission.SERVICE_TIMES:
                hasPermission = serviceTimes;
                break;

            case Permission.ECO_DATA:
                hasPermission = ecoData;
                break;

            case Permission.SEND_TEXT_MSG:
                hasPermission = sendTextMessage;
                break;

            case Permission.GET_ADDRESSEE:
                hasPermission = getAddressee;
                break;

            case Permission.ACTIVITY:
                hasPermission = activity;
                break;

            case Permission.PLANNING:
                hasPermission = planning;
                break;

            case Permission.CONNECT_TO_DEVICE:
                hasPermission = connectToDevice;
                break;

            case Permission.DISCONNECT_FROM_DEVICE:
                hasPermission = disconnectFromDevice;
                break;

            case Permission.GET_BT_CONNECTION_STATE:
                hasPermission = connectionStateBT;
                break;

            case Permission.GET_TEXT_MESSAGES:
                hasPermission = get_text_message;
                break;

            case Permission.REPLY_TEXT_MESSAGE:
                hasPermission = reply_text_message;
                break;

            case Permission.DELETE_TEXT_MESSAGE:
                hasPermission = delete_text_message;
                break;

            case Permission.READ_TEXT_MESSAGE:
                hasPermission = read_text_message;
                break;

            case Permission.GET_PLANNING:
                hasPermission = get_planning;
                break;
        }
        return hasPermission;
    }

    /**
     * Requires a non-null configData, since replaceAll is called on it directly. Example: with its
     * surrounding double quotes stripped, the input 1;0;1 gives driverData true, status false,
     * vehicleData true, an activeApiCount of 2, and every later flag left at its default.
     */
    public static ApiPermissions create(String configData) {
        ApiPermissions instance = new ApiPermissions();

        // Double quotes are removed anywhere in the string, not only at the ends, before
        // splitting.
        configData = configData.replaceAll("\"", "");
        // String.split drops trailing empty entries, so 1;1;; yields two entries; an empty entry
        // in the middle, as in 1;;1, is kept and reads as false.
        String[] data = configData.split(";");
        boolean permissionValue;

        // Reset before counting.
        instance.activeApiCount = 0;

        for (int i = 0; i < data.length; i++) {
            // Only the exact text 1 counts as granted; 0, 2, 1 with a leading space, or an empty
            // entry all become false.
            permissionValue = "1".equals(data[i]);

            // Count all Permission which have value 1
            if (permissionValue) {
                // Counted before the switch, so a "1" at position 18 or beyond raises the count
                // even though no flag receives it.
                instance.activeApiCount += 1;
            }

            // Zero-based position i maps to permission code i+1; for example the sixth entry (i =
            // 5) sets sendTextMessage, code 6. There is no default case, so extra entries set no
            // flag.
            switch (i + 1) {

                case Permission.DRIVER_DATA:
                    instance.driverData = permissionValue;
                    break;

                case Permission.STATUS:
                    instance.status = permissionValue;
                    break;

                case Permission.VEHICLE_DATA:
                    instance.vehicleData = permissionValue;
                    break;

                case Permission.SERVICE_TIMES:
                    instance.serviceTimes = permissionValue;
                    break;

                case Permission.ECO_DATA:
                    instance.ecoData = permissionValue;
                    break;

                case Permission.SEND_TEXT_MSG:
                    instance.sendTextMessage = permissionValue;
                    break;

                case Permission.GET_ADDRESSEE:
                    instance.getAddressee = permissionValue;
                    break;

                case Permission.ACTIVITY:
                    instance.activity = permissionValue;
                    break;

                case Permission.PLANNING:
                    instance.planning = permissionValue;
                    break;

                case Permission.CONNECT_TO_DEVICE:
                    instance.connectToDevice = permissionValue;
                    break;

                case Permission.DISCONNECT_FROM_DEVICE:
                    instance.disconnectFromDevice = permissionValue;
                    break;

                case Permission.GET_BT_CONNECTION_STATE:
                    instance.connectionStateBT = permissionValue;
                    break;

                case Permission.GET_TEXT_MESSAGES:
                    instance.get_text_message = permissionValue;
                    break;

                case Permission.REPLY_TEXT_MESSAGE:
                    instance.reply_text_message = permissionValue;
                    break;

                case Permission.DELETE_TEXT_MESSAGE:
                    instance.delete_text_message = permissionValue;
                    break;

                case Permission.READ_TEXT_MESSAGE:
                    instance.read_text_message = permissionValue;
                    break;


                case Permission.GET_PLANNING:
                    instance.get_planning = permissionValue;
                    break;

            }
        }

        return instance;
    }

    /**
     * @return returns total number of Granted permission (by checking which has value 1)
     */
    public int hasAnyActivePermission() {
        // Returns the number of "1" entries from the create call that built this instance, not a
        // boolean. Zero means none were granted.
        return activeApiCount;
    }

    @Override
    public String toString() {
        // Lists all seventeen flags by name but not activeApiCount.
        return "ApiPermissions{" +
                "DriverData=" + driverData +
                ", Status=" + status +
                ", VehicleData=" + vehicleData +
                ", ServiceTimes=" + serviceTimes +
                ", ECOData=" + ecoData +
                ", SendTextMessage=" + sendTextMessage +
                ", getAddressee=" + getAddressee +
                ", Activity=" + activity +
                ", Planning=" + planning +
                ", CONNECT_TO_DEVICE=" + connectToDevice +
                ", DISCONNECT_FROM_DEVICE=" + disconnectFromDevice +
                ", GET_CONNECTION_STATE_BT=" + connectionStateBT +
                ", GetTextMessage=" + get_text_message +
                ", ReplyTextMessage=" + reply_text_message +
                ", DeleteTextMessage=" + delete_text_message +
                ", ReadTextMessage=" + read_text_message +
                ", GetPlanning=" + get_planning +
                '}';
    }
}
