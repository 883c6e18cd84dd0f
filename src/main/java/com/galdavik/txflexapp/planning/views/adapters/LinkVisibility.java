/*
 * Mutable holder of three flags telling whether web, download and phone links should be shown,
 * each read and written through its own getter and setter.
 */
package com.galdavik.txflexapp.planning.views.adapters;

/**
 * Class that contains information if there is any link needed to be shown
 */
public final class LinkVisibility {

    private boolean isShowWeb;
    private boolean isShowDownl;
    private boolean isShowPhone;

    /**
     * All three start false, so each link stays hidden until its setter is called.
     */
    public LinkVisibility() {
        isShowWeb = false;
        isShowDownl = false;
        isShowPhone = false;
    }

    public boolean isShowWeb() {
        return isShowWeb;
    }

    public void setShowWeb(boolean isShowWeb) {
        this.isShowWeb = isShowWeb;
    }

    public boolean isShowDownl() {
        return isShowDownl;
    }

    public void setShowDownl(boolean isShowDownl) {
        this.isShowDownl = isShowDownl;
    }

    public boolean isShowPhone() {
        return isShowPhone;
    }

    public void setShowPhone(boolean isShowPhone) {
        this.isShowPhone = isShowPhone;
    }


}
