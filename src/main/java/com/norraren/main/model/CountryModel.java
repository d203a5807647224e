/*
 * Pairs a country code with a country name, both empty by default; the setters return this, so
 * both can be set in one chained call.
 */
package com.norraren.main.model;

public class CountryModel {
    public String countryCode = "";
    public String countryName = "";

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public CountryModel setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public CountryModel setCountryName(String countryName) {
        this.countryName = countryName;
        return this;
    }
}
