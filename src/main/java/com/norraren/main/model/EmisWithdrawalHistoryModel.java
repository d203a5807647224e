/*
 * Holds one withdrawal application: reference, status with an int color, invested funds and
 * fmiName, approved amount, and application, approval and payment dates kept as strings.
 */
package com.norraren.main.model;

public class EmisWithdrawalHistoryModel {
    public String investedFunds = "";
    public String fmiName = "";
    public int statusColor = 0;
    public String dateApproved = "";
    public String paymentDate = "";
    public String applicationDate = "";
    public double amountApproved = 0d;
    public String refNo = "";
    public String description = "";
    public String status = "";
}
