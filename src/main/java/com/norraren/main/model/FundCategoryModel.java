/*
 * Pairs a category with its title, both set by the only constructor; there is no no-argument
 * constructor, and the setters return void.
 */
package com.norraren.main.model;

public class FundCategoryModel {

    public FundCategoryModel(String cat,String title) {
        this.category = cat;
        this.categoryTitle = title;
    }

    public String category;
    public String categoryTitle;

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
