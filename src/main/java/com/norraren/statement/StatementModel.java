/*
 * Holds one row's worth of statement data as plain strings, with a getter and a setter for each
 * field and no checks, conversions or defaults. One class serves every row kind in both statement
 * adapters: an entry fills only the fields its list position needs, and the fields it leaves unset
 * stay null. Amounts and dates are kept as display text rather than numbers, so any formatting
 * must happen before a value is set.
 */
package com.norraren.statement;

public class StatementModel {

	/**
	 * Transaction fields read by the detail rows of StatementListAdapter, at position 3 onward.
	 */
	private String transactionDescription;
	private String transactionDate;
	private String contributionMonth;
	private String employeeCont;
	private String employerCont;
	private String totalContribution;
	private String transactionAmountForAC1;
	private String transactionAmountForAC2;
	/**
	 * Shown on every detail row, for both age-55 and ordinary entries.
	 */
	private String runningBalance;
	
	/**
	 * Per-account balances read from the summary entry at position 1; when age55 is "Y" only bal3
	 * is shown, so bal1 and bal2 may be left unset.
	 */
	private String bal1;
	private String bal2;
	private String bal3;
	private String div1;
	private String div2;
	private String div3;
	
	/**
	 * Dividend totals read from StmtSummaryAdapter's entry at position 1; totaldiv1 and totaldiv2
	 * are shown only when age55 is not "Y".
	 */
	private String totaldiv1;
	private String totaldiv2;
	private String totaldiv3;
	private String divrate;
	/**
	 * Total dividend paid, shown in both the age-55 and the ordinary dividend layouts.
	 */
	private String totaldivpaid;
	private String laststmtopenbal;
	private String separatorStr;
	private String totalAccountBalance;
	
	/**
	 * Each title is read from the entry at a fixed position: titleStmtSummary from entry 0 and
	 * titleStmt from entry 2 in StatementListAdapter, and titleDividend from entry 0 and
	 * titleBtnStmt from entry 2 in StmtSummaryAdapter.
	 */
	private String titleStmtSummary;
	private String titleStmt;
	private String titleDividend;
	private String titleBtnStmt;
	private String titleSubBtnStmt;
	
	/**
	 * subAccSeqDesc labels each sub-account row, at position 3 onward, in StmtSummaryAdapter.
	 */
	private String subAccSeqNo;
	private String subAccBal;
	private String subAccSeqDesc;
	
	/**
	 * These five fields are public as well as having accessors, so callers can write them directly
	 * without going through the setters.
	 */
	public String effectiveDate;
	/**
	 * Compared with "I" by StatementListAdapter to add the type and effective-date rows to the
	 * balance summary.
	 */
	public String accountType;
	/**
	 * Tested for an exact "Y" in both adapters; any other value, including null, gives the
	 * ordinary layout.
	 */
	public String age55;
	public String age55Dividend;
	/**
	 * Only an exact "Y" makes StmtSummaryAdapter show the age55Dividend row, in either dividend
	 * layout.
	 */
	public String age55DividendDisplayIndicator;

	public String getTransactionDescription() {
		return transactionDescription;
	}

