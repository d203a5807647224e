/*
 * Holds five fund fields: the IPD, active and Islamic flags, the id and the name, which are the
 * same first five fields that SearchTableDataList holds. Each field is public and also has a
 * getter and a setter.
 */
package com.norraren.main.view.activity.iinvest;

public class SelectedBuyFundsList {

    public Boolean ipdActive;
    public Boolean fundActive;
    public Boolean islamic;
    public String fundId;
    public String fundName;

    /**
     * Stores each argument as given; the boxed flags may be null, and unboxing them later would
     * throw NullPointerException.
     */
    public SelectedBuyFundsList(Boolean ipdActive, Boolean fundActive, Boolean islamic, String fundId, String fundName) {
        this.ipdActive = ipdActive;
        this.fundActive = fundActive;
        this.islamic = islamic;
        this.fundId = fundId;
        this.fundName = fundName;
    }

    public Boolean getIpdActive() {
        return ipdActive;
    }

    public Boolean getFundActive() {
        return fundActive;
    }

    public Boolean getIslamic() {
        return islamic;
    }

    public String getFundId() {
        return fundId;
    }

    public String getFundName() {
        return fundName;
    }

    public void setIpdActive(Boolean ipdActive) {
        this.ipdActive = ipdActive;
    }

    public void setFundActive(Boolean fundActive) {
        this.fundActive = fundActive;
    }

    public void setIslamic(Boolean islamic) {
        this.islamic = islamic;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }
}
