/*
 * Immutable event carrying the pictures whose status changed. The list is kept by reference, not
 * copied, so its contents can still change.
 */
package com.galdavik.txflexapp.events;

import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;

import java.util.List;

public final class PicturesUpdateStatusChangedEvent {
    private final List<PictureInfo> pictures;

    public PicturesUpdateStatusChangedEvent(List<PictureInfo> pictures) {
        this.pictures = pictures;
    }


    public List<PictureInfo> getPictures() {
        return pictures;
    }

}