	public void setTransactionDescription(String transactionDescription) {
		this.transactionDescription = transactionDescription;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getContributionMonth() {
		return contributionMonth;
	}

	public void setContributionMonth(String contributionMonth) {
		this.contributionMonth = contributionMonth;
	}

	public String getEmployeeCont() {
		return employeeCont;
	}

	public void setEmployeeCont(String employeeCont) {
		this.employeeCont = employeeCont;
	}

	public String getEmployerCont() {
		return employerCont;
	}

	public void setEmployerCont(String employerCont) {
		this.employerCont = employerCont;
	}

	public String getTotalContribution() {
		return totalContribution;
	}

	public void setTotalContribution(String totalContribution) {
		this.totalContribution = totalContribution;
	}

	public String getTransactionAmountForAC1() {
		return transactionAmountForAC1;
	}

	public void setTransactionAmountForAC1(String transactionAmountForAC1) {
		this.transactionAmountForAC1 = transactionAmountForAC1;
	}

	public String getTransactionAmountForAC2() {
		return transactionAmountForAC2;
	}

	public void setTransactionAmountForAC2(String transactionAmountForAC2) {
		this.transactionAmountForAC2 = transactionAmountForAC2;
	}

	public String getRunningBalance() {
		return runningBalance;
	}

	public void setRunningBalance(String runningBalance) {
		this.runningBalance = runningBalance;
	}
	
	public String getBal1() {
		return bal1;
	}

	public void setBal1(String bal1) {
		this.bal1 = bal1;
	}

	public String getBal2() {
		return bal2;
	}

	public void setBal2(String bal2) {
		this.bal2 = bal2;
	}
	
	public String getBal3() {
		return bal3;
	}

	public void setBal3(String bal3) {
		this.bal3 = bal3;
	}

	public String getDiv1() {
		return div1;
	}

	public void setDiv1(String div1) {
		this.div1 = div1;
	}

	public String getDiv2() {
		return div2;
	}

	public void setDiv2(String div2) {
		this.div2 = div2;
	}
	
	public String getDiv3() {
		return div3;
	}

	public void setDiv3(String div3) {
		this.div3 = div3;
	}

	public String getTotaldiv1() {
		return totaldiv1;
	}

	public void setTotaldiv1(String totaldiv1) {
		this.totaldiv1 = totaldiv1;
	}

	public String getTotaldiv2() {
		return totaldiv2;
	}

	public void setTotaldiv2(String totaldiv2) {
		this.totaldiv2 = totaldiv2;
	}
	
	public String getTotaldiv3() {
		return totaldiv3;
	}

	public void setTotaldiv3(String totaldiv3) {
		this.totaldiv3 = totaldiv3;
	}

	public String getDivrate() {
		return divrate;
	}

	public void setDivrate(String divrate) {
		this.divrate = divrate;
	}

	public String getTotaldivpaid() {
		return totaldivpaid;
	}

	public void setTotaldivpaid(String totaldivpaid) {
		this.totaldivpaid = totaldivpaid;
	}

	public String getLaststmtopenbal() {
		return laststmtopenbal;
	}

	public void setLaststmtopenbal(String laststmtopenbal) {
		this.laststmtopenbal = laststmtopenbal;
	}

	public String getSeparatorStr() {
		return separatorStr;
	}

	public void setSeparatorStr(String separatorStr) {
		this.separatorStr = separatorStr;
	}

	public String getTotalAccountBalance() {
		return totalAccountBalance;
	}

	public void setTotalAccountBalance(String totalAccountBalance) {
		this.totalAccountBalance = totalAccountBalance;
	}

	public String getTitleStmtSummary() {
		return titleStmtSummary;
	}

	public void setTitleStmtSummary(String titleStmtSummary) {
		this.titleStmtSummary = titleStmtSummary;
	}
	
	public String getTitleStmt() {
		return titleStmt;
	}

	public void setTitleStmt(String titleStmt) {
		this.titleStmt = titleStmt;
	}
	
	public String getTitleDividend() {
		return titleDividend;
	}

	public void setTitleDividend(String titleDividend) {
		this.titleDividend = titleDividend;
	}

	public String getTitleBtnStmt() {
		return titleBtnStmt;
	}

	public void setTitleBtnStmt(String titleBtnStmt) {
		this.titleBtnStmt = titleBtnStmt;
	}

	public String getTitleSubBtnStmt() {
		return titleSubBtnStmt;
	}

	public void setTitleSubBtnStmt(String titleSubBtnStmt) {
		this.titleSubBtnStmt = titleSubBtnStmt;
	}

	public String getSubAccSeqNo() {
		return subAccSeqNo;
	}

	public void setSubAccSeqNo(String subAccSeqNo) {
		this.subAccSeqNo = subAccSeqNo;
	}

	public String getSubAccBal() {
		return subAccBal;
	}

	public void setSubAccBal(String subAccBal) {
		this.subAccBal = subAccBal;
	}

	public String getSubAccSeqDesc() {
		return subAccSeqDesc;
	}

	public void setSubAccSeqDesc(String subAccSeqDesc) {
		this.subAccSeqDesc = subAccSeqDesc;
	}
	
	/**
	 * Displayed only on a balance summary whose accountType is "I".
	 */
	public String getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getAccountType() {
		return accountType;
	}
	
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	
	/**
	 * Returns the raw flag; callers check for null before calling equals because nothing here
	 * gives it a default.
	 */
	public String getAge55() {
		return age55;
	}
	
	public void setAge55(String age55) {
		this.age55 = age55;
	}
	
	public String getAge55Dividend() {
		return age55Dividend;
	}
	
	public void setAge55Dividend(String age55Dividend) {
		this.age55Dividend = age55Dividend;
	}
	
	public String getAge55DividendDisplayIndicator() {
		return age55DividendDisplayIndicator;
	}
	
	public void setAge55DividendDisplayIndicator(String age55DividendDisplayIndicator) {
		this.age55DividendDisplayIndicator = age55DividendDisplayIndicator;
	}
}
