/*
 * Holds one transaction's amount, date and time, bank, two identifiers and a status code with its
 * label. Each value is kept as a String, and the class does no parsing or checking.
 */
package com.norraren.main.view.activity.voluntarycontribution;

public class TransactionHistory {
    /**
     * Because the amount is text, sorting on it compares characters: "100" comes before "20" since
     * '1' is below '2'.
     */
    public String amount;
    public String dateNtime;
    public String bankName;
    public String tranxID;
    public String orderID;
    /**
     * The code and label are set separately, and nothing here keeps them consistent with each
     * other.
     */
    public String statusCode;
    public String statusLabel;

    /**
     * All seven parameters are Strings, so passing them in the wrong order still compiles and
     * silently stores values in the wrong fields.
     */
    public TransactionHistory(String amount, String dateNtime, String bankName, String tranxID, String orderID, String statusCode, String statusLabel) {
        this.amount = amount;
        this.dateNtime = dateNtime;
        this.bankName = bankName;
        this.tranxID = tranxID;
        this.orderID = orderID;
        this.statusCode = statusCode;
        this.statusLabel = statusLabel;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getDateNtime() {
        return dateNtime;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getTranxID() {
        return tranxID;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setDateNtime(String dateNtime) {
        this.dateNtime = dateNtime;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void setTranxID(String tranxID) {
        this.tranxID = tranxID;
    }
}
