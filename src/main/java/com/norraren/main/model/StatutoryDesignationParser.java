/*
 * Converts a JSON array of designation objects into a list of StatutoryDesignationModel. It also
 * regroups such a list into a JSON array of arrays, with one inner array per run of equal
 * designations. The two methods are independent. To get a single group per designation, the list
 * passed to the grouping method must first be ordered by designation, for example with the model's
 * comparator.
 */
package com.norraren.main.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatutoryDesignationParser {
     /*
    ---------------------parseProductArrayToProductList----------------
    input:
    a JSON array of objects, each with "designation", "name" and "remark"

    output:
    List<StatutoryDesignationModel>, one model per object with name, remark and designation
     */
    public static final String TAG =  StatutoryDesignationParser.class.getSimpleName();

    public static final String NAME = "name";
    public static final String REMARK = "remark";
    public static final String DESIGNATION = "designation";

    /**
     * Starting value for the previous designation, so a first item with any other designation
     * opens the first group.
     */
    public static final String HELPER_ID = "-1";

    public List<StatutoryDesignationModel> parseProductArrayToProductList (JSONArray jsonArray) {
        List<StatutoryDesignationModel> list = new ArrayList<>();

        // A null array gives an empty list. getString throws when a key is missing, and the catch
        // sits outside the loop, so parsing stops at the first bad object and keeps the models
        // built before it.
        if(jsonArray != null) {
            try {
                int jsonArraySize = jsonArray.length();

                for (int i = 0; i < jsonArraySize; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    StatutoryDesignationModel detail = new StatutoryDesignationModel();
                    detail.setName(jsonObject.getString(NAME));
                    detail.setRemark(jsonObject.getString(REMARK));
                    detail.setDesignation(jsonObject.getString(DESIGNATION));

                    list.add(detail);
                }
            } catch (JSONException e){
            }
        }

        return list;
    }

    /**
     * Walks the list once, keeping the last designation seen; a change of designation closes the
     * current inner array and opens a new one. Only adjacent items are grouped, so designations A,
     * A, B, A give [[A, A], [B], [A]]. Null entries are skipped, and a null or empty list gives an
     * empty array.
     */
    public JSONArray parseProductListToGroupedProductArray (List<StatutoryDesignationModel> list){
        JSONArray developersArray = new JSONArray();

        if(list != null && !list.isEmpty()) {
            int productListSize = list.size();
            JSONArray developersGroup = null;
            String developerName = HELPER_ID;

            for (int i = 0; i < productListSize; i++) {
                StatutoryDesignationModel detail = list.get(i);

                if (detail != null) {
                    if (!developerName.equals(detail.getDesignation())) {
                        developerName = detail.getDesignation();

                        if (developersGroup != null) {
                            developersArray.put(developersGroup);
                        }

                        developersGroup = new JSONArray();
                    }

                    try {
                        JSONObject developerDetail = new JSONObject();
                        developerDetail.put(NAME, detail.getName());
                        developerDetail.put(REMARK, detail.getRemark());
                        developerDetail.put(DESIGNATION, detail.getDesignation());

                        developersGroup.put(developerDetail);
                    } catch (JSONException e) {
                    }
                }
            }

            // Adds the last open group, which the loop never closes itself.
            if (developersGroup != null) {
                developersArray.put(developersGroup);
            }
        }

        return developersArray;
    }
}
