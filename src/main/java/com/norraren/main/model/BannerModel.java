/*
 * Describes one banner with a title, a link URL and an image for each of BM and EN, plus a date
 * and an int order. Because it implements Serializable, a banner can be put in an Intent extra or
 * a Bundle.
 */
package com.norraren.main.model;

import java.io.Serializable;

public class BannerModel implements Serializable{
    public String date = "";
    public String urlBM = "";
    public String titleBM = "";
    public String urlEN = "";
    public String titleEN = "";
    public int order = 0;
    public String imageBM = "";
    public String imageEN = "";

    /**
     * The explicit no-argument constructor leaves every field at its empty or zero default.
     */
    public BannerModel() {}

    public String getDate() { return date; }

    public String getImageBM() { return imageBM; }

    public String getImageEN() { return imageEN; }

    public int getOrder() { return order; }

    public String getTitleBM() {
        return titleBM;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public String getUrlBM() { return urlBM; }

    public String getUrlEN() {
        return urlEN;
    }

    /**
     * Each setter returns this, so a banner can be filled in one chained expression such as new
     * BannerModel().setOrder(1).setTitleEN(title).
     */
    public BannerModel setDate(String date) {
        this.date = date;
        return this;
    }

    public BannerModel setImageBM(String imageBM) {
        this.imageBM = imageBM;
        return this;
    }

    public BannerModel setImageEN(String imageEN) {
        this.imageEN = imageEN;
        return this;
    }

    public BannerModel setOrder(int order) {
        this.order = order;
        return this;
    }

    public BannerModel setTitleBM(String titleBM) {
        this.titleBM = titleBM;
        return this;
    }

    public BannerModel setTitleEN(String titleEN) {
        this.titleEN = titleEN;
        return this;
    }

    public BannerModel setUrlBM(String urlBM) {
        this.urlBM = urlBM;
        return this;
    }

    public BannerModel setUrlEN(String urlEN) {
        this.urlEN = urlEN;
        return this;
    }

}
