/*
 * Groups a year's account entries and transaction headers with a date, total, title and note; pie
 * defaults to true, and the akaun2 fields hold BM and EN popup texts with a visibility flag that
 * starts off.
 */
package com.norraren.main.model;

import java.util.ArrayList;

public class AccountHeader {
    public int year = 0;
    public String date = "";
    public double total = 0d;
    public String title = "";
    public boolean pie = true;
    public ArrayList<Account> account = new ArrayList<>();
    public ArrayList<TransHeader> transHeader = new ArrayList<>();
    public String accountNote = "";
    public boolean isAkaun2InfoVisible = false;
    public String akaun2PopupMessageBM = "";
    public String akaun2PopupMessageEN = "";
    public String akaun2PopupTitleBM = "";
    public String akaun2PopupTitleEN = "";
}
