/*
 * One row of profile data: a key, title, display value and code, flags for header, editable and
 * contact rows, and an optional address JSONObject. The setters return this so a row can be built
 * in one chain, and the is-getters expose the flags.
 */
package com.norraren.main.model;

import org.json.JSONObject;

public class ProfileDetail {
    public int key = 0;
    public String title = "";
    public String value = "";
    public String valueCode = "";
    public boolean isHeader = false;   //whether this detail is header or normal
    public boolean isEditable = false; //whether this detail is editable or not
    public boolean isContact = false;
    /**
     * Null unless setAddressObj is called, so readers must allow for a missing address.
     */
    public JSONObject addressObj = null;

    public ProfileDetail(){ }

    public int getKey() {
        return this.key;
    }

    public String getTitle() {
        return this.title;
    }

    public String getValue() {
        return this.value;
    }

    public String getValueCode(){
        return this.valueCode;
    }

    public boolean isHeader() {
        return this.isHeader;
    }

    public boolean isContact() {
        return this.isContact;
    }

    public boolean isEditable() {
        return this.isEditable;
    }

    public JSONObject getAddressObj(){ return this.addressObj; }

    public ProfileDetail setKey(int key) {
        this.key = key;
        return this;
    }

    public ProfileDetail setTitle(String title) {
        this.title = title;
        return this;
    }

    public ProfileDetail setValue(String value) {
        this.value = value;
        return this;
    }

    public ProfileDetail setValueCode(String valueCode) {
        this.valueCode = valueCode;
        return this;
    }

    /**
     * setHeader, setContact and setEditable write the isHeader, isContact and isEditable fields
     * that the getters of the same names return.
     */
    public ProfileDetail setHeader(boolean header) {
        isHeader = header;
        return this;
    }

    public ProfileDetail setContact(boolean contact) {
        isContact = contact;
        return this;
    }

    public ProfileDetail setEditable(boolean editable) {
        isEditable = editable;
        return this;
    }

    public ProfileDetail setAddressObj(JSONObject addressObj) {
        this.addressObj = addressObj;
        return this;
    }
}
