package com.galdavik.txflexapp.core.communication.bluetooth.encoding;

import com.galdavik.txflexapp.core.communication.communicationTypes.Bluetooth;
import com.galdavik.txflexapp.core.communication.communicationTypes.TcpIp;
import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationPassthrough;
import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationProtocol;
import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationProtocolInterface;

public final class PairKeyDecoder
{
    private static final int PAIR_KEY_PART_LENGTH = 2;
    private static final int TX_GO_PAIR_KEY_PARTS = 6;
    private static final int TX_SKY_PAIR_KEY_PARTS = 7;
    /**
     * 6 parts of 2 chars with 5 separating spaces give 17 with spaces and 12 without. TX SKY gives
     * 20 and 14.
     */
    private static final int TX_GO_PAIR_KEY_LENGTH_WITH_SPACES = (TX_GO_PAIR_KEY_PARTS * PAIR_KEY_PART_LENGTH) + TX_GO_PAIR_KEY_PARTS - 1;
    private static final int TX_GO_PAIR_KEY_LENGTH_WITHOUT_SPACES = (TX_GO_PAIR_KEY_PARTS * PAIR_KEY_PART_LENGTH);
    private static final int TX_SKY_PAIR_KEY_LENGTH_WITH_SPACES = (TX_SKY_PAIR_KEY_PARTS * PAIR_KEY_PART_LENGTH) + TX_SKY_PAIR_KEY_PARTS - 1;
    private static final int TX_SKY_PAIR_KEY_LENGTH_WITHOUT_SPACES = (TX_SKY_PAIR_KEY_PARTS * PAIR_KEY_PART_LENGTH);
    private static final char PAIR_CHAIR_UNKNOWN = '?';

    private final String key;
    /**
     * Both pointers advance across calls and are never reset, so a second decode() on the same
     * instance starts where the first one stopped.
     */
    private int iToConvertPointer = 0;
    private int iConvertedPointer = 0;
    /**
     * 6 MAC parts of 2 chars plus 5 colons fill all 17 chars for both key types, since the TX SKY
     * session part writes nothing here.
     */
    private char[] czTemp = new char[17]; // Size --> TX_GO_PAIR_KEY_LENGTH_WITH_SPACES.

    public abstract class PairKey
    {
        protected final int sessionId;

        protected PairKey(int sessionId)
        {
            this.sessionId = sessionId;
        }

        public abstract String getCommunicationAddress();
        public abstract ObcCommunicationProtocolInterface getProtocol();

        public int getSessionId()
        {
            return sessionId;
        }
    }

    public class TcpIpPairKey extends PairKey
    {
        private final String ipAddress;

        TcpIpPairKey(String ipAddress)
        {
            super(-1);
            this.ipAddress = ipAddress;
        }

        public String getCommunicationAddress()
        {
            return ipAddress;
        }

        public ObcCommunicationProtocolInterface getProtocol()
        {
            return new ObcCommunicationPassthrough(new TcpIp());
        }
    }

    public class BluetoothPairKey extends PairKey
    {
        private final String macAddress;

        BluetoothPairKey(String macAddress, int sessionId)
        {
            super(sessionId);
            this.macAddress = macAddress;
        }

        public String getCommunicationAddress()
        {
            return macAddress;
        }

        public ObcCommunicationProtocolInterface getProtocol()
        {
            return new ObcCommunicationProtocol(new Bluetooth());
        }
    }

    /**
     * The key must be non-empty, because charAt(0) throws on an empty string. Only a single
     * leading '#' is dropped.
     */
    public PairKeyDecoder(String key)
    {
        if (key.charAt(0) == '#')
        {
            // Remove the hash sign before the actual key.
            key = (String) key.subSequence(1, key.length());
        }

        this.key = key;
    }

    /**
     * Decode the communication pair key transmitted by the obc.
     *  * TX GO pair keys are 12 characters long, or 17 with spaces.
     *  * TX SKY pair keys are 14 characters long, or 20 with spaces, and contain a session ID.
     *  * Keys in the form "ip:port" are decoded as TCP/IP keys.
     * @return the decoded pair key, or null if the key could not be decoded
     */
    public PairKey decode()
    {
        // Detect protocol: TCP/IP emulator, TX Go or TX Sky.
        if (isTcpIp())
        {
            return new TcpIpPairKey(key);
        }

        boolean txSkyPairKey = isTxSkyKey(key);
        boolean txGoPairKey = isTxGoKey(key);

        if (txSkyPairKey || txGoPairKey)
        {
            // Convert each 2 digit pair.
            int txSkySessionId;

            // Each pair of key chars maps to one MAC byte. In a 7-part TX SKY key the fourth pair,
            // at index 3, is the session ID instead.
            int iKeyElements = (txGoPairKey ? TX_GO_PAIR_KEY_PARTS : TX_SKY_PAIR_KEY_PARTS);
            txSkySessionId  = -1; // Not available by default.

            // On a key with spaces, one separator char is skipped after every pair, including the
            // last.
            for (int i = 0; i < iKeyElements; i++) {
                if ((iKeyElements == 7) && (i == 3))
                {
                    // Session ID
                    txSkySessionId = decodeSessionId();
                    if (txSkySessionId == -1)
                    {
                        return null;  // Unknown => Reject!
                    }
                }
                else
                {
                    boolean conversionSuccess = decodeMacAddressPart(i, iKeyElements);

                    if (!conversionSuccess)
                    {
                        return null;  // Unknown => Reject!
                    }
                }

                // Check if we are looking at a key with spaces.
                if (isKeyWithSpaces(key))
                    iToConvertPointer++; // Skip spaces

            }

            // Return the colon separated MAC address and the session ID.
            return new BluetoothPairKey(new String(czTemp), txSkySessionId);
        }

        // Anything that is not ip:port and is not 12, 14, 17 or 20 chars long ends here.
        return null;
    }

