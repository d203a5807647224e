/*
 * Holds one redemption: its date as a string, the amount, and a company code.
 */
package com.norraren.main.model;

public class EmisRedemptionHistoryModel {
    public String date = "";
    public double amount = 0d;
    public String invCompanyCode = "";
}
