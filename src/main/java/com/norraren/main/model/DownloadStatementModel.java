/*
 * Holds one statement year, the types available for it as a JSON array, and a redirection flag
 * with EN and BM descriptions. Every setter returns this, so a model can be filled in one chained
 * expression.
 */
package com.norraren.main.model;

import org.json.JSONArray;

public class DownloadStatementModel {
    public String year = "";
    /**
     * Stays null until setType is called, so callers must check it before reading entries.
     */
    public JSONArray type = null;
    /**
     * A boxed Boolean: setRedirectionFlag accepts null, and unboxing a null returned by
     * getRedirectionFlag throws NullPointerException.
     */
    public Boolean redirectionFlag = false;
    public String redirectionDescriptionEN = "";
    public String redirectionDescriptionBM = "";

    public String getRedirectionDescriptionBM() {
        return redirectionDescriptionBM;
    }

    public String getRedirectionDescriptionEN() {
        return redirectionDescriptionEN;
    }

    public Boolean getRedirectionFlag() {
        return redirectionFlag;
    }

    public JSONArray getType() {
        return type;
    }

    public String getYear() {
        return year;
    }

    public DownloadStatementModel setRedirectionDescriptionBM(String redirectionDescriptionBM) {
        this.redirectionDescriptionBM = redirectionDescriptionBM;
        return this;
    }

    public DownloadStatementModel setRedirectionDescriptionEN(String redirectionDescriptionEN) {
        this.redirectionDescriptionEN = redirectionDescriptionEN;
        return this;
    }

    public DownloadStatementModel setRedirectionFlag(Boolean redirectionFlag) {
        this.redirectionFlag = redirectionFlag;
        return this;
    }

    public DownloadStatementModel setType(JSONArray type) {
        this.type = type;
        return this;
    }

    public DownloadStatementModel setYear(String year) {
        this.year = year;
        return this;
    }
}
