package com.norraren.main.view.activity.iinvest;

/**
 * A fund code passed to InvBuy that waits until the cart has loaded.
 */
public class FundCode
{
    public String fundId;

    public FundCode(String fundId)
    {
        this.fundId = fundId;
    }

    public String getFundId() {
        return fundId;
    }
}
