/*
 * Holds one dividend row: year, rate, type and divSG as strings, and the amount as a double.
 */
package com.norraren.main.model;

public class DividendModel {
    public String divYear = "";
    public String divRate = "";
    public String divType = "";
    public double divAmount = 0d;
    public String divSG = "";
}
