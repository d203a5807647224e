package com.norraren.main.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plain holder with public fields and no accessors. The JSON fields start as empty objects, not
 * null, so readers can query them without a null check until reassigned.
 */
public class InvestmentModel {
    /** The status of investment */
    public String status = "";

    /** The total current value of investment */
    public double totalCurrentValue = 0.00;

    /** The total profit loss ratio of investment */
    public double totalProfitLossRatio = 0.00;

    /** The total profit loss value of investment */
    public double totalProfitLossValue = 0.00;

    /** The updated date of investment */
    public String updatedDate = "";

    /** The notes of investment */
    public String notes = "";

    /** The detail object of investment */
    public JSONObject detailObject = new JSONObject();

    /** The esg of investment */
    public String esg = "";

    /** The array of FMI logos */
    public JSONArray fmiLogos = new JSONArray();

}
