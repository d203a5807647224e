/*
 * Holds one eligibility line: a title, a URL and a numeric value.
 */
package com.norraren.main.model;

public class EligibleDetail {
    public String title = "";
    public String url = "";
    public double value = 0d;
}
