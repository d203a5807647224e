/*
 * Groups one year's withdrawal history entries with a note; the list starts empty, never null.
 */
package com.norraren.main.model;

import java.util.ArrayList;

public class EMISWithdrawalHistoryListModel {
    public String year = "";
    public ArrayList<EmisWithdrawalHistoryModel> withdrawalHistory = new ArrayList<>();
    public String note = "";
}
