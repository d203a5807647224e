/*
 * Public-field record of an int id with title and detail text, both null until set.
 */
package com.norraren.main.model;

public class OfficeDetailPojo {

    public int id;
    public String title;
    public String detail;

}
