/*
 * Pairs a religion code with its display name; both default to empty strings, and each setter
 * returns this so the two can be set in one chained call.
 */
package com.norraren.main.model;

public class ReligionModel {
    public String religionCode = "";
    public String religionName = "";

    public ReligionModel() {
    }

    public String getReligionCode() {
        return religionCode;
    }

    public ReligionModel setReligionCode(String religionCode) {
        this.religionCode = religionCode;
        return this;
    }

    public String getReligionName() {
        return religionName;
    }

    public ReligionModel setReligionName(String religionName) {
        this.religionName = religionName;
        return this;
    }
}
