package com.norraren.main.view.activity.iinvest;

/**
 * One entry of the fund spinner: the fund id it selects and the name the spinner shows.
 */
public class SpinnerFundList {
    public String fundId;
    public String fundName;

    public SpinnerFundList(String fundId, String fundName) {
        this.fundId = fundId;
        this.fundName = fundName;
    }

    public String getFundId() {
        return fundId;
    }

    // ArrayAdapter shows toString()
    @Override
    public String toString() {
        return fundName;
    }
}
