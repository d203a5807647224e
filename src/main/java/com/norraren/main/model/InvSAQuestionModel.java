package com.norraren.main.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class InvSAQuestionModel implements Serializable {

    /**question index*/
    public int questionIndex;

    /**question ID */
    public int questionId;

    /**Display flag */
    public boolean display;

    /**Answer array json*/
    public transient JSONArray answers;

    /**Question type */
    public String type;

    /**Question text in english*/
    public String questionTextEn;

    /**Enter amount*/
    public double enterAmount;

    /**Mandatory flag */
    public boolean mandatory;

    /**Question text in bahasa malaysia*/
    public String questionTextBm;

    /** Constructor
     * @param questionIndex index of question
     * @param questionId question Id
     * @param display display flag
     * @param answers answer array json
     * @param type question type
     * @param questionTextEn question text in english
     * @param enterAmount enter amount
     * @param mandatory mandatory flag
     * @param questionTextBm question text in bahasa malaysia
     */
    public InvSAQuestionModel(int questionIndex, int questionId, boolean display, JSONArray answers, String type, String questionTextEn, double enterAmount, boolean mandatory, String questionTextBm) {
        // All nine values are stored as given with no check; answers, type and both texts may be
        // null. Argument order matters: enterAmount sits between questionTextEn and mandatory, and
        // questionTextBm comes last, away from its English pair.
        this.questionIndex = questionIndex;
        this.questionId = questionId;
        this.display = display;
        this.answers = answers;
        this.type = type;
        this.questionTextEn = questionTextEn;
        this.enterAmount = enterAmount;
        this.mandatory = mandatory;
        this.questionTextBm = questionTextBm;
    }

    /**Gets answer  json array
     *
     * @return answer json array
     */
    public JSONArray getAnswers() {
        // Returns the stored array itself, so adding or removing answers through it changes this
        // question.
        return answers;
    }

    /**Gets enter amount
     *
     * @return enter amount
     */
    public double getEnterAmount() {
        return enterAmount;
    }

    /**Gets question id
     *
     * @return question id
     */
    public int getQuestionId() {
        return questionId;
    }

    /**Gets question index
     *
     * @return question index
     */
    public int getQuestionIndex() {
        // Index and ID are separate values; nothing here keeps them equal or in step.
        return questionIndex;
    }

    /**Gets question text in bahasa melayu
     *
     * @return question text in bahasa melayu
     */
    public String getQuestionTextBm() {
        return questionTextBm;
    }

    /**Gets question text in english
     *
     * @return question text in english
     */
    public String getQuestionTextEn() {
        return questionTextEn;
    }

    /**Gets question type
     *
     * @return question type
     */
    public String getType() {
        return type;
    }

    /**Gets display flag
     *
     * @return display flag
     */
    public boolean isDisplay() {
        // Display and mandatory are independent flags; nothing here stops a question from being
        // mandatory yet hidden.
        return display;
    }

    /**Gets mandatory flag
     *
     * @return mandatory flag
     */
    public boolean isMandatory() {
        return mandatory;
    }

    /**Set answers list json array
     *
     * @param answers answers list json
     */
    public void setAnswers(JSONArray answers) {
        // Keeps the caller's array by reference; later edits to that array show up here.
        this.answers = answers;
    }

    /**Sets dispaly flag
     *
     * @param display true or false
     */
    public void setDisplay(boolean display) {
        this.display = display;
    }

    /**Sets enter amount
     *
     * @param enterAmount amount to enter
     */
    public void setEnterAmount(double enterAmount) {
        this.enterAmount = enterAmount;
    }

    /**Sets mandatory flag
     *
     * @param mandatory true or false
     */
    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    /**Sets question id
     *
     * @param questionId question id
     */
    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    /**Sets question index
     *
     * @param questionIndex question index
     */
    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    /**Sets question text in bahasa melayu
     *
     * @param questionTextBm question text in bahasa melayu
     */
    public void setQuestionTextBm(String questionTextBm) {
        this.questionTextBm = questionTextBm;
    }

    /**Sets question text in english
     *
     * @param questionTextEn question text in english
     */
    public void setQuestionTextEn(String questionTextEn) {
        this.questionTextEn = questionTextEn;
    }

    /**Sets question type
     *
     * @param type question type
     */
    public void setType(String type) {
        this.type = type;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(answers == null ? null : answers.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            answers = json == null ? null : new JSONArray(json);
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
