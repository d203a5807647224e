/*
 * Plain holder for four opening-balance strings: one overall value and three numbered ones, each
 * read and written through its own getter and setter.
 */
package com.norraren.statement;

public class StatementBalStructure {
	
	/**
	 * All four fields start as null and are stored as given, with no parsing, formatting or
	 * checks.
	 */
	private String laststmtopenbal;
	private String laststmtopenbal1, laststmtopenbal2, laststmtopenbal3;

	public String getLaststmtopenbal1() {
		return laststmtopenbal1;
	}

	public void setLaststmtopenbal1(String laststmtopenbal1) {
		this.laststmtopenbal1 = laststmtopenbal1;
	}

	public String getLaststmtopenbal2() {
		return laststmtopenbal2;
	}

	public void setLaststmtopenbal2(String laststmtopenbal2) {
		this.laststmtopenbal2 = laststmtopenbal2;
	}

	public String getLaststmtopenbal3() {
		return laststmtopenbal3;
	}

	public void setLaststmtopenbal3(String laststmtopenbal3) {
		this.laststmtopenbal3 = laststmtopenbal3;
	}

	public String getLaststmtopenbal() {
		return laststmtopenbal;
	}

	public void setLaststmtopenbal(String laststmtopenbal) {
		this.laststmtopenbal = laststmtopenbal;
	}
}
