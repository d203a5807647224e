/*
 * Holds a single title string, empty by default, with a setter that returns this for chaining.
 */
package com.norraren.main.model;

public class ProfileFragmentModel {
    public String title = "";

    public ProfileFragmentModel(){}

    public String getTitle() {
        return title;
    }

    public ProfileFragmentModel setTitle(String title) {
        this.title = title;
        return this;
    }
}
