package com.norraren.main.view.activity.iinvest;

/**
 * One fund of the fund spinner; the spinner shows fundName.
 */
public class Fundlist
{
    public String fundId;
    public String fundName;

    public Fundlist(String fundId, String fundName)
    {
        this.fundId = fundId;
        this.fundName = fundName;
    }

    public String getFundId() {
        return fundId;
    }

    public String getFundName() {
        return fundName;
    }

    @Override
    public String toString() {
        return fundName;
    }
}
