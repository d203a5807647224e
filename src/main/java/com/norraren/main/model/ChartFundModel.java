/*
 * Holds a fund's id, name and type, all supplied by the only constructor.
 */
package com.norraren.main.model;

public class ChartFundModel {

    public ChartFundModel(String id, String name, String type) {
        this.fundId = id;
        this.fundName = name;
        this.fundType = type;
    }

    public String fundId;
    public String fundName;
    public String fundType;

    public String getFundId() {
        return fundId;
    }

    public String getFundName() {
        return fundName;
    }

    public String getFundType() {
        return fundType;
    }

    public ChartFundModel setFundId(String fundId) {
        this.fundId = fundId;
        return this;
    }

    public ChartFundModel setFundName(String fundName) {
        this.fundName = fundName;
        return this;
    }

    /**
     * Returns void, unlike setFundId and setFundName, so it has to come last in a chain of setter
     * calls.
     */
    public void setFundType(String fundType) {
        this.fundType = fundType;
    }
}
