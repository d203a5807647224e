/*
 * Pairs a race code with its name; both start empty, and the setters return this so they can be
 * chained.
 */
package com.norraren.main.model;

public class RaceModel {
    public String raceCode = "";
    public String raceName = "";

    public RaceModel() {
    }

    public String getRaceCode() {
        return raceCode;
    }

    public RaceModel setRaceCode(String raceCode) {
        this.raceCode = raceCode;
        return this;
    }

    public String getRaceName() {
        return raceName;
    }

    public RaceModel setRaceName(String raceName) {
        this.raceName = raceName;
        return this;
    }
}
