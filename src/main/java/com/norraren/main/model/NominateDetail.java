/*
 * Public-field record for one nominee: name, id, relationship, distribution text and a numeric
 * ratio.
 */
package com.norraren.main.model;

public class NominateDetail {
    public String name = "";
    public String id = "";
    public String relationship = "";
    public String distribution = "";
    public double ratio = 0.00;
}
