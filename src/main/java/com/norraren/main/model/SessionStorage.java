/*
 * In-memory holder for data fetched during a session: contribution, nomination, eligibility,
 * dividend and investment models, account and withdrawal lists, application status, module ids and
 * home-screen paging state. Models start null, lists start empty, and the flags start false except
 * showSummaryPieEffect.
 */
package com.norraren.main.model;

import android.util.SparseArray;

import java.util.ArrayList;

public class SessionStorage {
    public LastContriHeader lastContriHeader = null;
    public NominateHeader nominateHeader = null;

    public EligibleHeader eligibleHeader = null;
    public DividendModel dividend = null;
    public InvestmentModel investmentModel = null;
    public boolean isLastContributionShow = false;
    public String lastContributiondisplay = "";
    public String lastContributionType = "";
    /**
     * SparseArray maps int keys to values without boxing the keys; a key that is not present reads
     * as null.
     */
    public SparseArray<AccountHeader> accountHeaderList=  new SparseArray<>();
    public ArrayList<DownloadStatementModel> statementList = new ArrayList<>();

    public ArrayList<ApplicationStatusModel> applicationStatusList = new ArrayList<>();
    public String applicationStatusNote = "";
    public boolean applicationStatusCheck = false;

     //EMIS Withdrawal
    public SparseArray<EMISWithdrawalHistoryListModel> emisWithdrawalHistoryListModels = new SparseArray<>();
    public SparseArray<EmisRedemptionHistoryListModel> redemptionHistoryListModel = new SparseArray<>();


    /**
     * Starts empty, while publicModules below starts with two ids.
     */
    public ArrayList<String> securedModules = new ArrayList<>();

    //List of module ids that need no security layer checking
    public ArrayList<String> publicModules = new ArrayList<String>(){
        {
            // Double-brace initialisation: an anonymous ArrayList subclass adds these two ids each
            // time a SessionStorage is created.
            add("LGI");
            add("FBP");
        }
    };

    public boolean showSummaryPieEffect = true;

    public boolean homeEndOfFile = false;

    /**
     * fetchingHomeData and homeEndOfFile start false, and the page index below starts at 1, not 0.
     */
    public boolean fetchingHomeData = false;

    //Home pie next page index
    public int homeNextPageIndex = 1;

}
