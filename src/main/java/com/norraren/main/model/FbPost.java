/*
 * Carries one post: id, time, type, title, description, post text, links, thumbnail and an int
 * viewType, with a getter and a setter that returns this for each field.
 */
package com.norraren.main.model;

public class FbPost {
    /**
     * Unlike most models here, the string fields have no defaults and stay null until set.
     */
    public String id;
    public String time;
    public String type;
    public String description;
    public String post;
    public String title;
    public String postLink;
    public String thumbnail;
    public String imgLink;
    /**
     * A plain int that starts at 0; this class gives no meaning to its values.
     */
    public int viewType;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImgLink() {
        return imgLink;
    }

    public String getPost() {
        return post;
    }

    public String getPostLink() {
        return postLink;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Each setter returns this, so a post can be filled in one chained expression.
     */
    public FbPost setDescription(String description) {
        this.description = description;
        return this;
    }

    public FbPost setId(String id) {
        this.id = id;
        return this;
    }

    public FbPost setImgLink(String imgLink) {
        this.imgLink = imgLink;
        return this;
    }

    public FbPost setPost(String post) {
        this.post = post;
        return this;
    }

    public FbPost setPostLink(String postLink) {
        this.postLink = postLink;
        return this;
    }

    public FbPost setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public FbPost setTime(String time) {
        this.time = time;
        return this;
    }

    public FbPost setTitle(String title) {
        this.title = title;
        return this;
    }

    public FbPost setType(String type) {
        this.type = type;
        return this;
    }

    public FbPost setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }
}
