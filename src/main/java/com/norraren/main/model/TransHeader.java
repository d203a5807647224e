package com.norraren.main.model;

import java.util.ArrayList;

/**
 * One transaction group of an AccountHeader. expand keeps the row's open state in the statement
 * list.
 */
public class TransHeader {
    public String title = "";
    public String type = "";
    public String seq = "";
    public String rate = "";
    public double amount = 0.00;
    public boolean expand = false;
    public ArrayList<TransDetail> transDetail = new ArrayList<>();
}
