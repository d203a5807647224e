/*
 * Holds one shariah history entry: status, reference, source, date and application strings plus an
 * active flag, with getters and chained setters.
 */
package com.norraren.main.model;

public class ShariahHistoryModel {
    /*
    Model for shariah history list
     */

    public String status = "";
    public String reference = "";
    /**
     * active is the one field here that starts true, so an entry counts as active until
     * setActive(false) is called; the strings all start empty.
     */
    public boolean active = true;
    public String source = "";
    public String date = "";
    public String application = "";

    public ShariahHistoryModel(){}

    //getter
    public String getStatus() {
        return status;
    }

    public String getReference() {
        return reference;
    }

    public boolean isActive(){
        return active;
    }

    public String getSource(){
        return source;
    }

    public String getDate() {
        return date;
    }

    public String getApplication() {
        return application;
    }

    //setter
    public ShariahHistoryModel setStatus(String status) {
        // Each setter returns this, so new ShariahHistoryModel().setStatus(s).setActive(false)
        // builds an entry in one expression.
        this.status = status;
        return this;
    }

    public ShariahHistoryModel setReference(String reference) {
        this.reference = reference;
        return this;
    }

    public ShariahHistoryModel setActive(boolean active){
        this.active = active;
        return this;
    }

    public ShariahHistoryModel setSource(String source){
        this.source = source;
        return this;
    }

    public ShariahHistoryModel setDate(String date) {
        this.date = date;
        return this;
    }

    public ShariahHistoryModel setApplication(String application) {
        this.application = application;
        return this;
    }
}
