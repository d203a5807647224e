/*
 * Holds one application's status record: a reference number, an amount, status and payment texts
 * each with an int color, an ipdName, a description and a date. Fields are public and also
 * reachable through plain getters and setters that only read or assign them.
 */
package com.norraren.main.model;

public class ApplicationStatusModel {

    public String refNo = "";
    public double amount = 0d;
    /**
     * Both color fields are plain ints that default to 0; nothing here checks or converts them.
     */
    public int appStatusColor = 0;
    public String applicationStatus = "";
    public int paymentStatusColor = 0;
    public String transactionDescription = "";
    public String ipdName = "";
    public String paymentStatus = "";
    /**
     * The date is kept as a string exactly as given; no parsing or format check happens here.
     */
    public String date = "";
    public String description = "";

    //  GETTER METHOD

    public double getAmount() {
        return amount;
    }

    public int getAppStatusColor() {
        return appStatusColor;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public String getDate() { return date; }

    public String getDescription() { return description; }

    public String getIpdName() {
        return ipdName;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public int getPaymentStatusColor() {
        return paymentStatusColor;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getTransactionDescription() {
        return transactionDescription;
    }

    // SETTER METHOD

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAppStatusColor(int appStatusColor) {
        this.appStatusColor = appStatusColor;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public void setDate(String date) { this.date = date; }

    public void setDescription(String description) { this.description = description; }

    public void setIpdName(String ipdName) {
        this.ipdName = ipdName;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentStatusColor(int paymentStatusColor) {
        this.paymentStatusColor = paymentStatusColor;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setTransactionDescription(String transactionDescription) {
        this.transactionDescription = transactionDescription;
    }

}
