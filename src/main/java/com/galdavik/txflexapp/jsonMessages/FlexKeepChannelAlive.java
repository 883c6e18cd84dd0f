/*
 * Keep-alive message that bundles status blocks for the server: alive time, Bluetooth link,
 * network, push channel, hardware and a KPI comment. It is built only through the nested builder,
 * whose setters each store one part and return the builder for chaining. build() then copies every
 * field into the message through the private constructor. Parts never set stay null, or 0 for the
 * time, and Gson names each field in the JSON by its annotation.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;

import java.io.Serializable;

public class FlexKeepChannelAlive extends BaseMessage implements Serializable {

    private final static String                     TAG                                 = "FlexKeepChannelAlive";

    @SerializedName("ChannelAliveTime")             private long channelAliveTime;
    @SerializedName("FlexDeviceBluetoothDetails")   private FlexBluetoothDeviceDetails flexBluetoothDeviceDetails;
    @SerializedName("NetworkDetails")               private NetworkDetails networkDetails;
    @SerializedName("ChannelInformation")           private ChannelInformation channelInformation;
    @SerializedName("HardWareDetails")              private HardwareDetails hardwareDetails;
    @SerializedName("Comment")                      private KeepChannelAliveComment keepChannelAliveComment;
    /**
     * Marked transient, so both Gson and Java serialization skip it despite the annotation.
     * Nothing in this class assigns it, so it reads false.
     */
    @SerializedName("IsSucceeded")                  private transient boolean isSucceeded;




    /**
     * Copies the builder's fields once, so later builder calls do not change this message. The
     * part objects themselves are shared by reference.
     */
    private FlexKeepChannelAlive(final FlexKeepChannelAliveBuilder flexKeepChannelAliveBuilder) {

        super();

        this.channelAliveTime = flexKeepChannelAliveBuilder.channelAliveTime;
        this.flexBluetoothDeviceDetails = flexKeepChannelAliveBuilder.flexBluetoothDeviceDetails;
        this.networkDetails = flexKeepChannelAliveBuilder.networkDetails;
        this.channelInformation = flexKeepChannelAliveBuilder.channelInformation;
        this.hardwareDetails = flexKeepChannelAliveBuilder.hardwareDetails;
        this.keepChannelAliveComment = flexKeepChannelAliveBuilder.keepChannelAliveComment;
    }




    public long getChannelAliveTime() {
        return channelAliveTime;
    }




    public FlexBluetoothDeviceDetails getFlexBluetoothDeviceDetails() {
        return flexBluetoothDeviceDetails;
    }




    public HardwareDetails getHardwareDetails() {
        return hardwareDetails;
    }




    public KeepChannelAliveComment getKeepChannelAliveComment() {
        return keepChannelAliveComment;
    }




    public NetworkDetails getNetworkDetails() {
        return networkDetails;
    }




    public boolean isSucceeded() {
        return isSucceeded;
    }




    /**
     * Only writes a debug log; the message has no handling of its own here.
     */
    @Override
    public void processMessage() {
        Log.d(TAG, "Processing message FlexKeepChannelAlive");
    }




    @Override
    public String toString() {
        // Omits the comment and the isSucceeded flag, and relies on each part's own toString for
        // the nested values.
        return "FlexKeepChannelAlive{" +
                "channelAliveTime=" + channelAliveTime +
                ", flexBluetoothDeviceDetails=" + flexBluetoothDeviceDetails +
                ", networkDetails=" + networkDetails +
                ", channelInformation=" + channelInformation +
                ", hardwareDetails=" + hardwareDetails + '}';
    }




    /**
     * Fields are package-private with no defaults, so a fresh builder produces a message with null
     * parts and zero time. The same builder can call build() again to yield another message with
     * its current values.
     */
    public static class FlexKeepChannelAliveBuilder {

        long channelAliveTime;
        FlexBluetoothDeviceDetails flexBluetoothDeviceDetails;
        NetworkDetails networkDetails;
        ChannelInformation channelInformation;
        HardwareDetails hardwareDetails;
        KeepChannelAliveComment keepChannelAliveComment;




        public FlexKeepChannelAlive build() {
            return new FlexKeepChannelAlive(this);
        }




        public FlexKeepChannelAliveBuilder channelAliveTime(long channelAliveTime) {
            this.channelAliveTime = channelAliveTime;
            return this;
        }




        public FlexKeepChannelAliveBuilder channelInformation(ChannelInformation channelInformation) {
            this.channelInformation = channelInformation;
            return this;
        }




        /**
         * Named differently from its field; it sets the part serialized as "Comment".
         */
        public FlexKeepChannelAliveBuilder commentDetails(KeepChannelAliveComment keepChannelAliveComment) {
            this.keepChannelAliveComment = keepChannelAliveComment;
            return this;
        }




        public FlexKeepChannelAliveBuilder flexBluetoothDeviceDetails(FlexBluetoothDeviceDetails flexBluetoothDeviceDetails) {
            this.flexBluetoothDeviceDetails = flexBluetoothDeviceDetails;
            return this;
        }




        public FlexKeepChannelAliveBuilder hardwareDetails(HardwareDetails hardwareDetails) {
            this.hardwareDetails = hardwareDetails;
            return this;
        }




        public FlexKeepChannelAliveBuilder networkDetails(NetworkDetails networkDetails) {
            this.networkDetails = networkDetails;
            return this;
        }
    }
}
