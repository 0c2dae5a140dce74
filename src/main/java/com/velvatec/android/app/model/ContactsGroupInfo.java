/*
 * Holds one contacts group, a group name and its list of followed-person items, and also serves as
 * a Comparator that orders groups by name.
 */
package com.velvatec.android.app.model;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 通讯录Model
 */
public class ContactsGroupInfo implements Comparator<ContactsGroupInfo> {

    /**
     * 通讯录  组名称
     */
    private String gName;

    /**
     * 通讯录  好友列表
     */
    private ArrayList<MyAttendPersonalItem> list;

    public ArrayList<MyAttendPersonalItem> getList() {
        return list;
    }

    public void setList(ArrayList<MyAttendPersonalItem> list) {
        this.list = list;
    }


    public ContactsGroupInfo(){
    	
    }
    public ContactsGroupInfo(String gName, ArrayList<MyAttendPersonalItem> list)
    {

        this.gName = gName;
        this.list = list;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }


    @Override
    public String toString() {
        return "ContactsGroupInfo [gName=" + gName + ", list=" + list + "]";
    }

    /**
     * Sorts by gName with String.compareTo, which compares UTF-16 code units, so it is
     * case-sensitive: "Z" (90) sorts before "a" (97). Both names must be non-null, and the
     * instance doing the comparing uses neither of its own fields.
     */
    @Override
    public int compare(ContactsGroupInfo lhs, ContactsGroupInfo rhs) {
        return lhs.gName.compareTo(rhs.gName);
    }
}
