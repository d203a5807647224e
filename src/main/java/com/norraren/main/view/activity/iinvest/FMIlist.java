/*
 * Pairs a key with a display value. toString returns only fmiValue, so anything that renders the
 * object as text shows the value and never the key, and the no-argument constructor leaves both as
 * empty strings.
 */
package com.norraren.main.view.activity.iinvest;

public class FMIlist
{
    public String fmiKey="";
    public String fmiValue="";
    public FMIlist(String fmiKey, String fmiValue)
    {
        this.fmiKey = fmiKey;
        this.fmiValue=fmiValue;
    }

    public String getFmiKey() {
        return fmiKey;
    }

    public String getFmiValue() {
        return fmiValue;
    }

    public void setFmiKey(String fmiKey) {
        this.fmiKey = fmiKey;
    }

    public void setFmiValue(String fmiValue) {
        this.fmiValue = fmiValue;
    }

    @Override
    public String toString() {
        return fmiValue;
    }

    public FMIlist() {}
}
