/*
 * Wraps one geoSector string set through the constructor; there is no setter, though the field
 * itself is public.
 */
package com.norraren.main.model;

public class SelectedGeoSector {
    public String geoSector = "";

    public SelectedGeoSector(String geoSector){
        this.geoSector = geoSector;
    }

    public String getGeoSector() {
        return geoSector;
    }
}
