/*
 * Holds one nomination response: status, message, type, showPie and more flags, a date, and a list
 * of NominateDetail entries that starts empty.
 */
package com.norraren.main.model;

import java.util.ArrayList;

public class NominateHeader {

    public String status = "";
    public String message = "";
    public String nominateType = "";
    public boolean showPie = false;
    public boolean more = false;
    public String date ="";

    public ArrayList<NominateDetail> nominateDetail = new ArrayList<>();
}
