/*
 * Holds one row of fund data: IPD, active and Islamic flags, id, name, status, type, volatility,
 * rating, and year1, year3, year5 and year10 values as nullable Doubles. The constructor sets all
 * thirteen fields, and each field has a getter. Setters exist for all fields except fundStatus and
 * the four year values, which change only through the public fields.
 */
package com.norraren.main.view.activity.iinvest;

public class SearchTableDataList {
    /**
     * Boxed Boolean and Double fields can hold null. A caller that unboxes one, for example in an
     * if test or arithmetic, throws NullPointerException on null.
     */
    public Boolean ipdActive;
    public Boolean fundActive;
    public Boolean islamic;
    public String fundId;
    public String fundName;
    public String fundStatus;
    public Double year1;
    public Double year3;
    public Double year5;
    public Double year10;
    public String volatility;
    public String rating;
    public String fundType;

    /**
     * Stores each argument as given, null included, with no checks. It takes the same thirteen
     * parameters in the same order as SelectedTableDataList's constructor.
     */
    public SearchTableDataList(Boolean ipdActive, Boolean fundActive, Boolean islamic, String fundId, String fundName,
                               String fundStatus, Double year1, Double year3, Double year5, Double year10,
                               String volatility, String rating, String fundType) {
        this.ipdActive = ipdActive;
        this.fundActive = fundActive;
        this.islamic = islamic;
        this.fundId = fundId;
        this.fundName = fundName;
        this.fundStatus = fundStatus;
        this.year1 = year1;
        this.year3 = year3;
        this.year5 = year5;
        this.year10 = year10;
        this.volatility = volatility;
        this.rating = rating;
        this.fundType = fundType;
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

    public String getFundStatus() {
        return fundStatus;
    }

    public Double getYear1() {
        return year1;
    }

    public Double getYear3() {
        return year3;
    }

    public Double getYear5() {
        return year5;
    }

    public Double getYear10() {
        return year10;
    }

    public String getVolatility() {
        return volatility;
    }

    public String getRating() {
        return rating;
    }

    public String getFundType() {
        return fundType;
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

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public void setVolatility(String volatility) {
        this.volatility = volatility;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
