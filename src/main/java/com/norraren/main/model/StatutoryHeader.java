/*
 * Holds one heading of the statutory board display: the heading text, a JSONArray of names and an
 * int sort key, all set through the constructor and changeable through plain setters.
 */
package com.norraren.main.model;

import org.json.JSONArray;

public class StatutoryHeader {

    /*
    Model for displaying statutory board
    Ex:
    Chairman Board - Name - Remark
    Member Board - Name - Remark - Remark
     */

    public String statHeader = "";
    /**
     * nameList has no default and holds whatever array the constructor or setNameList was given,
     * null included.
     */
    public JSONArray nameList;
    public int sort;

    public StatutoryHeader(String header, JSONArray array, int sort){
        this.statHeader = header;
        this.nameList = array;
        this.sort = sort;
    }

    public String getStatHeader(){
        return statHeader;
    }

    public JSONArray getNameList(){
        return nameList;
    }

    public int getSort(){
        return sort;
    }

    public void setStatHeader(String header){
        statHeader = header;
    }

    public void setNameList(JSONArray nameList){
        this.nameList = nameList;
    }

    public void setSort(int sort){
        this.sort = sort;
    }
}
