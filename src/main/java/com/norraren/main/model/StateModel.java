package com.norraren.main.model;

/**
 * A state code paired with its display name. Both start as "" and the setters chain.
 */
public class StateModel {
    public String stateCode = "";
    public String stateName = "";

    public StateModel() {
    }

    public String getStateCode() {
        return stateCode;
    }

    public StateModel setStateCode(String stateCode) {
        this.stateCode = stateCode;
        return this;
    }

    public String getStateName() {
        return stateName;
    }

    public StateModel setStateName(String stateName) {
        this.stateName = stateName;
        return this;
    }
}
