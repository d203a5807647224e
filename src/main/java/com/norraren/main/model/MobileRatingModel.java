/*
 * Plain holder for one rated question: its text and id, a float star value and a free-text
 * comment, with one getter and one setter per field.
 */
package com.norraren.main.model;

public class MobileRatingModel {
    /*
    Model for Rating and their comment
    */

    public String question;
    /**
     * No field has an initialiser, so question and comment start null and the numbers start at
     * zero.
     */
    public int questionId;
    public float star;
    public String comment;

    //getter
    public String getQuestion(){
        return question;
    }
    public int getQuestionId(){
        return questionId;
    }
    public float getStar(){
        return star;
    }
    public String getComment(){
        return comment;
    }

    //setter
    public void setQuestion(String value){
        question = value;
    }
    public void setQuestionId(int value){
        questionId = value;
    }
    public void setStar(float value){
        star = value;
    }
    public void setComment(String value){ comment = value; }

}
