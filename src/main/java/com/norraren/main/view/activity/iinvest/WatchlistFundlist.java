/*
 * Pairs a fund code with a fund name. Code that turns it into text gets only the name.
 */
package com.norraren.main.view.activity.iinvest;

public class WatchlistFundlist {

    /**
     * These empty-string defaults are always overwritten by the only constructor, so a null
     * argument still leaves the field null.
     */
    public String epfFundCode = "";
    public String fundName = "";

    public WatchlistFundlist(String epfFundCode, String fundName) {
        this.epfFundCode = epfFundCode;
        this.fundName = fundName;
    }

    public String getEpfFundCode() {
        return epfFundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setEpfFundCode(String epfFundCode) {
        this.epfFundCode = epfFundCode;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    /**
     * String concatenation and any other toString-based display show the name, never the code.
     */
    public String toString() {
        return fundName;
    }
}
