package com.norraren.main.model;

/** Holds data of last contribution header
 *
 */
public class LastContriHeader {

    /**Month of  monthly contribution*/
    public int contriMonth = 0;

    /** Contribution year of last contribution */
    public int contriYear = 0;

    /**Date of transaction*/
    public String transDate = "";

    /**Total amount of last contribution*/
    public double total = 0.00;

    /**Amount of employer contribution*/
    public double employer = 0.00;

    /**Amount of employee contribution*/
    public double employee = 0.00;
}
