/*
 * Holds the same thirteen fund fields as SearchTableDataList, with the same constructor order.
 * There are no getters for year1 to year10, so those values are read through the public fields.
 * fundStatus and the year values have no setters, so after construction they change only by
 * assigning the public fields.
 */
package com.norraren.main.view.activity.iinvest;

public class SelectedTableDataList {

    public Boolean ipdActive;
    public Boolean fundActive;
    public Boolean islamic;
    public String fundId;
    public String fundName;
    public String fundStatus;
    /**
     * Nullable Doubles; unboxing a null one in arithmetic or a comparison throws
     * NullPointerException.
     */
    public Double year1;
    public Double year3;
    public Double year5;
    public Double year10;
    public String volatility;
    public String rating;
    public String fundType;

    /**
     * Stores every argument as given, with no checks and nulls included.
     */
    public SelectedTableDataList(Boolean ipdActive, Boolean fundActive, Boolean islamic, String fundId, String fundName,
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
