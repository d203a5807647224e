/*
 * Holds one fund entry for a buy cart. The constructor fills all eleven fields at once, and each
 * field then has a plain getter and setter that stores or returns the value unchanged, with no
 * checks or derived values. enterAmount is kept as a String while initialAmount and
 * subsequentAmount are doubles, so any parsing or comparison between them happens outside this
 * class.
 */
package com.norraren.main.model;

public class InvBuyCartModel {
    public String enterAmount;
    public String ipdId;
    public String fundId;
    public String fundName;
    public double initialAmount;
    public double subsequentAmount;
    public boolean hold;
    public boolean watchlist;
    public String volatility;
    public String volatilityLevel;
    public String returnRating;

    /**
     * Parameter order differs from field declaration order: enterAmount comes ninth, after
     * returnRating, and the two booleans come last. Several neighbouring parameters are Strings,
     * so positional arguments that are swapped still compile and are stored in the wrong fields.
     */
    public InvBuyCartModel(String ipdId,
            String fundId,
            String fundName,
                           double initialAmount,
                           double subsequentAmount,
                           String volatility,
                           String volatilityLevel,
                           String returnRating,
                           String enterAmount,
                           boolean hold,
                           boolean watchlist
    ){
        this.ipdId = ipdId;
        this.fundId = fundId;
        this.fundName = fundName;

        this. initialAmount = initialAmount;
        this. subsequentAmount = subsequentAmount;
        this. volatility = volatility;
        this. volatilityLevel = volatilityLevel;
        this. returnRating = returnRating;
        this. enterAmount = enterAmount;
        this. hold = hold;
        this. watchlist = watchlist;

    }


    /**
     * Returns the text exactly as stored, which may be null if the constructor or setter received
     * null.
     */
    public String getEnterAmount() {
        return enterAmount;
    }

    public String getFundId() {
        return fundId;
    }

    public String getFundName() {
        return fundName;
    }

    public double getInitialAmount() {
        return initialAmount;
    }

    public String getIpdId() {
        return ipdId;
    }

    public String getReturnRating() {
        return returnRating;
    }

    public double getSubsequentAmount() {
        return subsequentAmount;
    }

    public String getVolatility() {
        return volatility;
    }

    public String getVolatilityLevel() {
        return volatilityLevel;
    }

    public boolean isHold() {
        return hold;
    }

    public boolean isWatchlist() {
        return watchlist;
    }

    public void setEnterAmount(String enterAmount) {
        this.enterAmount = enterAmount;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    /**
     * No range check here: negative, zero or NaN amounts are kept as given.
     */
    public void setInitialAmount(double initialAmount) {
        this.initialAmount = initialAmount;
    }

    public void setIpdId(String ipdId) {
        this.ipdId = ipdId;
    }

    public void setReturnRating(String returnRating) {
        this.returnRating = returnRating;
    }

    public void setSubsequentAmount(double subsequentAmount) {
        this.subsequentAmount = subsequentAmount;
    }

    public void setVolatility(String volatility) {
        this.volatility = volatility;
    }

    public void setVolatilityLevel(String volatilityLevel) {
        this.volatilityLevel = volatilityLevel;
    }

    public void setWatchlist(boolean watchlist) {
        this.watchlist = watchlist;
    }
}
