/*
 * Plain data holder for one transaction row; strings start empty and numbers at zero, so no field
 * is null before it is filled.
 */
package com.norraren.main.model;

/**
 * One transaction row of a TransHeader.
 */
public class TransDetail {
    public String title = "";
    public String date = "";
    public double amount = 0.00;
    public int contriMonth = 0;
    public int contriYear = 0;
    public double employer = 0.00;
    public double employee = 0.00;
}
