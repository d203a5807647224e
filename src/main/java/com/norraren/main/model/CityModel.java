/*
 * Holds one city name, empty by default, with a setter that can be chained.
 */
package com.norraren.main.model;

public class CityModel {
    public String cityName = "";

    public String getCityName() {
        return cityName;
    }

    public CityModel setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }
}
