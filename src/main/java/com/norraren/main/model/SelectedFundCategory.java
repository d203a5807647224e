/*
 * Holds a fund category value and its display title, both given to the only constructor; its
 * setters return void, so unlike most models here they cannot be chained.
 */
package com.norraren.main.model;

public class SelectedFundCategory {
    public String category = "";
    public String categoryTitle = "";

    public SelectedFundCategory(String category, String categoryTitle){
        this.category = category;
        this.categoryTitle = categoryTitle;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }
}
