/*
 * Public-field container for one profile response: EN and BM greetings, name, a year range,
 * last-login date and time, TAC and shariah state, view-mode flags, epfNo, and three lists of
 * ProfileDetail rows.
 */
package com.norraren.main.model;

import java.util.ArrayList;

public class ProfileHeader {
    public String greetingBM = "";
    public String greetingEN = "";
    public String name = "";
    public int minYear = 0;
    public int maxYear = 0;
    /**
     * The three lists start empty rather than null, so callers can add to them straight away.
     */
    public ArrayList<ProfileDetail> profileDetail = new ArrayList<>();
    public ArrayList<ProfileDetail> addressDetail = new ArrayList<>();
    public ArrayList<ProfileDetail> phoneDetail = new ArrayList<>();
    public String lastLoginDate = "";
    public String lastLoginTime = "";
    public boolean shariahBanner = false;
    public boolean pendingTAC = false;
    public String invalidTACmessage = "";
    public String gender = "";
    public boolean memberViewmode = false;
    public boolean statementViewmode = false;
    public boolean nominationViewmode = false;
    public boolean shariahFlag = false;
    public String shariahEffectiveDate = "";
    public String epfNo = "";

    public ProfileHeader(){}
}
