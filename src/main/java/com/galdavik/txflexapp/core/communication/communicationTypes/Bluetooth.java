package com.galdavik.txflexapp.core.communication.communicationTypes;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.bluetooth.BluetoothConnectionType;
import com.galdavik.txflexapp.core.communication.bluetooth.BluetoothHeader;
import com.galdavik.txflexapp.core.communication.bluetooth.encoding.BluetoothHeaderDecoder;
import com.galdavik.txflexapp.core.communication.protocols.ObcCommunicationProtocolInterface;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.EncodeZipUtility;
import app.events.SharedPreferencesWrapper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.UUID;

import org.json.JSONObject;

/**
 *  This is the bluetooth communication type class.
 */
public final class Bluetooth implements ObcCommunicationType
{
    private static final String LOG_TAG = Bluetooth.class.getSimpleName();


    private static BluetoothAdapter bluetoothAdapter;

    /*
     * Transfer and slice state of the received logging data
     */

    private int miPreviousTransferId = 0;
    private int miPreviousSentTransferId = 0;

    private short msPreviousSlice = 0;
    private short msPreviousSentSlice = 0;

    // EOT (End Of Transmission) retry counter
    private long noEndOfTransmissionTry = 0;

    /*
     * blue tooth controls and generic definition
     */
    private static BluetoothThread bluetoothThread;
    private static final Object BLUETOOTH_THREAD_LOCK = new Object();

    private ObcCommunicationProtocolInterface communicationProtocolInterface;

    private static final int MAX_SLICE_SIZE = 250000;

    private String deviceName = "";

    /**
     * Default constructor
     */
    public Bluetooth()
    {

    }

    // aggregated (zipped) slices of the current transfer
    byte[] mSliceData = null;

