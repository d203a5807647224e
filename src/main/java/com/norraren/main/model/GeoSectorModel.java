package com.norraren.main.model;

/** Holds data of geo sector
 *
 */
public class GeoSectorModel {

    /** The geo sector name */
    public String geoSector;

    /** Constructor
     *
     * @param geoSector The name of the geo sector
     */
    public GeoSectorModel(String geoSector) {
        // Stored as given with no check, so a null name comes back unchanged from the getter.
        this.geoSector = geoSector;
    }

    /** Get the geo sector name
     *
     * @return geo sector name
     */
    public String getGeoSector() {
        return geoSector;
    }
}
