package com.norraren.main.model;

import com.google.gson.JsonArray;

/**
 * The funds list uses Gson's JsonArray, while other models here use org.json types. The two are
 * not interchangeable, so convert when passing one to code expecting the other.
 */
public class InvTxnTransferModel {
    /** The name of the FMI */
    public String fmiName = "";

    /** The date of application */
    public String applicationDate = "";

    /** The date of approval */
    public String dateApproved = "";

    /** The date of payment */
    public String paymentDate = "";

    /** The invested funds */
    public String investedFunds = "";

    /** The amount approved to transfer */
    public double amountApproved = 0;

    /** The transfer status */
    public String status = "";

    /** The transfer status color */
    public int statusColor = 0;

    /** The invested funds json array */
    public JsonArray investedFundsArray = new JsonArray();

    /** Gets the amount approved to transfer
     *
     * @return amount approved to transfer
     */
    public double getAmountApproved() {
        return amountApproved;
    }

    /** Get application date
     *
     * @return application date
     */
    public String getApplicationDate() {
        // Dates are plain strings with no parsing or format check, defaulting to empty.
        return applicationDate;
    }

    /** Get date approved
     *
     * @return date approved
     */
    public String getDateApproved() {
        return dateApproved;
    }

    /** Get FMI name
     *
     * @return FMI name
     */
    public String getFmiName() {
        return fmiName;
    }

    /** Gets invested funds
     *
     * @return invested funds
     */
    public String getInvestedFunds() {
        // Text form of the funds; nothing here keeps it in step with investedFundsArray, so both
        // must be set when either changes.
        return investedFunds;
    }

    /** Gets invested funds array
     *
     * @return invested funds array
     */
    public JsonArray getInvestedFundsArray() {
        // Returns the live array, not a copy; adding elements through it changes this model.
        return investedFundsArray;
    }

    /** Gets payment date
     *
     * @return payment date
     */
    public String getPaymentDate() {
        return paymentDate;
    }

    /** Gets transfer status
     *
     * @return transfer status
     */
    public String getStatus() {
        return status;
    }

    /** Gets status color
     *
     * @return status color
     */
    public int getStatusColor() {
        // The colour is an int and 0 until set; the class does not tie it to the status text.
        return statusColor;
    }

    /** Sets amount approved to transfer
     *
     * @param amountApproved amount approved to transfer
     */
    public void setAmountApproved(double amountApproved) {
        this.amountApproved = amountApproved;
    }

    /** Sets application date
     *
     * @param applicationDate application date
     */
    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    /** Sets date approved
     *
     * @param dateApproved date approved
     */
    public void setDateApproved(String dateApproved) {
        this.dateApproved = dateApproved;
    }

    /** Sets FMI name
     *
     * @param fmiName FMI name
     */
    public void setFmiName(String fmiName) {
        this.fmiName = fmiName;
    }

    /** Sets invested funds
     *
     * @param investedFunds invested funds
     */
    public void setInvestedFunds(String investedFunds) {
        this.investedFunds = investedFunds;
    }

    /** Sets invested funds array
     *
     * @param investedFundsArray invested funds array
     */
    public void setInvestedFundsArray(JsonArray investedFundsArray) {
        this.investedFundsArray = investedFundsArray;
    }

    /** Sets payment date
     *
     * @param paymentDate payment date
     */
    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    /** Set transfer status
     *
     * @param status transfer status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /** Set status color
     *
     * @param statusColor status color
     */
    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }
}