    /**
     * This is the desired implementation of abstract method 'setupCommunication' of 'ObcCommunicationType' interface
     *
     * @param _deviceName input parameter with the bluetooth device name or MAC address
     * @param _communicationProtocolInterface input parameter with the communication protocol implementation
     */
    @Override
    public void setupCommunication(String _deviceName,ObcCommunicationProtocolInterface _communicationProtocolInterface)
    {
        this.deviceName = _deviceName;
        this.communicationProtocolInterface = _communicationProtocolInterface;

        // find the default adapter to connect with
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter != null)
        {
            String sBthMac = getBluetoothMacAddress();

            // add debug message to include details regarding Bluetooth MAC Address
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Bluetooth setupCommunication connecting with: " + this.deviceName + " - this device is " + bluetoothAdapter.getName() + " - MAC " + sBthMac);

            // Save the bluetooth ID in the shared preferences
            saveBluetoothMacAddress(sBthMac);

            // start the thread to manage the connection and perform transmissions
            this.startBluetoothThread();
        }
        else
        {
            Log.e(LOG_TAG, "Default bluetooth adapter is null!");
        }
    }

    /**
     * This is the implementation of 'disconnect' method to disconnect bluetooth device from the current communication
     */
    public void disconnect(){
        synchronized (BLUETOOTH_THREAD_LOCK) {
            if(this.bluetoothThread != null){
                this.bluetoothThread.disconnect();
                Log.v(LOG_TAG, "disconnect bluetooth thread");
            }else{
                Log.v(LOG_TAG, "disconnect: bluetooth thread is null");
            }
        }
    }

    /**
     * This is the desired implementation of abstract method 'stop' of 'ObcCommunicationType' interface
     */
    public void stop() {
        this.stopBluetooth();
    }

    /**
     * This is the implementation of 'stopBluetooth' method to cancel the device discovery in controlled way
     */
    private void stopBluetooth(){
        Log.v(LOG_TAG, "stop bluetooth");

        synchronized (BLUETOOTH_THREAD_LOCK) {
            try {
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY,"Stopping bluetooth detection");

                if(bluetoothThread != null) {
                    Log.v(LOG_TAG, "stopBluetooth: stopping bluetooth");
                    bluetoothThread.isRunning = false;
                    bluetoothThread.cancel();
                    bluetoothThread.interrupt();
                }else{
                    Log.v(LOG_TAG, "stopBluetooth: bluetooth thread is null");
                }
            } catch (Exception exc) {
                Log.e(LOG_TAG, "Exception while stopping bluetooth", exc);
            }
        }
    }

    /**
     * This is the implementation of 'isConnected' method to check whether the bluetooth communication established or not
     *
     * @return returns true if the bluetooth communication is established else false
     */
    @Override
    public boolean isConnected(){
        synchronized (BLUETOOTH_THREAD_LOCK) {
            return ((bluetoothThread != null) && (bluetoothThread.bluetoothConnected));
        }
    }

    /**
     * This is the implementation of 'write' method which sends byte data to the connected device.
     *
     * @param _data input parameter with byte data which is to be sent
     */
    public void write(byte[] _data)
    {
        synchronized (BLUETOOTH_THREAD_LOCK) {
            if (bluetoothThread != null) {
                bluetoothThread.write(_data);
            }
        }
    }

    /**
     * This is the implementation of write method to sent byte data to paired device.
     *
     * @param _data input parameter with byte data which is to be sent
     * @param _sCanIdTag input parameter which represents the CAN-ID
     */
    public void write(byte[] _data, String _sCanIdTag) {
        synchronized (BLUETOOTH_THREAD_LOCK) {
            if (bluetoothThread != null) {
                bluetoothThread.write(_data, _sCanIdTag);
            }
        }
    }

    /**
     * This is the desired implementation of abstract method 'getTargetDeviceMacAddress' of 'ObcCommunicationType' interface
     *
     * @return returns the mac address of the target device.
     */
    @Override
    public String getTargetDeviceMacAddress() {
        synchronized (BLUETOOTH_THREAD_LOCK) {
            String macAddress = null;

            if (bluetoothThread != null && bluetoothThread.bluetoothDevice != null) {
                macAddress = bluetoothThread.bluetoothDevice.getAddress();
            }

            return macAddress;
        }
    }

    /**
     * This is the implementation of  write method to sent JSONObject data.
     *
     * @param jsonObject input parameter with jsonObject
     */
    public void write(JSONObject jsonObject)
    {
        try {
            write(jsonObject.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException exc) {
            Log.e(LOG_TAG, "Exception while sending data", exc);
        }
    }

    /**
     * This is the implementation of 'getBluetoothMacAddress' method to get BlueTooth MAC address
     *
     * @return returns the bluetooth MAC address.
     */
    private String getBluetoothMacAddress()
    {
        return (23 > Build.VERSION.SDK_INT) ? bluetoothAdapter.getAddress() : Settings.Secure.getString(FlexApplication.getAppContext().getContentResolver(), "bluetooth_address");
    }

    /**
     * This is the implementation of 'saveBluetoothMacAddress' method to save bluetooth MAC address in shared preferences
     *
     * @param _bthMacAddress input parameter with bluetooth MAC address to save
     */
    private void saveBluetoothMacAddress(String _bthMacAddress)
    {
        // save the MAC address to shared preferences if it is exists
        if ((this.bluetoothAdapter.getDefaultAdapter() != null) && (_bthMacAddress != null) && (_bthMacAddress.length() > 0))
        {

            // Save the new status in the shared preferences
            SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());

            sharedPreferencesWrapper.putToSharedPreferences("MacBth", _bthMacAddress);
        }
    }


    /**
     * This is the implementation of 'startBluetoothThread' method to create and start new thread for bluetooth communication establishing-data sending-receiving
     */
    private void startBluetoothThread()
    {
        synchronized (BLUETOOTH_THREAD_LOCK) {
            // It means it is not null
            if (bluetoothThread != null) {

                bluetoothThread.bluetoothConnected = false;

                // now verify if the thread is actually running
                if (!bluetoothThread.isRunning) {
                    // it seems we end up here, it means the thread went haywire
                    Log.e(LOG_TAG, "Bluetooth thread initialized, but not running. Interrupting and re-creating bluetooth thread.");
                }

                // the existing thread is bound to the previous device and protocol, so stop and re-create it
                bluetoothThread.isRunning = false;
                bluetoothThread.cancel();
                bluetoothThread.interrupt();
                bluetoothThread = null;
            }

            if (bluetoothThread == null) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "Creating the bluetooth thread");

                // create and start the thread to manage the connection and perform transmissions
                bluetoothThread = new BluetoothThread();

                bluetoothThread.start();
            }
        }
    }

    /**
     * This is the implementation of 'logDataAddedInSocket' method to filter the byte array from incomplete transfer(s)
     * and in case of large size message transfers, is used to aggregate the slices and log the complete message
     *
     * @param _data - byte array from stream
     * @return false if the frame is incomplete or invalid, true otherwise
     * @throws UnsupportedEncodingException
     */
    boolean logDataAddedInSocket(byte[] _data) throws UnsupportedEncodingException
    {
        boolean bReturn = true;

        byte[] data = _data;

        int iStartSOH = EncodeZipUtility.getStartOfHeaderIndex(data, 0);

        // if no SOH is found, we simply return
        if(iStartSOH == -1) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY, "No SOH found, current amount of bytes received: " + data.length);
            return true;
        }

        // However if SOH is found, lets find out if there is EOT
        int iSecondSOH = EncodeZipUtility.getStartOfHeaderIndex(data, iStartSOH + 1);

        // if there is really a second SOH (which can be inside the header)
        if(iSecondSOH != -1){

            // now be double sure that there is no end to transmission up to the second SOH
            int iEot = EncodeZipUtility.getEndOfTransmissionIndex(data, iStartSOH, iSecondSOH);

            // however if there is a second SOH but out of the scope of the first, it is a new transmission which start,
            // and we can drop the previous one and start directly the other transmission
            if(iEot == -1) {

                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY, String.format("Second SOH found. First frame has no EOT, skipping previous frame of %d bytes.", (iSecondSOH - iStartSOH)));

                byte[] tmp  = new byte[data.length - iSecondSOH];

                System.arraycopy(data, iSecondSOH, tmp, 0,  (data.length - iSecondSOH));

                return logDataAddedInSocket(tmp);
            }
        }

        // Get the EOT from the start of the first SOH
        int iEot = EncodeZipUtility.getEndOfTransmissionIndex(data, iStartSOH);

        // check if there is only a starting SOH
        if(iEot == -1 ) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY, "No EOT found, current amount of bytes received: " + data.length + ", retry count = " + this.noEndOfTransmissionTry);

            // count the retries so it is visible if this never finishes
            this.noEndOfTransmissionTry += 1;

            return false;
        }

        // if EOT was found, set the counter to zero again
        this.noEndOfTransmissionTry = 0;

        if(iStartSOH >= iEot)
        {
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.SKY,"EOT is found before SOH");
            return false;
        }

        byte[] cmdline = this.extractHeaderAndData(data, iStartSOH, iEot);

        BluetoothHeader bluetoothHeader = BluetoothHeaderDecoder.extractAndDecodeHeader(cmdline);

        if(bluetoothHeader == null) return true;

        if(bluetoothHeader.isFirstSlice())
        {
            int iUnzippedSize = bluetoothHeader.getUnzippedSizeInBytes();

            if ((iUnzippedSize < 0) || (iUnzippedSize == Integer.MAX_VALUE))
            {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Invalid unzipped size in header: " + iUnzippedSize);
                mSliceData = null;
                return false;
            }

            try
            {
                // Store the complete unencoded string length (will be used for printing out message
                mSliceData = new byte[iUnzippedSize + 1];
            }
            catch(OutOfMemoryError oome)
            {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Unable to allocate " + iUnzippedSize + " bytes for the transfer");
                mSliceData = null;
                return false;
            }
        }

        if(bluetoothHeader.hasData())
        {
            if(mSliceData == null)
            {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Slice received without a first slice");
                return false;
            }

            try
            {
                // this is done to add the zipped parts
                System.arraycopy(cmdline, 16, mSliceData, (bluetoothHeader.getCurrentSlice() - 1) * MAX_SLICE_SIZE, bluetoothHeader.getZippedSizeInBytes());
            }
            catch(ArrayIndexOutOfBoundsException arre)
            {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception: while loggin - System.arrayCopy " + arre.getMessage());
                return false;
            }
        }

        //do we have slice
        if(bluetoothHeader.isLastSlice() || !bluetoothHeader.hasData()) {

            msPreviousSlice = msPreviousSentSlice;

            if (bluetoothHeader.hasData()) {
                miPreviousSentTransferId = miPreviousTransferId = bluetoothHeader.getTransferId();

                byte[] unZipped = EncodeZipUtility.unzipdata(mSliceData, bluetoothHeader.getUnzippedSizeInBytes());

                int i = 0;
                while (i < unZipped.length && unZipped[i] != 0) {
                    i++;
                }

                // extract the String from the unzipped data
                String sMessage = new String(unZipped, 0, i, "UTF-8");

                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Added in Socket to dispatch: " + sMessage); // LOGGING
            }
        }

        return bReturn;
    }

    /**
     * This is the implementation of 'extractHeaderAndData' method to retrieve header + data by removing SOH and EOT bytes.
     *
     * @param _data
     * @param iStartSOH
     * @param iEot
     * @return byte[] (header and data)
     */
    private byte[] extractHeaderAndData(byte [] _data, int iStartSOH, int iEot)
    {
        // Create a sub array without the [SOH, EOT]
        byte[] tmp  = new byte[(iEot - iStartSOH-1)];
        System.arraycopy(_data,iStartSOH+ 1,tmp,0,(iEot - iStartSOH-1));
        return EncodeZipUtility.decode(tmp);
    }

    /**
     * This is the implementation of 'BluetoothThread' class of bluetooth communication
     */
    class BluetoothThread extends Thread {
        private BluetoothSocket bluetoothSocket;

        private BufferedInputStream inputStream;
        private BufferedOutputStream outputStream;

        boolean bluetoothConnected = false;
        boolean isRunning = true;
        String previousRunMessage = "";
        String previousMessage    = "";
        private long socketDisconnectInterval = System.currentTimeMillis();
        private static final long GC_CALL_INTERVAL = 180000;

        private final BluetoothDevice bluetoothDevice;

        /**
         * Constructor
         */
        public BluetoothThread()
        {
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(Bluetooth.this.deviceName);
        }

        /**
         * This is the implementation of 'run' method of the 'BluetoothThread' class
         */
        @Override
        public void run()
        {
            byte[] data = new byte[0];

            // A thread that will stay up and running during the phone operation.
            // A check will be done at every run, to see in case the tablet is not
            // anymore connected. At that point, before retrying, just wait a bit and
            // after that, re-connect and do the initialization.
            // slightly more favorable priority than default
            android.os.Process.setThreadPriority(-1);

            String currentThreadName = Thread.currentThread().getName();
            Thread.currentThread().setName("BthThread_" + currentThreadName);

            // infinite loop while the thread has to run.
            while (isRunning)
            {

                // if we are not connected, just connect to the device
                if (!bluetoothConnected) {
                    data = this.performConnectToDevice(data);
                }
                else
                {
                    // now let's try to read data from it
                    try {
                        // read entire buffer and check for new characters
                        byte[] inData = this.readFromInputStream(data);

                        // evaluate lengths to see if we should process the input
                        if (data.length != inData.length) {
                            data =  this.processBuffer(data, inData);
                        }

                        // wait a bit before taking again the data
                        sleep(50);
                    }
                    catch (Exception exc)
                    {
                        if((exc.getMessage() != null) && (exc.getMessage().compareTo(previousRunMessage) != 0))
                        {
                            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Exception reading the data so retrying the connection: " + exc.toString());
                            previousRunMessage = exc.getMessage();
                        }

                        // if there is an exception, try to close and reset the connection
                        cancel();

                        bluetoothConnected = false;

                        Log.e(LOG_TAG, "Exception during run", exc);

                        Bluetooth.this.communicationProtocolInterface.pairingChanged(bluetoothConnected, ObcCommunicationControl.getInstance().getConnectionState());
                    }
                }
            }

            Log.v(LOG_TAG, "Stopped!");
        }

        /**
         * This is the implementation of 'performConnectToDevice' method to initiate the bluetooth connection with the paired device
         *
         * @param _data input parameter to save data
         * @return byte data received from connected device
         */
        private byte[] performConnectToDevice(byte[] _data)
        {
            byte data[] = _data;
            try
            {
                boolean connected = this.connectToDevice();
                if (connected) {
                    data = new byte[0];
                }
            }
            catch (Exception exc)
            {
                Log.e(LOG_TAG, "Exception during run", exc);

                if((exc.getMessage() != null) && (exc.getMessage().compareTo(previousRunMessage) != 0))
                {
                    LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Exception trying to create the sockets to connect: " + exc.toString());
                    previousRunMessage = exc.getMessage();
                }

                Log.d(LOG_TAG, "exception trying to connect");

                this.cancel();
            }
            return data;
        }

        /**
         * This is the implementation of 'processBuffer' method to process data buffer received from connected device
         *
         * @param _data input parameter of byte array to save received data from bluetooth device to process further
         * @param _inData input parameter represents received data from bluetooth device through bluetooth connection
         * @return byte array of data received from device
         */
        private byte[] processBuffer(byte[] _data, byte[] _inData)
        {
            byte data[] = _data;

            byte[] inData = _inData;

            if ((inData.length != 0) && (_data.length != inData.length))
            {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY, String.format("Processing all data %d characters, %d new", inData.length, (inData.length - _data.length)));

                // if we could not process all the data, then save it in the buffer! it will be processed at next run
                if (!this.processData(inData))
                {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "The data has not been fully processed, saving up " + inData.length + " for next try");
                    data = inData;
                }
                else
                {
                    // ok, we processed all the data!
                    data = new byte[0];
                }
            }
            return data;
        }

        /**
         * This is the implementation of 'readFromInputStream' method to read data from inputstream of bluetooth connection
         *
         * @param _data input parameter of byte array to get appended with received data from device
         * @return byte array of data received from device
         * @throws IOException
         * @throws InterruptedException
         */
        private byte[] readFromInputStream(byte[] _data) throws IOException, InterruptedException
        {
            byte data[] = _data;

            // do not execute logic as long as data is coming.
            // in case there is data to be read from the buffered input stream
            while (inputStream.available() > 0)
            {
                // create temporary buffer, because we will append the new data into the vector
                byte[] tmp;

                Log.v(LOG_TAG, "reading for data: ");

                // get the new buffer to read the data from the socket
                int length = inputStream.available();
                byte[] buffer = new byte[length];

                Log.v(LOG_TAG, "bytes to read: " + inputStream.available() + " real size " + length);

                // read the bytes
                int amountOfRead = inputStream.read(buffer);

                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY, String.format("Bluetooth received %d bytes - total buffer contains %d bytes", amountOfRead, (amountOfRead + data.length)));

                // now append the data in the temporary buffer
                tmp = new byte[data.length + length];

                if (data.length > 0) {
                    System.arraycopy(data, 0, tmp, 0, data.length);
                }

                // let's concatenate the two temp arrays
                System.arraycopy(buffer, 0, tmp, data.length, length);

                // now set it as the local variable!
                data = tmp;

                // check the last element to read
                byte lastByte = buffer[length - 1];

                // wait a bit for data to be received!
                this.waitForInputStream(lastByte);
            }
            return  data;
        }

        /**
         * This is the implementation of 'waitForInputStream' method to wait or pause the thread to read data
         *
         * @param _lastByte input parameter of last byte in received data
         * @throws InterruptedException
         * @throws IOException
         */
        private void waitForInputStream(byte _lastByte) throws InterruptedException, IOException
        {
            // sleep a bit before checking again. and wait again for more data.
            sleep(10);

            // and let's check the last element
            // if the last element of the content is and END-OF-TRANSMISSION
            if (4 == _lastByte) // 4= EOT in decimal ASCII code
            {
                // under this condition the wait for large buffers is skipped
                // just continue reading!
                Log.v(LOG_TAG, "Under this condition the wait for large buffers is skipped.");
            }
            else // the buffer is not completely received yet. We can only proceed if we have a full message!
            {
                int iCounter = 0;

                // wait for more data to be provided
                while ((inputStream.available() == 0) && (iCounter < 100))
                {
                    iCounter ++;

                    // wait a bit at every run
                    if (iCounter == 1) Log.v(LOG_TAG, "We are in the wait for InStream data");

                    // wait another time.
                    Thread.sleep(50);
                }

                Log.v(LOG_TAG, String.format("waitForInputStream - %d bytes available", inputStream.available()));
            }
        }

        /**
         * This is the implementation of 'connectToDevice' method to connect to the paired bluetooth device
         *
         * @return returns true if the connection established successfully else false
         * @throws Exception
         */
        private boolean connectToDevice() throws Exception
        {
            // wait a bit before trying to connect
            this.sleep(5000);

            // and in the meantime, if the device name has not been changed, here perform the check
            if (deviceName.isEmpty() ) {
                return false;
            }

            Log.v(LOG_TAG, "connecting to address: " + deviceName);

            // now check if the socket is null or not or current state actually is not connected.
            if (bluetoothSocket != null )
            {
                this.cancel();
            }

            // create a new socket for the configured connection type
            createBluetoothSocket();

            // we do not need any discovery mode now
            synchronized (bluetoothAdapter) {
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
            }

            this.sleep(5000);

            // in case we got a socket, and we can connect to it, then we're done!
            if(connect())
            {
                this.bluetoothConnected = true;

                Bluetooth.this.communicationProtocolInterface.connectionMade();

                return true;
            }
            else {
                this.cancel();

                return false;
            }
        }

        /**
         * This is the implementation of 'createBluetoothSocket' method to create socket for bluetooth connection
         *
         * @throws Exception
         */
        private void createBluetoothSocket() throws Exception
        {
            Log.v(LOG_TAG, "connecting to address: " + deviceName);

            BluetoothConnectionType bluetoothConnectionType = ObcCommunicationControl.getInstance().getBluetoothConnectionType();

            // 00001101-0000-1000-8000-00805f9b34fb is the UUID for Serial Port Profile (SPP)
            switch (bluetoothConnectionType)
            {
                case HAX:
                    // hidden function giving direct access to the socket on channel 5
                    // *** and of course, this may cause problems if not anymore there in the future!
                    Log.v(LOG_TAG, "Bluetooth socket from createInsecureRfcommSocket (HAX)");
                    Method createInsecureSocket = bluetoothDevice.getClass().getMethod("createInsecureRfcommSocket", new Class[] {int.class});
                    bluetoothSocket = (BluetoothSocket)createInsecureSocket.invoke(bluetoothDevice, Integer.valueOf(5));
                    break;
                case SECURE:
                    Log.v(LOG_TAG, "Bluetooth socket from createRfcommSocketToServiceRecord");
                    bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(
                            UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                    break;
                case INSECURE:
                    Log.v(LOG_TAG, "Bluetooth socket from createInsecureRfcommSocketToServiceRecord");
                    bluetoothSocket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(
                            UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                    break;
                default:
                    break;
            }
        }

        public void disconnect(){
            if(!bluetoothConnected) return;
            this.bluetoothConnected = false;
            this.cancel();
            Bluetooth.this.communicationProtocolInterface.pairingChanged(bluetoothConnected, ObcCommunicationControl.getInstance().getConnectionState());
        }

        /**
         * This is the implementation of 'connect' method to connect to the paired bluetooth device
         *
         * @return returns true if the connection established successfully else false
         */
        private boolean connect()
        {
            boolean connected = false;

            // if the socket is not set up yet, sorry, no chance
            if (this.bluetoothSocket == null)
            {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Connect cannot happen because socket is null");
                return connected;
            }

            // now try to connect.
            try
            {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "Bluetooth before connect mode " + bluetoothAdapter.getScanMode());

                bluetoothSocket.connect();

                // double check - for debugging purposes
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "Bluetooth after connect, is connected = " +  bluetoothSocket.isConnected());

                // get the (incoming) and outgoing data stream (producer and consumer).
                // for outgoing, this is the receiver and vice versa
                this.inputStream = new BufferedInputStream(bluetoothSocket.getInputStream());
                this.outputStream = new BufferedOutputStream(bluetoothSocket.getOutputStream());

            }
            catch (Exception exc)
            {
                if((exc.getMessage() != null) && (exc.getMessage().compareTo(this.previousMessage) != 0))
                {
                    // in case the message is not null, print a log message.
                    LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Exception trying to connect: " + exc.toString());
                    this.previousMessage = exc.getMessage();
                }

                Log.e(LOG_TAG, "Exception while connecting", exc);

                // if a socket was created, close it!
                try {
                    bluetoothSocket.close();
                    bluetoothSocket = null;
                }
                catch (IOException ioexc) {
                    Log.e(LOG_TAG, "Exception while closing the bluetooth socket: " + ioexc.getMessage(), ioexc);
                }

                long elapsedTime = System.currentTimeMillis() - socketDisconnectInterval;

                // log  elapsed time
                Log.v(LOG_TAG,"GC req interval "+Long.toString(elapsedTime));

                if(elapsedTime > GC_CALL_INTERVAL){
                    Runtime.getRuntime().gc();
                    Log.v(LOG_TAG,"GC requested for dangling socket collection..");
                    socketDisconnectInterval = System.currentTimeMillis();
                }

                return connected;
            }

            // request the gc to collect any leaks if the connection is successfully established
            Runtime.getRuntime().gc();

            connected = true;

            return connected;
        }

        /**
         * This is the implementation of 'write' method to sent the data to the Tablet. So this method is on the client
         * side of the bluetooth comm.
         *
         * @param _data input parameter with byte data which is to be sent
         */
        public void write(byte[] _data)
        {
            this.writeToSocket(_data, "--");
        }

        /**
         * This is the implementation of 'write' method to sent the data to the Tablet. So this method is on the client
         * side of the bluetooth comm.
         *
         * @param _data input parameter with byte data which is to be sent
         * @param _sCanIdTag input parameter which represents the CAN-ID
         */
        public void write(byte[] _data, String _sCanIdTag)
        {
            this.writeToSocket(_data, _sCanIdTag);
        }

        /**
         * This is the implementation of 'writeToSocket' method to sent the data to the Tablet. So this method is on the client
         * side of the bluetooth comm.
         *
         * @param _data input parameter with byte data which is to be sent
         * @param _sCanIdTag input parameter which represents the CAN-ID
         */
        public void writeToSocket(byte[] _data, String _sCanIdTag)
        {
            Log.v(LOG_TAG, "write");

            if (!this.bluetoothConnected)
            {
                return;
            }

            try
            {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.PROT_BINARY, "Sending data: " + _data.length + " bytes");

                // if the socket is initialized, and we got the status set to connected
                if (bluetoothSocket != null && bluetoothSocket.isConnected() && outputStream != null)
                {
                    outputStream.write(_data);
                    outputStream.flush();

                    if ((_sCanIdTag != null) && (!_sCanIdTag.contains("LOGGING")))
                    {
                        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Message written on Socket: " + _sCanIdTag); // LOGGING
                    }

                    // a successful write means the connection is up
                    if (ObcCommunicationControl.getInstance().isConnected() != true)
                    {
                        ObcCommunicationControl.getInstance().pairingChanged(true);

                        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Bluetooth pairingChanged to CONNECTED as data is been sent");
                    }

                    Log.v(LOG_TAG, "Sent data");
                }
                else
                {
                    Log.v(LOG_TAG, "The connection is lost, can't send data");
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "The connection is lost, can't send data");
                }
            }
            catch (Exception exc) // in case we can't write, update the connection status
            {
                // add warn data exception type
                LogUtility.logException(LOG_TAG, LogLevel.LOGLEVEL_INCREASED, LogType.SKY, "Exception trying to write data to the tx-sky", exc);

                this.bluetoothConnected = false;
                Bluetooth.this.communicationProtocolInterface.pairingChanged(bluetoothConnected, ObcCommunicationControl.getInstance().getConnectionState());
            }
        }

        /**
         * This is the implementation of 'cancel' method to close both the sockets and reset the values.
         */
        public void cancel()
        {
            Log.v(LOG_TAG, "Cancel");

            try
            {
                this.cleanupInputStream();

                this.cleanupOutputStream();

                this.closeBluetoothSocket();

                synchronized (bluetoothAdapter) {
                    if (bluetoothAdapter.isDiscovering()) {
                        bluetoothAdapter.cancelDiscovery();
                    }
                }
            }
            catch (Exception exc)
            {
                Log.e(LOG_TAG, "Exception during cancel: " + exc.getMessage(), exc);
            }
        }

        /**
         * This is the implementation of 'closeBluetoothSocket' method to close bluetooth socket
         */
        private void closeBluetoothSocket(){
            // clear this socket too
            if (bluetoothSocket != null)
            {
                try {
                    bluetoothSocket.close();
                }
                catch (Exception exc) {
                    Log.e(LOG_TAG, "Exception while closing socket: " + exc.getMessage(), exc);
                }

                this.bluetoothSocket = null;
            }
        }

        /**
         * This is the implementation of 'cleanupOutputStream' method to cleanup output stream
         */
        private void cleanupOutputStream(){
            if (outputStream != null)
            {
                try
                {
                    if (bluetoothSocket != null && bluetoothSocket.isConnected())
                    {
                        outputStream.flush();
                    }
                }
                catch (Exception exc)
                {
                    // ignored, the stream is closed below
                }
                finally
                {
                    try { outputStream.close(); } catch (IOException exc) { }
                }

                outputStream = null;
            }
        }

        /**
         * This is the implementation of 'cleanupInputStream' method to cleanup input stream
         */
        private void cleanupInputStream(){
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (Exception exc)
                {
                    Log.e(LOG_TAG, "Exception while closing in stream: " + exc.getMessage(), exc);
                }

                this.inputStream = null;
            }
        }

        /**
         * This is the implementation of 'processData' method to process the received data from connected bluetooth device
         *
         * @param _data input parameter with byte data to process
         * @return true if the data has been fully processed
         */
        boolean processData(byte[] _data)
        {
            return Bluetooth.this.communicationProtocolInterface.dataReceived(_data);
        }
    }
}
