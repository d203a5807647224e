package com.norraren.main.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model: each field maps to a JSON key through SerializedName. Numbers default to 0 and
 * strings to empty, and Gson leaves those defaults in place for keys absent from the payload.
 */
public class InvFundModel implements Serializable {
    /**
     * Field names match their JSON keys here, except profitLossRatio, whose key is spelled
     * differently.
     */
    @SerializedName("fundName")
    @Expose
    public String fundName = "";

    /**
     * The profit or lost value of fund
     */
    @SerializedName("profitLossValue")
    @Expose
    public double profitLossValue = 0;

    /**
     * The profit or lost ratio of fund
     */
    @SerializedName("profitLossRation")
    @Expose
    public double profitLossRatio = 0;

    /**
     * The investmentType of fund
     */
    @SerializedName("investmentType")
    @Expose
    public String investmentType = "";

    /**
     * The invested amount of fund
     */
    @SerializedName("investedAmount")
    @Expose
    public double investedAmount = 0;

    /**
     * The total units of fund
     */
    @SerializedName("totalUnits")
    @Expose
    public double totalUnits = 0;

    /**
     * The nav price of fund
     */
    @SerializedName("navPrice")
    @Expose
    public double navPrice = 0;
    /**The current value of fund*/
    @SerializedName("currentValue")
    @Expose
    public double currentValue = 0;

    /**The status of fund*/
    @SerializedName("fundStatus")
    @Expose
    public String fundStatus = "";

    /**Gets current value
     *
     * @return current value
     */
    public double getCurrentValue() {
        return currentValue;
    }

    /**Gets fund name
     *
     * @return name of fund
     */
    public String getFundName() {
        return fundName;
    }

    /**Gets invested amount
     *
     * @return invested amount
     */
    public double getInvestedAmount() {
        return investedAmount;
    }

    /**Gets investment type
     *
     * @return investment type
     */
    public String getInvestmentType() {
        return investmentType;
    }

    /**Gets nav price
     *
     * @return nav price
     */
    public double getNavPrice() {
        return navPrice;
    }

    /**Gets profit and lost ratio
     *
     * @return profit and lost ratio
     */
    public double getProfitLossRatio() {
        // The JSON key behind this field is profitLossRation, not the field name. Gson reads and
        // writes that exact key, so changing the annotation to match the field changes which
        // payload key fills it.
        return profitLossRatio;
    }

    /**Gets profit and lost value
     *
     * @return profit and lost value
     */
    public double getProfitLossValue() {
        return profitLossValue;
    }

    /**Gets total units of fund
     *
     * @return total units
     */
    public double getTotalUnits() {
        // Units, price and current value are stored independently; nothing in this class
        // recomputes one from the others.
        return totalUnits;
    }

    /**Gets the invested funds status
     *
     * @return the invested funds status
     */
    public String getFundStatus() {
        // Status is free text, defaulting to empty; the class does not restrict it to a set of
        // values.
        return fundStatus;
    }

    /**Sets current value
     *
     * @param currentValue storing current value
     */
    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    /**Sets fund name
     *
     * @param fundName storing fund name
     */
    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    /**Sets invested amount
     *
     * @param investedAmount storing invested amount
     */
    public void setInvestedAmount(double investedAmount) {
        this.investedAmount = investedAmount;
    }

    /**Sets investment type
     *
     * @param investmentType storing investment type
     */
    public void setInvestmentType(String investmentType) {
        this.investmentType = investmentType;
    }

    /**Sets nav price
     *
     * @param navPrice storing nav price
     */
    public void setNavPrice(double navPrice) {
        this.navPrice = navPrice;
    }

    /**Sets profit and lost ratio
     *
     * @param profitLossRatio storing profit and lost ratio
     */
    public void setProfitLossRatio(double profitLossRatio) {
        this.profitLossRatio = profitLossRatio;
    }

    /**Sets profit and lost value
     *
     * @param profitLossValue storing profit and lost value
     */
    public void setProfitLossValue(double profitLossValue) {
        this.profitLossValue = profitLossValue;
    }

    /**Sets total unit
     *
     * @param totalUnits storing total units
     */
    public void setTotalUnits(double totalUnits) {
        this.totalUnits = totalUnits;
    }

    /**Sets FundStatus
     *
     * @param fundStatus storing FundStatus
     */
    public void setFundStatus(String fundStatus) {
        this.fundStatus = fundStatus;
    }
}
