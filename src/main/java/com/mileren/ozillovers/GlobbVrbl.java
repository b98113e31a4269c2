/*
 * Keeps app-wide numbers and a flag in the Application object, which lasts as long as the app
 * process, so values set in one activity are seen in another; it only stores and returns them,
 * with no checks, limits or saving.
 */
package com.mileren.ozillovers;

import android.app.Application;

public class GlobbVrbl extends Application {
    /**
     * Five fields have package access, so code here can skip the setters; nbCount is private.
     */
    int val = 0 ;
    int valInterst = 0;
    int ValExit = 0;
    int ValExitInter = 0;
    boolean showInter = true;
    private int nbCount = 0;


    public int getNbCount() {
        return nbCount;
    }

    public void setNbCount(int nbCount) {
        this.nbCount = nbCount;
    }
    public int getVal() {
        return val;
    }
    public void setVal(int val) {
        this.val = val;
    }

    public int getValInterst() {
        return valInterst;
    }
    public void setValInterst(int valInterst) {
        this.valInterst = valInterst;
    }

    public boolean isShowInter() {
        return showInter;
    }
    public void setShowInter(boolean showInter) {
        this.showInter = showInter;
    }

    public int getValExit() {
        return ValExit;
    }
    public void setValExit(int valExit) {
        ValExit = valExit;
    }


    public int getValExitInter() {
        return ValExitInter;
    }
    public void setValExitInter(int valExitInter) {
        ValExitInter = valExitInter;
    }

}
