/*
 * Holds full and short lists of eligibility details and a more flag, plus a note that starts null,
 * unlike the lists.
 */
package com.norraren.main.model;

import java.util.ArrayList;

public class EligibleHeader {
    public String note;
    public boolean more = false;
    public ArrayList<EligibleDetail> eligibleDetail = new ArrayList<>();
    public ArrayList<EligibleDetail> eligibleDetailShort = new ArrayList<>();
}
