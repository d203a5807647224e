/*
 * A Realm-persisted branch record with static helpers that search branches. getBranchList queries
 * Realm and replaces AppState.branches with detached copies of the matches. searchBranchList then
 * filters that cached list in memory by name, so it finds nothing until getBranchList has run.
 * Both turn the user's words into the same "*word*word*" pattern through searchBranch.
 */
package com.norraren.main.model;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppState;
import unnamed.RealmProxyModel;

public class Branch extends RealmObject implements RealmProxyModel {

    public String id;

    public String name;

    public String stateCode;

    public String address;
    public String phone;
    public String fax;
    public String remark;
    public Date effectiveDate;
    public String operationHour;
    public Double latitude;
    public Double longitude;
    public Double distance;

    /**
     * A managed proxy subclass gets its object context injected first, so the realmSet$ defaults
     * below go through a ready proxy. Strings start empty, coordinates and distance start at 0,
     * and effectiveDate starts null.
     */
    public Branch() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id("");
        realmSet$name("");
        realmSet$address("");
        realmSet$phone("");
        realmSet$fax("");
        realmSet$remark("");
        realmSet$effectiveDate(null);
        realmSet$operationHour("");
        realmSet$latitude(0d);
        realmSet$longitude(0d);
        realmSet$distance(0d);
        realmSet$stateCode("");
    }

    public static void getBranchList(String query){
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Branch> result;
        // The cached list is replaced on every call, so a search with no matches leaves it empty.
        AppState.branches = new ArrayList<>();
        // An empty query returns every branch whose effectiveDate is before now. Otherwise the
        // wildcard pattern is matched case-insensitively against the name or the address, and each
        // side also requires effectiveDate to be before now.
        if (query.isEmpty())
            result = realm.where(Branch.class).lessThan("effectiveDate", new Date());
        else{
            query = searchBranch(query);
            result = realm.where(Branch.class)
                    .like("name",query,Case.INSENSITIVE)
                    .lessThan("effectiveDate",new Date())
                    .or()
                    .like("address",query, Case.INSENSITIVE)
                    .lessThan("effectiveDate",new Date());
        }
        // The query is sorted by name in ascending order before findAll runs.
        result.sort("name", Sort.ASCENDING);
        RealmResults<Branch> results = result.findAll();
        String resultSize = "Result size: "+ results.size();
        if(results.size() > 0) {
            // copyFromRealm detaches the objects, so AppState.branches stays usable after
            // realm.close below.
            AppState.branches.addAll(realm.copyFromRealm(results));
        }
        realm.close();
    }

    /**
     * Joins whitespace-separated words with "*" wildcards: "kuala lumpur" becomes
     * "*kuala*lumpur*". Leading whitespace yields an empty first word, so " kl" becomes "**kl*".
     * The query must not be null.
     */
    public static String searchBranch(String query){
        String [] arr=query.split("\\s+");
        String term = "";
        for (String item: arr){
            term = term.concat("*"+item);
        }
        return term.concat("*");
    }

    /**
     * An empty query returns the AppState.branches list itself rather than a copy, so changes to
     * the result change the cache. Otherwise only the name is matched, while getBranchList also
     * matches the address.
     */
    public static List<Branch> searchBranchList(String query) {
        List<Branch> list = new ArrayList<>();
        if (query.isEmpty())
            list = AppState.branches;
        else {
            query = searchBranch(query);
            for (Branch br : AppState.branches) {
                if(br.getName() != null && matchesPattern(br.getName(), query))
                    list.add(br);
            }
        }
        String total = "total: "+list.size();
        return list;
    }

    /**
     * Performs a case-insensitive, ordered substring match: each piece between "*" must occur
     * after the end of the previous one. For the text "Kuala Lumpur", "*kuala*lum*" splits into
     * "", "kuala" and "lum", found at 0, 0 and 6, so the result is true. With "*lum*kuala*", "lum"
     * is found at 6, then no "kuala" appears from 9, so the result is false.
     */
    private static boolean matchesPattern(String text, String pattern) {
        String lower = text.toLowerCase();
        int pos = 0;
        for (String part : pattern.toLowerCase().split("\\*")) {
            int found = lower.indexOf(part, pos);
            if (found < 0) return false;
            pos = found + part.length();
        }
        return true;
    }

    /**
     * The distance and name accessors go through realmGet$ and realmSet$ rather than touching the
     * fields directly.
     */
    public Double getDistance() {
        return realmGet$distance();
    }

    public String getName() {
        return realmGet$name();
    }

    public void setDistance(Double distance) {
        realmSet$distance(distance);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public Double realmGet$distance() {
        return distance;
    }

    @Override
    public Date realmGet$effectiveDate() {
        return effectiveDate;
    }

    @Override
    public String realmGet$fax() {
        return fax;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Double realmGet$latitude() {
        return latitude;
    }

    @Override
    public Double realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$operationHour() {
        return operationHour;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$remark() {
        return remark;
    }

    @Override
    public String realmGet$stateCode() {
        return stateCode;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$distance(Double distance) {
        this.distance = distance;
    }

    @Override
    public void realmSet$effectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    @Override
    public void realmSet$fax(String fax) {
        this.fax = fax;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$latitude(Double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$operationHour(String operationHour) {
        this.operationHour = operationHour;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$remark(String remark) {
        this.remark = remark;
    }

    @Override
    public void realmSet$stateCode(String stateCode) {
        this.stateCode = stateCode;
    }
}
