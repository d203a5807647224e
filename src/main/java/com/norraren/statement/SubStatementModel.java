/*
 * Holds one row of a statement as text: a sub-statement title, a dividend title and amount, a
 * transaction's description, date and due month, and its amount, balance and total balance.
 */
package com.norraren.statement;

public class SubStatementModel {
	private String subStmtTitle;
	private String dividendTitle;
	/**
	 * dividendAmount, amount, balance and totalBalance are strings. They keep whatever formatting
	 * they were given, so summing or comparing them needs parsing first.
	 */
	private String dividendAmount;
	private String transDesc;
	private String transDate;
	private String contDueMonth;
	private String amount;
	private String balance;
	private String totalBalance;

	public String getSubStmtTitle() { return subStmtTitle; }
	public void setSubStmtTitle(String subStmtTitle) { this.subStmtTitle = subStmtTitle; }
	public String getDividendTitle() { return dividendTitle; }
	public void setDividendTitle(String dividendTitle) { this.dividendTitle = dividendTitle; }
	public String getDividendAmount() { return dividendAmount; }
	public void setDividendAmount(String dividendAmount) { this.dividendAmount = dividendAmount; }
	public String getTransDesc() { return transDesc; }
	public void setTransDesc(String transDesc) { this.transDesc = transDesc; }
	public String getTransDate() { return transDate; }
	/**
	 * transDate and contDueMonth are unparsed text, and no date format is checked here.
	 */
	public void setTransDate(String transDate) { this.transDate = transDate; }
	public String getContDueMonth() { return contDueMonth; }
	public void setContDueMonth(String contDueMonth) { this.contDueMonth = contDueMonth; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getBalance() { return balance; }
	public void setBalance(String balance) { this.balance = balance; }
	public String getTotalBalance() { return totalBalance; }
	public void setTotalBalance(String totalBalance) { this.totalBalance = totalBalance; }
}
