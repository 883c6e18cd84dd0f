/*
 * Declares sending one picture, with its path, creation ticks and description, to an on-board
 * computer, with the result reported through a callback.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;

public interface PictureCommunicationTarget {
    void sendImageMessage(long itemId, int obcId, String picturePath, long creationDateTicks, String pictureDescription, ICommunicationCallback callback);
}
