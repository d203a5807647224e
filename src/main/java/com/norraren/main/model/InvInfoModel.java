package com.norraren.main.model;

import java.io.Serializable;

/** Holds data of information
 *
 */
public class InvInfoModel  implements Serializable {

    /**Order number*/
    public int order;

    /**title in english*/
    public String titleEN = "";

    /**title in malay*/
    public String titleBM = "";

    /**link in english*/
    public String linkEN = "";

    /**link in malay*/
    public String linkBM = "";

    /**Image in english*/
    public String imgEN = "";

    /**Image in malay*/
    public String imgBM = "";

    /**Description in english*/
    public String descEN = "";

    /**Description in malay*/
    public String descBM = "";

    /**Active flag*/
    public boolean isActive = false;

    /**Returns true if flag is active
     *
     * @return boolean active
     */
    public boolean isActive() {
        // The field and this method share the name isActive; the setter drops the prefix. Active
        // defaults to false until set.
        return isActive;
    }

    /**Sets active flag
     *
     * @param active true or false
     */
    public InvInfoModel setActive(boolean active) {
        // Returns this so setters chain, e.g. new
        // InvInfoModel().setOrder(1).setTitleEN(title).setActive(true).
        isActive = active;
        return this;
    }

    /**Gets description in malay
     *
     * @return description in malay
     */
    public String getDescBM() {
        return descBM;
    }

    /**Gets description in english
     *
     * @return description in english
     */
    public String getDescEN() {
        return descEN;
    }

    /**Gets image in malay
     *
     * @return image in malay
     */
    public String getImgBM() {
        return imgBM;
    }

    /**Gets image in english
     *
     * @return image in english
     */
    public String getImgEN() {
        return imgEN;
    }

    /**Gets link in malay
     *
     * @return link in malay
     */
    public String getLinkBM() {
        // Links and images are stored as plain strings with no format check.
        return linkBM;
    }

    /**Gets link in english
     *
     * @return link in english
     */
    public String getLinkEN() {
        return linkEN;
    }

    /**Gets order number
     *
     * @return order number
     */
    public int getOrder() {
        // Order has no initializer, so it is 0 until set; nothing in this class sorts by it.
        return order;
    }

    /**Gets malay title
     *
     * @return malay title
     */
    public String getTitleBM() {
        // Each text comes as an EN and a BM field, both starting empty. A reader choosing by
        // language must take the matching pair, and nothing here falls back to the other language
        // when one is empty.
        return titleBM;
    }

    /**Gets english title
     *
     * @return english title
     */
    public String getTitleEN() {
        return titleEN;
    }

    /**Sets description in malay
     *
     * @param descBM description in malay
     */
    public InvInfoModel setDescBM(String descBM) {
        this.descBM = descBM;
        return this;
    }

    /**Sets description in english
     *
     * @param descEN description in english
     */
    public InvInfoModel setDescEN(String descEN) {
        this.descEN = descEN;
        return this;
    }

    /**Sets image in malay
     *
     * @param imgBM image in malay
     */
    public InvInfoModel setImgBM(String imgBM) {
        this.imgBM = imgBM;
        return this;
    }

    /**Sets image in english
     *
     * @param imgEN image in english
     */
    public InvInfoModel setImgEN(String imgEN) {
        this.imgEN = imgEN;
        return this;
    }

    /**Sets link in malay
     *
     * @param linkBM link in malay
     */
    public InvInfoModel setLinkBM(String linkBM) {
        this.linkBM = linkBM;
        return this;
    }

    /**Sets link in english
     *
     * @param linkEN link in english
     */
    public InvInfoModel setLinkEN(String linkEN) {
        this.linkEN = linkEN;
        return this;
    }

    /**Sets order number
     *
     * @param order order number
     */
    public InvInfoModel setOrder(int order) {
        this.order = order;
        return this;
    }

    /**Sets malay title
     *
     * @param titleBM malay title
     */
    public InvInfoModel setTitleBM(String titleBM) {
        this.titleBM = titleBM;
        return this;
    }

    /**Sets english title
     *
     * @param titleEN english title
     */
    public InvInfoModel setTitleEN(String titleEN) {
        this.titleEN = titleEN;
        return this;
    }
}
