/*
 * Holds an icon, title and description string for one entry, each empty by default, with getters
 * and with setters that return this so an entry can be built in a single chain.
 */
package com.norraren.main.model;

public class ReachUsModel {
    public String icon = "";
    public String title = "";
    public String description = "";

    public ReachUsModel(){}

    public String getIcon(){
        return this.icon;
    }

    public String getTitle(){
        return this.title;
    }

    public String getDescription(){
        return this.description;
    }

    public ReachUsModel setIcon(String icon){
        this.icon = icon;
        return this;
    }

    public ReachUsModel setTitle(String title){
        this.title = title;
        return this;
    }

    public ReachUsModel setDescription(String description){
        this.description = description;
        return this;
    }
}
