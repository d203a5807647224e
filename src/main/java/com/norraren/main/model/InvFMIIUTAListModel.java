package com.norraren.main.model;

/** Holds data of FMI company
 *
 */
public class InvFMIIUTAListModel {

    /**company logo*/
    public String companyLogo = "";

    /**Company name*/
    public String companyName = "";

    /**EPFCode*/
    public String companyCode = "";

    /**Gets company logo
     *
     * @return logo of company
     */
    public String getCompanyLogo() {
        // All three fields start as empty strings, so getters return an empty string until a
        // setter stores something else, null included.
        return companyLogo;
    }

    /**Gets company name
     *
     * @return name of company
     */
    public String getCompanyName() {
        return companyName;
    }

    /**Gets epfcode of company
     *
     * @return epfcode of company
     */
    public String getCompanyCode() {
        // Returns companyCode, the value the field comment calls the EPF code.
        return companyCode;
    }

    /**Sets company logo
     *
     * @param companyLogo storing logo of company
     */
    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    /**Sets company name
     *
     * @param companyName name of company
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**Sets company epfcode
     *
     * @param companyCode epfcode of company
     */
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
