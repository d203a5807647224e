/*
 * Holds one link entry: an icon, a title, a URL and a fallback URL, all empty by default, with
 * getters and with setters that return this for chaining.
 */
package com.norraren.main.model;

public class FollowUsModel {
    public String icon = "";
    public String title = "";
    public String url = "";
    /**
     * Stored alongside url; nothing in this class chooses between the two.
     */
    public String fallbackUrl = "";

    public FollowUsModel() {}

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public FollowUsModel setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
        return this;
    }

    public FollowUsModel setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public FollowUsModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public FollowUsModel setUrl(String url) {
        this.url = url;
        return this;
    }
}
