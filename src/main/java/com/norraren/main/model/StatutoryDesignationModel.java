/*
 * Holds a name, remark and designation, and also serves as a Comparator that orders these models
 * by designation.
 */
package com.norraren.main.model;

import android.text.TextUtils;

import java.util.Comparator;

public class StatutoryDesignationModel implements Comparator<StatutoryDesignationModel> {
    //Simple model for obtaining statutory designation
    public String name;
    public String remark;
    public String designation;

    public String getDesignation() {
        return this.designation;
    }

    public String getName() {
        return this.name;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {this.remark = remark;}

    @Override
    public int compare(StatutoryDesignationModel first, StatutoryDesignationModel second) {
        // When both designations are non-empty, they are compared in plain String order. Otherwise
        // Boolean.compare on the has-designation flags puts empty or null ones first, since false
        // sorts before true: empty against "A" gives -1, and both empty gives 0. The comparator's
        // own fields are not used.
        if (!TextUtils.isEmpty(first.designation) && !TextUtils.isEmpty(second.designation)) {
            return first.designation.compareTo(second.designation);
        }
        return Boolean.compare(!TextUtils.isEmpty(first.designation), !TextUtils.isEmpty(second.designation));
    }
}
