/*
 * Holds the resource ids for one tab: icons for its normal and pressed states and its text, in
 * public mutable int fields.
 */
package com.velvatec.android.app.model;

public class IndexTabInfo {

    public int iconResIDNormal;

    public int iconResIDPress;

    public int textResID;

    public IndexTabInfo(int iconResIDNormal, int iconResIDPress, int textResID) {
        this.iconResIDNormal = iconResIDNormal;
        this.iconResIDPress = iconResIDPress;
        this.textResID = textResID;
    }

}