    /**
     * Checks if the Communication key is TCP/IP or is a PCWifi type.
     * The address of the PCEmulator is the local address of computer, so an example IP address of a typical emulator will be 192.168.0.12:51 -> No letters.
     * A BT Pair key exists of letters, e.g. #CC#CM#BD#CC#B7#B4
     * @return true if the key is an IPv4 address with a port
     */
    private boolean isTcpIp(){
        String[] emulatorIpAddressAndPort = key.split("[:]");
        return 2 == emulatorIpAddressAndPort.length && 4 == emulatorIpAddressAndPort[0].split("[.]").length;
    }

    /**
     * Decode a single part of a mac address in the communication key of the OBC.
     * @param part The index of the part
     * @param iKeyElements The number of parts in the key
     * @return true if successful, false otherwise
     */
    private boolean decodeMacAddressPart(int part, int iKeyElements)
    {
        for (int j = 0; j < PAIR_KEY_PART_LENGTH; j++) {
            // Reads and writes advance in step; on a spaced key the caller skips the separator
            // between pairs.
            czTemp[iConvertedPointer] = convertToPairchar((this.key.charAt(iToConvertPointer)));
            if ((PAIR_CHAIR_UNKNOWN ==  czTemp[iConvertedPointer]) ) {
                return false;// Unknown => Reject!
            }
            iConvertedPointer++;
            iToConvertPointer++;
        }

        // The last part gets no trailing colon, giving the AA:BB:CC:DD:EE:FF shape.
        if (part != iKeyElements - 1) {
            czTemp[iConvertedPointer] = ':';
            iConvertedPointer++;
        }

        return true;
    }

    private int decodeSessionId()
    {
        char[] czTempSid = new char[PAIR_KEY_PART_LENGTH];
        for (int k = 0; k < PAIR_KEY_PART_LENGTH; k++)
        {
            czTempSid[k] = convertToPairchar((this.key.charAt(iToConvertPointer)));
            if ((PAIR_CHAIR_UNKNOWN == czTempSid[k]))
            {
                return -1;// Unknown => Reject!
            }
            iToConvertPointer++;
        }

        // Two hex digits, so the session ID ranges from 0 to 255.
        return Integer.parseInt(new String(czTempSid), 16);
    }

    private static boolean isTxGoKey(String key)
    {
        return (key.length() == TX_GO_PAIR_KEY_LENGTH_WITH_SPACES) ||
                (key.length() == TX_GO_PAIR_KEY_LENGTH_WITHOUT_SPACES);
    }

    private static boolean isTxSkyKey(String key)
    {
        return (key.length() == TX_SKY_PAIR_KEY_LENGTH_WITH_SPACES) ||
                (key.length() == TX_SKY_PAIR_KEY_LENGTH_WITHOUT_SPACES);
    }

    private static boolean isKeyWithSpaces(String key)
    {
        return (key.length() == TX_GO_PAIR_KEY_LENGTH_WITH_SPACES) ||
                (key.length() == TX_SKY_PAIR_KEY_LENGTH_WITH_SPACES);
    }

    public static String removeSessionFromPairKey(String pairKey)
    {
        if (!isTxGoKey(pairKey))
        {
            if (isTxSkyKey(pairKey))
            {
                // With spaces, chars 9 to 11 (the session pair and its space) are cut, leaving 17
                // chars. Without spaces, chars 6 and 7 are cut, leaving 12. Both results match the
                // TX GO lengths.
                pairKey = (pairKey.length() == TX_SKY_PAIR_KEY_LENGTH_WITH_SPACES) ?
                        pairKey.substring(0, 9) + pairKey.substring(12) : // Remove session ID with spaces.
                        pairKey.substring(0, 6) + pairKey.substring(8); // Remove session ID without spaces.
            }
            else
            {
                // A key of any other length becomes a single space; TX GO keys come back
                // unchanged.
                pairKey = " ";
            }
        }

        return pairKey;
    }

    /**
     * Matching is case-insensitive. Any char outside this table yields '?', which both callers
     * treat as rejection.
     */
    private static char convertToPairchar(char toConvert)
    {
        switch (Character.toUpperCase(toConvert)) {
            case 'T':
                return '7';
            case 'U':
                return '9';
            case 'B':
                return '5';
            case 'M':
                return 'D';
            case 'N':
                return '6';
            case 'V':
                return '4';
            case 'Y':
                return '8';
            case 'J':
                return '2';
            case 'K':
                return '3';
            case 'C':
                return 'C';
            case 'I':
                return 'F';
            case 'F':
                return '1';
            case 'G':
                return 'A';
            case 'H':
                return 'B';
            case 'D':
                return '0';
            case 'E':
                return 'E';
            default:
                return PAIR_CHAIR_UNKNOWN;
        }
    }
}
