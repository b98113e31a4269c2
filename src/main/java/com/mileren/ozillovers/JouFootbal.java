/*
 * Holds one list entry: an open picture stream, a view type and a picture number, as built by the
 * list activities.
 */
package com.mileren.ozillovers;

import java.io.InputStream;

public class JouFootbal {

    private InputStream imgLnk;
    private int viewType;
    private int imgnbr ;

    public JouFootbal(InputStream imgLnk,int viewType,int imgnbr) {
        this.imgLnk = imgLnk;
        this.viewType = viewType;
        this.imgnbr = imgnbr;
    }
    /**
     * Leaves the stream null and both numbers 0; imgnbr has no setter, so it stays 0.
     */
    public JouFootbal() {
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public InputStream getImg_p() {
        return imgLnk;
    }

    public void setImg_p(InputStream imgLnk) {
        this.imgLnk = imgLnk;
    }

    public int getImgnbr() {
        return imgnbr;
    }
}
