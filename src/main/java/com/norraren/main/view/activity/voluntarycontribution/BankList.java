/*
 * Stores a bank's code, name and a status flag, each readable and replaceable through getters and
 * setters.
 */
package com.norraren.main.view.activity.voluntarycontribution;

public class BankList {
    public String bankCode;
    public String bankName;
    /**
     * As a Boolean this has three states: true, false and null.
     */
    public Boolean bankStatus;


    public BankList(String bankCode, String bankName, Boolean bankStatus) {
        this.bankCode = bankCode;
        this.bankName = bankName;
        this.bankStatus = bankStatus;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Unboxing this value in a condition, as in if (getBankStatus()), throws NullPointerException
     * when the status is null.
     */
    public Boolean getBankStatus() {
        return bankStatus;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankStatus(Boolean bankStatus) {
        this.bankStatus = bankStatus;
    }
}
