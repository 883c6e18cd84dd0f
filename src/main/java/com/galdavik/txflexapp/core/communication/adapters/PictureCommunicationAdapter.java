/*
 * Sends an image message to the on-board computer chosen by obcId. ImageMessageXmlGeneration
 * returns a pair: its first element is what gets sent and its second is what gets logged. Nothing
 * is sent if the pair or either of its elements is null.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import androidx.core.util.Pair;

import app.comm.callback.Callback;
import app.dispatch.DefaultMessageDispatcher;
import bluetooth.control.ObcCommunicationControl;

import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.xml.ImageMessageXmlGeneration;

public class PictureCommunicationAdapter extends CommunicationAdapterBase implements PictureCommunicationTarget {
    private static final String TAG = "PictureCommunicationAdapter";

    @Override
    public void sendImageMessage(long itemId, int obcId, String picturePath, long creationDateTicks, String pictureDescription, ICommunicationCallback callback) {
        Pair<String, String> imageModel = ImageMessageXmlGeneration.generateImageMessage(itemId, picturePath, creationDateTicks, pictureDescription);
        if (imageModel != null && imageModel.first != null && imageModel.second != null) {
            logSendXml(TAG, imageModel.second);
            // The callback is cast to Callback, so the argument must also implement Callback or a
            // ClassCastException follows. It is both registered with DefaultMessageDispatcher and
            // passed directly to sendMessage.
            ObcCommunicationControl.getInstance().sendMessage(imageModel.first, obcId, DefaultMessageDispatcher.register((Callback) callback), (Callback) callback, "Image");
        }
    }
}
