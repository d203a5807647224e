package com.norraren.main.model;

public class InvWatchlistModel {
    /** EPF fund code of watchlist */
    public String epfFundCode;

    /** Fund name of watchlist */
    public String fundName;

    /**The holding status of watchlist*/
    public boolean holding;

    /**The notification of price*/
    public String notification;

    /**The latest indicative price of watchlist*/
    public double latestIndicativePrice;

    /**The floor of Watchlist*/
    public double floor;

    /**The ceiling of watchlist*/
    public double ceiling;

    /**The date of watchlist*/
    public String trackingDate;

    /**Constructor*/
    public InvWatchlistModel(String epfFundCode,String fundName, boolean holding, String notification,
                             double latestIndicativePrice,
                             double floor,
                             double ceiling,
                             String trackingDate) {

        // Values are stored as given: nothing checks that floor is at most ceiling or that the
        // price lies between them. Arguments go code, name, holding, notification, price, floor,
        // ceiling, date; floor and ceiling are adjacent doubles, so swapping them at a call site
        // compiles silently.
        this.epfFundCode = epfFundCode;
        this.fundName = fundName;
        this.holding = holding;
        this.notification = notification;
        this.latestIndicativePrice = latestIndicativePrice;
        this.floor = floor;
        this.ceiling = ceiling;
        this.trackingDate = trackingDate;
    }

    /** Get the ceiling of watchlist
     *
     * @return ceiling of watchlist
     */
    public double getCeiling() {
        return ceiling;
    }

    /** Get EPF Fund code
     *
     * @return EPF Fund code
     */
    public String getEpfFundCode() {
        return epfFundCode;
    }

    /** Get the floor of watchlist
     *
     * @return floor of watchlist
     */
    public double getFloor() {
        return floor;
    }

    /** Get fund name
     *
     * @return fund name
     */
    public String getFundName() {
        return fundName;
    }


    /**Gets latest indicative price of watchlist
     *
     * @return latest indicative price of watchlist
     */
    public double getLatestIndicativePrice() {
        return latestIndicativePrice;
    }

    /**Gets the notification of watchlist
     *
     * @return the notification of watchlist
     */
    public String getNotification() {
        // The notification is text, not a flag; the class does not derive it from price, floor or
        // ceiling.
        return notification;
    }

    /**Gets the date of watchlist
     *
     * @return the date of watchlist
     */
    public String getTrackingDate() {
        // The tracking date is a plain string, stored unparsed.
        return trackingDate;
    }

    /**Gets the holding flag of watchlist
     *
     * @return the holding flag of watchlist
     */
    public boolean isHolding() {
        return holding;
    }

    /** Sets ceiling of watchlist
     *
     * @param ceiling ceiling of watchlist
     */
    public void setCeiling(double ceiling) {
        // No check against floor here either; a ceiling below the floor is accepted.
        this.ceiling = ceiling;
    }

    /** Sets EPF fund code of watchlist
     *
     * @param epfFundCode EPF fund code of watchlist
     */
    public void setEpfFundCode(String epfFundCode) {
        this.epfFundCode = epfFundCode;
    }

    /** Sets floor of watchlist
     *
     * @param floor floor of watchlist
     */
    public void setFloor(double floor) {
        this.floor = floor;
    }

    /** Sets fundName of watchlist
     *
     * @param fundName fundName of watchlist
     */
    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    /** Sets holding flag of watchlist
     *
     * @param holding   holding flag of watchlist
     */
    public void setHolding(boolean holding) {
        this.holding = holding;
    }

    /** Sets latest indicative price of watchlist
     *
     * @param latestIndicativePrice latest indicative price of watchlist
     */
    public void setLatestIndicativePrice(double latestIndicativePrice) {
        this.latestIndicativePrice = latestIndicativePrice;
    }

    /** Sets notification of watchlist
     *
     * @param notification notification of watchlist
     */
    public void setNotification(String notification) {
        this.notification = notification;
    }

    /** Sets tracking date of watchlist
     *
     * @param trackingDate tracking date of watchlist
     */
    public void setTrackingDate(String trackingDate) {
        this.trackingDate = trackingDate;
    }
}
