/*
 * Pairs an item key with an item name, both empty by default; each setter returns this, so the
 * pair can be built in one chained call.
 */
package com.norraren.main.model;

public class GeneralListModel {
    public String itemKey = "";
    public String itemName = "";

    public String getItemKey() {
        return itemKey;
    }

    public String getItemName() {
        return itemName;
    }

    public GeneralListModel setItemKey(String itemKey) {
        this.itemKey = itemKey;
        return this;
    }

    public GeneralListModel setItemName(String itemName) {
        this.itemName = itemName;
        return this;
    }
}
