package com.norraren.main.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** Holds data of FMI header
 *
 */
public class InvFMIHeaderModel  implements Serializable {

    /**The name of ipd*/
    public String ipdName = "";

    /**Unit trust of JSON object*/
    @Expose
    @SerializedName("unit_trust")
    public JSONObject unitTrust = new JSONObject();

    /**Private mandate of JSON object*/
    public JSONObject privateMandate = new JSONObject();

    /**Total value*/
    public double totalValue = 0;

    /**The percentage*/
    public double percentage = 0;

    /**profit or lost value*/
    public double profitLossValue = 0;

    /**The expanded flag*/
    public boolean isExpanded = false;

    /**Fields written by default serialization; the JSON objects are written as text*/
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("ipdName", String.class),
            new ObjectStreamField("totalValue", double.class),
            new ObjectStreamField("percentage", double.class),
            new ObjectStreamField("profitLossValue", double.class),
            new ObjectStreamField("isExpanded", boolean.class)
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(unitTrust == null ? null : unitTrust.toString());
        out.writeObject(privateMandate == null ? null : privateMandate.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        unitTrust = parseJson((String) in.readObject());
        privateMandate = parseJson((String) in.readObject());
    }

    private static JSONObject parseJson(String text) throws InvalidObjectException {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }

    /**Gets ipd name
     *
     * @return ipd name
     */
    public String getIpdName() {
        return ipdName;
    }

    /**Gets percentage of fmi
     *
     * @return percentage of fmi
     */
    public double getPercentage() {
        return percentage;
    }

    /**Gets private mandate of JSON object
     *
     * @return private mandate
     */
    public JSONObject getPrivateMandate() {
        // Returns the stored object itself, not a copy. This field has no Expose or SerializedName
        // mark, so Gson uses the name privateMandate, or leaves it out when only exposed fields
        // are included.
        return privateMandate;
    }

    /**Gets profit and lost value of ipd
     *
     * @return profit and lost value of ipd
     */
    public double getProfitLossValue() {
        return profitLossValue;
    }

    /**Gets total value of fmi
     *
     * @return total value
     */
    public double getTotalValue() {
        return totalValue;
    }

    /**Gets unit trust of JSON object
     *
     * @return unit trust of JSON object
     */
    public JSONObject getUnitTrust() {
        // Returns the stored object itself, not a copy, so changes made through it alter this
        // model. Under Gson its key is unit_trust, and it is the only field here marked with
        // Expose.
        return unitTrust;
    }

    /**Gets expand flag
     *
     * @return true if expand otherwise false
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    /**Sets the expand flag
     *
     * @param expanded true or false
     */
    public void setExpanded(boolean expanded) {
        // The setter drops the is prefix while the field keeps it; the getter shares the field's
        // name.
        isExpanded = expanded;
    }

    /**Sets the ipd name
     *
     * @param ipdName name of ipd
     */
    public void setIpdName(String ipdName) {
        this.ipdName = ipdName;
    }

    /**Sets percentage
     *
     * @param percentage the percent of value
     */
    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    /**Sets private mandate
     *
     * @param privateMandate private mandate
     */
    public void setPrivateMandate(JSONObject privateMandate) {
        this.privateMandate = privateMandate;
    }

    /**Sets profit and lost value
     *
     * @param profitLossValue profit and lost value
     */
    public void setProfitLossValue(double profitLossValue) {
        this.profitLossValue = profitLossValue;
    }

    /**Sets total value
     *
     * @param totalValue total value
     */
    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    /**Sets unit trust
     *
     * @param unitTrust unit trust
     */
    public void setUnitTrust(JSONObject unitTrust) {
        // Stores the caller's object by reference; passing null replaces the empty default, and
        // the getter then returns null.
        this.unitTrust = unitTrust;
    }
}
