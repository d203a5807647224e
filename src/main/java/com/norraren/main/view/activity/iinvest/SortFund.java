/*
 * Holds one fund's flags, identifiers, period values, volatility, rating and type as public boxed
 * fields, set through the constructor and read through getters. It is Comparable, so sorting a
 * list of these puts them in order of fund name. Every field is a wrapper type and may hold null.
 */
package com.norraren.main.view.activity.iinvest;

public class SortFund implements Comparable<SortFund> {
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
    public Double volatility;
    public Integer rating;
    public String fundType;

    /**
     * Each argument is stored as given, with no checks or copying, so nulls pass straight into the
     * fields.
     */
    public SortFund(Boolean ipdActive, Boolean fundActive, Boolean islamic, String fundId, String fundName, String fundStatus, Double year1, Double year3, Double year5, Double year10, Double volatility, Integer rating, String fundType) {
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

    public Boolean getFundActive() {
        return  fundActive;
    }

    public String getFundId() {
        return  fundId;
    }

    public String getFundName() {
        return fundName;
    }

    public String getFundStatus() {
        return fundStatus;
    }

    public String getFundType() {
        return fundType;
    }

    public Boolean getIpdActive() {
        return  ipdActive;
    }

    public Boolean getIslamic() {
        return islamic;
    }

    public Integer getRating() {
        return rating;
    }

    public Double getVolatility() {
        return volatility;
    }

    public Double getYear1() {
        return year1;
    }

    public Double getYear10() {
        return year10;
    }

    public Double getYear3() {
        return year3;
    }

    public Double getYear5() {
        return year5;
    }

    public void setFundActive(Boolean fundActive) { this.fundActive = fundActive;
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

    public void setIpdActive(Boolean ipdActive) {
        this.ipdActive = ipdActive;
    }

    public void setIslamic(Boolean islamic) {
        this.islamic = islamic;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setVolatility(Double volatility) {
        this.volatility = volatility;
    }



    /**
     * Uses String.compareTo, which is case-sensitive and compares UTF-16 code units: "Zeta" sorts
     * before "alpha" because 'Z' (90) is below 'a' (97). A null fundName on either object throws
     * NullPointerException.
     */
    public int compareTo(SortFund o){
        return fundName.compareTo(o.fundName);
    }
}
