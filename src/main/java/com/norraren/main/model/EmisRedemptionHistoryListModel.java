/*
 * Groups one year's redemption history entries with a note; the list starts empty, never null.
 */
package com.norraren.main.model;

import java.util.ArrayList;

public class EmisRedemptionHistoryListModel {
    public String year = "";
    public ArrayList<EmisRedemptionHistoryModel> redemptionHistory = new ArrayList<>();
    public String note = "";
}
