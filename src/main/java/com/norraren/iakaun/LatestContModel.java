/*
 * Holds one record of twenty text values plus two integer keys, with nothing computed or checked.
 * Values go in through either long constructor or the setters, and come back out unchanged through
 * the matching getters. Amounts and dates are kept as plain strings, so any parsing, arithmetic or
 * formatting happens in the code that reads them. The class keeps no rule linking one field to
 * another: grandTotal, for example, is not worked out from totalAmt or the subAcc…Amt values, and
 * each must be set on its own.
 */
package com.norraren.iakaun;

public class LatestContModel {

    /**
     * Stays 0 unless the first long constructor or set_id supplies it. Its accessors are named
     * get_id and set_id after the field, not getId and setId.
     */
    private int _id;
    private String acc1;
    private String acc2;
    private String totalAmt;
    private String dateTrans;
    private String contMonth;
    private String amt;
    private int memberId;
    private String accountType;
    private String age55;
    private String effectiveDate;
    private String grandTotal;
    private String grandTotalAsAt;
    private String subAcc1;
    private String subAcc2;
    private String subAcc3;
    private String subAcc4;
    private String accEmas;
    private String subAcc1Amt;
    private String subAcc2Amt;
    private String subAcc3Amt;
    private String subAcc4Amt;

    /**
     * Leaves every String field null and both int fields 0, so an object built this way must be
     * filled through the setters before its values are read.
     */
    public LatestContModel() {

    }

    /**
     * Copies each argument straight into its field with no checks. The parameter list puts
     * effectiveDate before age55, the reverse of the field order, so callers passing values by
     * position must follow this signature and not the field list.
     */
    public LatestContModel(int id, String acc1, String acc2, String totalAmt,
                           String dateTrans, String contMonth, String amt,
                           int memberId, String accountType, String effectiveDate,
                           String age55, String grandTotal, String grandTotalAsAt,
                           String subAcc1, String subAcc2, String subAcc3, String subAcc4, String accEmas,
                           String subAcc1Amt, String subAcc2Amt, String subAcc3Amt, String subAcc4Amt) {

        this._id = id;
        this.acc1 = acc1;
        this.acc2 = acc2;
        this.totalAmt = totalAmt;
        this.dateTrans = dateTrans;
        this.contMonth = contMonth;
        this.amt = amt;
        this.memberId = memberId;
        this.accountType = accountType;
        this.age55 = age55;
        this.effectiveDate = effectiveDate;
        this.grandTotal = grandTotal;
        this.grandTotalAsAt = grandTotalAsAt;
        this.subAcc1 = subAcc1;
        this.subAcc2 = subAcc2;
        this.subAcc3 = subAcc3;
        this.subAcc4 = subAcc4;
        this.accEmas = accEmas;
        this.subAcc1Amt = subAcc1Amt;
        this.subAcc2Amt = subAcc2Amt;
        this.subAcc3Amt = subAcc3Amt;
        this.subAcc4Amt = subAcc4Amt;

    }

    /**
     * Does the same as the constructor above but takes no id, so _id keeps its default of 0 until
     * set_id is called. The effectiveDate-before-age55 order applies here too.
     */
    public LatestContModel(String acc1, String acc2, String totalAmt,
                           String dateTrans, String contMonth, String amt,
                           int memberId, String accountType, String effectiveDate,
                           String age55, String grandTotal, String grandTotalAsAt,
                           String subAcc1, String subAcc2, String subAcc3, String subAcc4, String accEmas,
                           String subAcc1Amt, String subAcc2Amt, String subAcc3Amt, String subAcc4Amt) {

        this.acc1 = acc1;
        this.acc2 = acc2;
        this.totalAmt = totalAmt;
        this.dateTrans = dateTrans;
        this.contMonth = contMonth;
        this.amt = amt;
        this.memberId = memberId;
        this.accountType = accountType;
        this.age55 = age55;
        this.effectiveDate = effectiveDate;
        this.grandTotal = grandTotal;
        this.grandTotalAsAt = grandTotalAsAt;
        this.subAcc1 = subAcc1;
        this.subAcc2 = subAcc2;
        this.subAcc3 = subAcc3;
        this.subAcc4 = subAcc4;
        this.accEmas = accEmas;
        this.subAcc1Amt = subAcc1Amt;
        this.subAcc2Amt = subAcc2Amt;
        this.subAcc3Amt = subAcc3Amt;
        this.subAcc4Amt = subAcc4Amt;

    }

    public String getAcc1() {
        return acc1;
    }

    /**
     * Like every setter here, this stores the given reference as it is, null or empty included;
     * nothing trims or validates it.
     */
    public void setAcc1(String acc1) {
        this.acc1 = acc1;
    }

    public String getAcc2() {
        return acc2;
    }

    public void setAcc2(String acc2) {
        this.acc2 = acc2;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getDateTrans() {
        return dateTrans;
    }

    public void setDateTrans(String dateTrans) {
        this.dateTrans = dateTrans;
    }

    public String getContMonth() {
        return contMonth;
    }

    public void setContMonth(String contMonth) {
        this.contMonth = contMonth;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * memberId is an int while the values around it are strings, so a member id that was never set
     * reads back as 0, not null.
     */
    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAge55() {
        return age55;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAge55(String age55) {
        this.age55 = age55;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getGrandTotalAsAt() {
        return grandTotalAsAt;
    }

    public void setGrandTotalAsAt(String grandTotalAsAt) {
        this.grandTotalAsAt = grandTotalAsAt;
    }

    public String getSubAcc1() {
        return subAcc1;
    }

    public void setSubAcc1(String subAcc1) {
        this.subAcc1 = subAcc1;
    }

    public String getSubAcc2() {
        return subAcc2;
    }

    public void setSubAcc2(String subAcc2) {
        this.subAcc2 = subAcc2;
    }

    public String getSubAcc3() {
        return subAcc3;
    }

    public void setSubAcc3(String subAcc3) {
        this.subAcc3 = subAcc3;
    }

    public String getSubAcc4() {
        return subAcc4;
    }

    public void setSubAcc4(String subAcc4) {
        this.subAcc4 = subAcc4;
    }

    public String getAccEmas() {
        return accEmas;
    }

    public void setAccEmas(String accEmas) {
        this.accEmas = accEmas;
    }

    /**
     * Nothing in this class ties subAcc1Amt to subAcc1, or any other pair, by number; each of the
     * four amount fields is set and read on its own.
     */
    public String getSubAcc1Amt() {
        return subAcc1Amt;
    }

    public void setSubAcc1Amt(String subAcc1Amt) {
        this.subAcc1Amt = subAcc1Amt;
    }

    public String getSubAcc2Amt() {
        return subAcc2Amt;
    }

    public void setSubAcc2Amt(String subAcc2Amt) {
        this.subAcc2Amt = subAcc2Amt;
    }

    public String getSubAcc3Amt() {
        return subAcc3Amt;
    }

    public void setSubAcc3Amt(String subAcc3Amt) {
        this.subAcc3Amt = subAcc3Amt;
    }

    public String getSubAcc4Amt() {
        return subAcc4Amt;
    }

    public void setSubAcc4Amt(String subAcc4Amt) {
        this.subAcc4Amt = subAcc4Amt;
    }
}
