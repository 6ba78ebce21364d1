/*
 * Serializable holder for an account entry: two door numbers, a contact name and mobile, a room
 * name, and the theExistDoorno flag. The String fields stay null until set, and the accessors pass
 * values through unchanged. Several field names match PropertyInfoBean, but the two classes share
 * no type.
 */
package com.torroren.ygzj.core.service.entity;

import java.io.Serializable;

public class ItemAccountBean implements Serializable {

    private String doorno;
    private String newDoorno;
    private String contactsName;
    private String contactsMobile;
    private String theRoomName;
    /**
     * A primitive boolean, so it reads false until it is set, never null.
     */
    private boolean theExistDoorno;

    public String getDoorno() {
        return doorno;
    }

    public void setDoorno(String doorno) {
        this.doorno = doorno;
    }

    public String getNewDoorno() {
        return newDoorno;
    }

    public void setNewDoorno(String newDoorno) {
        this.newDoorno = newDoorno;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsMobile() {
        return contactsMobile;
    }

    public void setContactsMobile(String contactsMobile) {
        this.contactsMobile = contactsMobile;
    }

    public String getTheRoomName() {
        return theRoomName;
    }

    public void setTheRoomName(String theRoomName) {
        this.theRoomName = theRoomName;
    }

    /**
     * The is-prefix follows the JavaBean naming for boolean getters.
     */
    public boolean isTheExistDoorno() {
        return theExistDoorno;
    }

    public void setTheExistDoorno(boolean theExistDoorno) {
        this.theExistDoorno = theExistDoorno;
    }
}
