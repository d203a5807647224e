/*
 * Holds one fund's data in public fields: the strings fundStatus, fundId, fundName, fundReturn,
 * fundMinNav, fundMaxNav, navPerUnit and navDate, and three Boolean flags. The constructor fills
 * every field. Getters exist for all eleven fields, but setters exist only for fundActive, fundId,
 * fundName, ipdActive and islamic, so the other six change only by writing the public fields
 * directly.
 */
package com.norraren.main.view.activity.iinvest;

public class BuyFundsList
{
    public String fundStatus,fundId,fundName,fundReturn,fundMinNav,fundMaxNav,navPerUnit,navDate;
    /**
     * These are Boolean wrappers, not primitives, so each flag may be null, and unboxing a null
     * one into a boolean throws NullPointerException.
     */
    public Boolean islamic,ipdActive,fundActive;

    /**
     * The parameter order differs from the field declarations: the three flags come first and
     * fundStatus comes last, so positional callers must follow this order.
     */
    public BuyFundsList(Boolean ipdActive, Boolean fundActive, Boolean islamic, String fundId, String fundName,
                        String fundReturn, String fundMinNav, String fundMaxNav, String navPerUnit,
                        String navDate, String fundStatus)
    {
        this.ipdActive = ipdActive;
        this.fundActive = fundActive;
        this.islamic = islamic;
        this.fundId = fundId;
        this.fundName = fundName;
        this.fundReturn = fundReturn;
        this.fundMinNav = fundMinNav;
        this.fundMaxNav = fundMaxNav;
        this.navPerUnit = navPerUnit;
        this.navDate = navDate;
        this.fundStatus=fundStatus;
    }

    public Boolean getFundActive() {
        return fundActive;
    }

    public String getFundId() {
        return fundId;
    }

    public String getFundMaxNav() {
        return fundMaxNav;
    }

    public String getFundMinNav() {
        return fundMinNav;
    }

    public String getFundName() {
        return fundName;
    }

    public String getFundReturn() {
        return fundReturn;
    }

    public String getFundStatus() {
        return fundStatus;
    }

    public Boolean getIpdActive() {
        return ipdActive;
    }

    public Boolean getIslamic() {
        return islamic;
    }

    public String getNavDate() {
        return navDate;
    }

    public String getNavPerUnit() {
        return navPerUnit;
    }

    public void setFundActive(Boolean fundActive) {
        this.fundActive = fundActive;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public void setIpdActive(Boolean ipdActive) {
        this.ipdActive = ipdActive;
    }

    public void setIslamic(Boolean islamic) {
        this.islamic = islamic;
    }
}
