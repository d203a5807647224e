package com.norraren.main.model;

/** Holds data of language
 *
 */
public class LanguageModel {

    /**Language code*/
    public String langCode = "";

    /**Language name*/
    public String langName = "";

    /**Gets language name
     *
     * @return language name
     */
    public String getLangName() {
        return langName;
    }

    /**Gets language code
     *
     * @return language code
     */
    public String getlangCode() {
        // The getter is spelled getlangCode with a lower-case l; callers must use that exact name.
        return langCode;
    }

    /**Sets language code
     *
     * @param langCode storing language code
     * @return language name and code
     */
    public LanguageModel setLangCode(String langCode) {
        // Returns this so setters chain, e.g. new
        // LanguageModel().setLangCode(code).setLangName(name).
        this.langCode = langCode;
        return this;
    }

    /**Sets language name
     *
     * @param langName storing language name
     * @return language name and code
     */
    public LanguageModel setLangName(String langName) {
        this.langName = langName;
        return this;
    }
}
