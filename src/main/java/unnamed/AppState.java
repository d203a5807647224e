package unnamed;

import android.location.Location;

import com.norraren.main.model.Branch;
import com.norraren.main.model.ChartFundModel;
import com.norraren.main.model.CityModel;
import com.norraren.main.model.CountryModel;
import com.norraren.main.model.FbPost;
import com.norraren.main.model.InboxDetail;
import com.norraren.main.model.ProfileHeader;
import com.norraren.main.model.RaceModel;
import com.norraren.main.model.ReligionModel;
import com.norraren.main.model.SessionStorage;
import com.norraren.main.model.StateModel;
import com.norraren.main.view.activity.iinvest.SearchTableDataList;
import com.norraren.main.view.activity.voluntarycontribution.BankList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide state kept in plain static fields, with no locking around reads or writes.
 */
public class AppState {

    // Boolean for checking if the app is already logged in
    public static boolean loggedIn;

    // Holder for the Inbox Messages
    public static List<InboxDetail> inboxDetails = new ArrayList<>();

    // Holder for Facebook Posts
    public static ArrayList<FbPost> fbPosts = new ArrayList<>();

    // Holder for Facebook Posts
    public static ArrayList<FbPost> fbPostsBackup = new ArrayList<>();

    // Holder for Branches
    public static List<Branch> branches = new ArrayList<>();

    // Holder for Branches Backup
    public static List<Branch> branchesBackup = new ArrayList<>();

    // Holder for Profile Header
    public static ProfileHeader profileHeader = null;

    // Holder for Session
    public static SessionStorage sessionStorage = new SessionStorage();

    // Holder for Session 2
    public static SessionStorage sessionStorageSecondary = new SessionStorage();

    public static String token = "";

    public static String pendingTermsText = "";

    public static boolean reloadRequired = false;

    public static boolean lastLoginBiometric = false;

    public static String secretImageUrl = "";

    public static String secretPhrase = "";

    public static int statementYear = 0;

    // Holder for page visible
    public static boolean visible = false;

    public static String selectedStateCode = "00";

    // Holder for authentication
    public static boolean isAuthenticated = false;

    // Boolean for whether the message screen opens on the notifications tab
    public static boolean showNotificationsTab = true;

    // Boolean for checking is a list refresh is needed
    public static boolean pendingRefresh = false;

    // Boolean for checking if a dialog was shown
    public static boolean dialogShown = false;

    public static boolean chartAnimated = false;

    public static boolean downloadIdle = true;

    // Holder for master data
    public static ArrayList<CountryModel> countries = new ArrayList<>();
    public static ArrayList<CountryModel> countriesBackup = new ArrayList<>();
    public static ArrayList<StateModel> states = new ArrayList<>();
    public static ArrayList<StateModel> statesBackup = new ArrayList<>();
    public static ArrayList<RaceModel> races = new ArrayList<>();
    public static ArrayList<RaceModel> racesBackup = new ArrayList<>();
    public static ArrayList<CityModel> cities = new ArrayList<>();
    public static ArrayList<CityModel> citiesBackup = new ArrayList<>();
    public static ArrayList<ReligionModel> religions = new ArrayList<>();
    public static ArrayList<ReligionModel> religionsBackup = new ArrayList<>();

    // Fund
    public static ArrayList<SearchTableDataList> fundList = new ArrayList<>();
    public static ArrayList<SearchTableDataList> filteredFundList = new ArrayList<>();
    public static ArrayList<ChartFundModel> chartFunds = new ArrayList<>();
    public static ArrayList<ChartFundModel> chartFundsBackup = new ArrayList<>();

    // Volunteer
    public static ArrayList<BankList> volContBanks = new ArrayList<>();
    public static ArrayList<BankList> volContBanksBackup = new ArrayList<>();

    // Holder for Location
    public static Location lastLocation = null;

    // Holders for the risk assessment status and the IPD details
    public static JSONObject assessmentStatus = new JSONObject();
    public static JSONObject ipdDetails = new JSONObject();

    // Holder for the funds available per IPD
    public static JSONObject availableFunds = new JSONObject();

    public static JSONArray activeIutaList = new JSONArray();
    public static JSONArray activeIpdList = new JSONArray();
    public static JSONArray fundGeoSectors = new JSONArray();

    // Holders for the scheme code and whether the companies allow transactions
    public static String schemeCode = "";
    public static boolean companiesTrxAllowed = false;

    // Holder for whether the available funds allow transactions
    public static boolean fundsTrxAllowed = false;

    // Holder for the notice shown when transactions are closed
    public static String trxNotice = "";

    // Holders for state of the local data
    public static boolean ready = false;

    // Holders for state update from the local data
    public static boolean updating = false;

    // Voluntary contribution notice shown on the home card
    public static String volContInfoLabelEn = "", volContInfoLabelLocal = "", volContInfoMessageEn = "", volContInfoMessageLocal = "";

    // Holders for token
    public static String voluntaryToken = "", sellerOrderNo = "";

    /**
     * Fields not assigned here keep their values across a reset, e.g. loggedIn, the Facebook, fund
     * and volunteer lists, fundGeoSectors, voluntaryToken and sellerOrderNo.
     */
    public static void clearSession() {
        isAuthenticated = false;
        statementYear = 0;

        // Holders and lists are replaced with new instances rather than cleared, so any code still
        // holding an old reference keeps the old contents.
        sessionStorage = new SessionStorage();
        sessionStorageSecondary = new SessionStorage();

        token = "";

        inboxDetails = new ArrayList<>();

        showNotificationsTab = true;
        pendingRefresh = false;
        chartAnimated = false;
        profileHeader = null;
        branches = new ArrayList<>();
        branchesBackup = new ArrayList<>();
        pendingTermsText = "";
        lastLoginBiometric = false;
        secretImageUrl = "";
        secretPhrase = "";
        // These are mutable statics, so they are restored to their initial values along with the
        // rest.
        selectedStateCode = "00";
        downloadIdle = true;

        countries = new ArrayList<>();
        countriesBackup = new ArrayList<>();
        states = new ArrayList<>();
        statesBackup = new ArrayList<>();
        races = new ArrayList<>();
        racesBackup = new ArrayList<>();
        cities = new ArrayList<>();
        citiesBackup = new ArrayList<>();
        religions = new ArrayList<>();
        religionsBackup = new ArrayList<>();

        lastLocation = null;

        assessmentStatus = new JSONObject();
        ipdDetails = new JSONObject();
        availableFunds = new JSONObject();

        activeIutaList = new JSONArray();
        activeIpdList = new JSONArray();

        schemeCode = "";
        companiesTrxAllowed = false;

        fundsTrxAllowed = false;
        trxNotice = "";
    }

    /**
     * 0 selects the primary storage; every other value, negatives included, selects the secondary
     * one.
     */
    public static SessionStorage getSession(int type) {
        if(type == 0) {
            return sessionStorage;
        }
        else {
            return sessionStorageSecondary;
        }
    }

}
