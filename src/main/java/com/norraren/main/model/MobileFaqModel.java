/*
 * Serializable FAQ entry holding a title, link and image string for each of the EN and BM
 * variants, plus a version and an order number, built through chained setters that return the same
 * instance.
 */
package com.norraren.main.model;

import java.io.Serializable;

public class MobileFaqModel implements Serializable {
    public String faqENTitle = "";
    public String faqBMTitle = "";
    public String faqENUrl = "";
    public String faqBMUrl = "";
    public String faqENImage = "";
    public String faqBMImage = "";
    /**
     * version is not set in the constructor, so like order it starts at the int default of 0.
     */
    public int version;
    public int order;

    /**
     * Repeats the field initialisers, so every string starts empty rather than null.
     */
    public MobileFaqModel(){
        this.faqENTitle = "";
        this.faqBMTitle = "";
        this.faqENUrl = "";
        this.faqBMUrl = "";
        this.faqENImage = "";
        this.faqBMImage = "";
        this.order = 0;
    }

    public String getFaqBMTitle() {
        return faqBMTitle;
    }

    public String getFaqENTitle() {
        return faqENTitle;
    }

    public String getFaqBMUrl() {
        return faqBMUrl;
    }

    public String getFaqENUrl() {
        return faqENUrl;
    }

    public String getFaqBMImage() {
        return faqBMImage;
    }

    public String getFaqENImage() {
        return faqENImage;
    }

    public int getVersion() {
        return version;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Each setter returns this, so an entry can be filled in one expression such as new
     * MobileFaqModel().setFaqENTitle(t).setOrder(2).
     */
    public MobileFaqModel setFaqBMTitle(String faqBMTitle) {
        this.faqBMTitle = faqBMTitle;
        return this;
    }

    public MobileFaqModel setFaqENTitle(String faqENTitle) {
        this.faqENTitle = faqENTitle;
        return this;
    }

    public MobileFaqModel setFaqBMUrl(String faqBMUrl) {
        this.faqBMUrl = faqBMUrl;
        return this;
    }

    public MobileFaqModel setFaqENUrl(String faqENUrl) {
        this.faqENUrl = faqENUrl;
        return this;
    }

    public MobileFaqModel setFaqENImage(String faqENImage) {
        this.faqENImage = faqENImage;
        return this;
    }

    public MobileFaqModel setFaqBMImage(String faqBMImage) {
        this.faqBMImage = faqBMImage;
        return this;
    }

    public MobileFaqModel setVersion(int version) {
        this.version = version;
        return this;
    }

    public MobileFaqModel setOrder(int order) {
        this.order = order;
        return this;
    }
}
