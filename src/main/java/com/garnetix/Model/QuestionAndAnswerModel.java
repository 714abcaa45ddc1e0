/*
 * Holds one question-and-answer entry as text: its own id, the question and answer, the owning
 * shop's id and a date string.
 */
package com.garnetix.Model;

/** A question and answer (FAQ) of the shop. */
public class QuestionAndAnswerModel {
    private String faq_id;
    private String question;
    private String answer;
    private String shop_id;
    /**
     * The date is stored as text in whatever form it arrived; nothing here parses or orders it.
     */
    private String dates;

    public String getFaq_id() { return faq_id; }
    public void setFaq_id(String faq_id) { this.faq_id = faq_id; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getDates() { return dates; }
    public void setDates(String dates) { this.dates = dates; }
}
