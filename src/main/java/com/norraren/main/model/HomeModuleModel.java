package com.norraren.main.model;

/** Holds data of home module
 *
 */
public class HomeModuleModel {

    /**The module code*/
    public String moduleCode = "";

    /**The module total number*/
    public String moduleNum = "";

    /**expiry date*/
    public String expiryDate = "";

    /**Gets expiry date
     *
     * @return expiry date of module
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**Gets module code
     *
     * @return code of module
     */
    public String getModuleCode() {
        // Fields start as empty strings, so getters return an empty string rather than null until
        // a setter stores null.
        return moduleCode;
    }

    /**Gets module total number
     *
     * @return total number of module
     */
    public String getModuleNum() {
        // The total is kept as text; callers must parse it before any arithmetic.
        return moduleNum;
    }

    /**Sets expiry date
     *
     * @param expiryDate storing expiry date of module
     * @return module home page data with expiry data
     */
    public HomeModuleModel setExpiryDate(String expiryDate) {
        // Returns this instance so setters chain, e.g. new
        // HomeModuleModel().setModuleCode(code).setModuleNum(num).
        this.expiryDate = expiryDate;
        return this;
    }

    /**Sets module code
     *
     * @param moduleCode storing module code
     * @return module home page data with module code
     */
    public HomeModuleModel setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
        return this;
    }

    /**Sets module total number
     *
     * @param moduleNum storing total number of module
     * @return module home page data with total number of module
     */
    public HomeModuleModel setModuleNum(String moduleNum) {
        this.moduleNum = moduleNum;
        return this;
    }

}
