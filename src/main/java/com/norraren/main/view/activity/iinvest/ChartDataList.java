package com.norraren.main.view.activity.iinvest;

import java.util.List;

/**
 * One fund's price series for the chart: id, name, the prices and their dates (same order, same
 * length) and the fund type.
 */
public class ChartDataList {
    public String fundId;
    public String fundName;
    public List fundValue;
    public List fundDate;
    public String fundType;

    public ChartDataList(String fundId, String fundName, List fundValue, List fundDate, String fundType) {
        this.fundId = fundId;
        this.fundName = fundName;
        this.fundValue = fundValue;
        this.fundDate = fundDate;
        this.fundType = fundType;
    }

    public String getFundId() {
        return fundId;
    }

    public String getFundName() {
        return fundName;
    }

    public List getFundValue() {
        return fundValue;
    }

    public List getFundDate() {
        return fundDate;
    }

    public String getFundType() {
        return fundType;
    }
}
