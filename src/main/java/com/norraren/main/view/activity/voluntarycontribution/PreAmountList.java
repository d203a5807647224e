/*
 * Keeps one amount in two forms, text and number, set together by the constructor.
 */
package com.norraren.main.view.activity.voluntarycontribution;

public class PreAmountList {
    /**
     * The two forms are stored independently, and each setter changes only its own field, so they
     * can come to disagree.
     */
    public String amountString;
    public Double amountDouble;

    public PreAmountList(String amountString, Double amountDouble) {
        this.amountString = amountString;
        this.amountDouble = amountDouble;
    }

    public Double getAmountDouble() {
        return amountDouble;
    }

    public String getAmountString() {
        return amountString;
    }

    public void setAmountDouble(Double amountDouble) {
        this.amountDouble = amountDouble;
    }

    public void setAmountString(String amountString) {
        this.amountString = amountString;
    }
}
