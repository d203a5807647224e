/*
 * Plain data holder for one basic saving rate row: an id, an age, a whole-number rate and a
 * created-date string, each read and written through its own getter and setter.
 */
package com.norraren.calculator;

public class BasicSavingRate {
	private int bsr_id;
	private int age;
	private int rate;
	private String createdDate;

	public int getBsr_id() { return bsr_id; }
	public void setBsr_id(int bsr_id) { this.bsr_id = bsr_id; }
	public int getAge() { return age; }
	public void setAge(int age) { this.age = age; }
	public int getRate() { return rate; }
	public void setRate(int rate) { this.rate = rate; }
	public String getCreatedDate() { return createdDate; }
	public void setCreatedDate(String createdDate) { this.createdDate = createdDate; }
}
