package com.norraren.main.model;

public class InvReinstatementModel {

    /**
     * The investment code of reinstatement
     */
    public String invCompanyCode = "";

    /**
     * The effective date of reinstatement
     */
    public String date = "";

    /**
     * The amount of reinstatement
     */
    public double amount = 0;

    /**Gets amount
     *
     * @return amount value
     */
    public double getAmount() {
        // Defaults are an empty string and 0, so an unset model reads as a zero amount rather than
        // null.
        return amount;
    }

    /**Gets date
     *
     * @return date value
     */
    public String getDate() {
        // The date is text, stored without parsing or format check.
        return date;
    }

    /**Gets investment code
     *
     * @return investment code value
     */
    public String getInvCompanyCode() {
        return invCompanyCode;
    }

    /**Sets amount
     *
     * @param amount storing amount
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**Sets date
     *
     * @param date storing date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**Sets company code
     *
     * @param invCompanyCode storing company code
     */
    public void setInvCompanyCode(String invCompanyCode) {
        this.invCompanyCode = invCompanyCode;
    }
}
