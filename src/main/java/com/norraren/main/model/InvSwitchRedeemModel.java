/*
 * Holds one fund holding offered for switching or redemption, with its price, date, current
 * holding and a selection flag. The constructor sets all nine fields, and each field then has a
 * plain getter and setter with no validation. Most fields are public, so they can also be read or
 * changed directly.
 */
package com.norraren.main.model;

public class InvSwitchRedeemModel {
    /**  The IPD code*/
    public String ipdCode;
    /**
     * The IPD name
     */
    public String ipdName;
    /**
     * The fund code
     */
    public String fundCode;
    /**
     * The fund name
     */
    public String fundName;
    /**
     * The freeze fund status
     */
    public String isFreezeFund;
    /**
     * The indicative price
     */
    public double indicativePrice;
    /**
     * The indicative date
     */
    public Long indicativeDate;
    /**
     * The current holding
     */
    public double currentHolding;
    /**
     * Check for selected
     */
    public boolean isSelected;

    /**
     * ipdCode, ipdName, fundCode, fundName and isFreezeFund are five Strings in a row. Arguments
     * passed in the wrong order compile silently.
     */
    public InvSwitchRedeemModel(String ipdCode, String ipdName, String fundCode, String fundName, String isFreezeFund, double indicativePrice, Long indicativeDate, double currentHolding, boolean isSelected) {
        this.ipdCode = ipdCode;
        this.ipdName = ipdName;
        this.fundCode = fundCode;
        this.fundName = fundName;
        this.isFreezeFund = isFreezeFund;
        this.indicativePrice = indicativePrice;
        this.indicativeDate = indicativeDate;
        this.currentHolding = currentHolding;
        this.isSelected = isSelected;
    }

    public double getCurrentHolding() {
        return currentHolding;
    }

    public String getFundCode() {
        return fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    /**
     * Returns the boxed Long, which may be null. A caller that unboxes it to long then throws
     * NullPointerException.
     */
    public Long getIndicativeDate() {
        return indicativeDate;
    }

    public double getIndicativePrice() {
        return indicativePrice;
    }

    public String getIpdCode() {
        return ipdCode;
    }

    public String getIpdName() {
        return ipdName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The freeze status is held as a String, not a boolean, so callers compare text instead of
     * testing a flag.
     */
    public String getIsFreezeFund() {
        return isFreezeFund;
    }

    public void setCurrentHolding(double currentHolding) {
        this.currentHolding = currentHolding;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public void setIndicativeDate(Long indicativeDate) {
        this.indicativeDate = indicativeDate;
    }

    public void setIndicativePrice(double indicativePrice) {
        this.indicativePrice = indicativePrice;
    }

    public void setIpdCode(String ipdCode) {
        this.ipdCode = ipdCode;
    }

    public void setIpdName(String ipdName) {
        this.ipdName = ipdName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setIsFreezeFund(String isFreezeFund) {
        this.isFreezeFund = isFreezeFund;
    }
}
