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

    static {
        new ArrayList<>();
    }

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

    public static String language = "";

    public static boolean reloadRequired = false;

    public static boolean notificationsOn = false;

    public static String userName = "";

    public static String userId = "";

    public static int selectedIndex = 0;

    // Holder for page visible
    public static boolean visible = false;

    public static String nameKey = "name";

    public static String defaultCode = "00";

    // Holder for authentication
    public static boolean isAuthenticated = false;

    // Boolean for checking whether App was openned for the first time
    public static boolean firstRun = true;

    // Boolean for checking is a list refresh is needed
    public static boolean pendingRefresh = false;

    // Boolean for checking if a dialog was shown
    public static boolean dialogShown = false;

    public static boolean locationEnabled = false;

    public static boolean canRefresh = true;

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

    // Holder for Json config
    public static JSONObject configJson = new JSONObject();
    public static JSONObject ipdDetails = new JSONObject();

    // Holder for Json settings
    public static JSONObject settingsJson = new JSONObject();

    public static JSONArray listA = new JSONArray();
    public static JSONArray listB = new JSONArray();
    public static JSONArray listC = new JSONArray();

    // Holders for search keyword
    public static String searchQuery = "";
    public static boolean hasSearched = false;

    // Holders for connection status
    public static boolean offline = false;

    // Holders for last error
    public static String lastError = "";

    // Holders for state of the local data
    public static boolean ready = false;

    // Holders for state update from the local data
    public static boolean updating = false;

    // Voluntary contribution notice shown on the home card
    public static String volContInfoLabelEn = "", volContInfoLabelLocal = "", volContInfoMessageEn = "", volContInfoMessageLocal = "";

    // Holders for token
    public static String voluntaryToken = "", tokenB = "", tokenC = "", tokenD = "", tokenE = "", tokenF = "";

    /**
     * Fields not assigned here keep their values across a reset, e.g. loggedIn, the Facebook, fund
     * and volunteer lists, listC, voluntaryToken and tokenB to tokenF.
     */
    public static void clearSession() {
        isAuthenticated = false;
        selectedIndex = 0;

        // Holders and lists are replaced with new instances rather than cleared, so any code still
        // holding an old reference keeps the old contents.
        sessionStorage = new SessionStorage();
        sessionStorageSecondary = new SessionStorage();

        token = "";

        inboxDetails = new ArrayList<>();

        firstRun = true;
        pendingRefresh = false;
        locationEnabled = false;
        new ArrayList<>();
        profileHeader = null;
        branches = new ArrayList<>();
        branchesBackup = new ArrayList<>();
        language = "";
        notificationsOn = false;
        userName = "";
        userId = "";
        // These are mutable statics, so they are restored to their initial values along with the
        // rest.
        nameKey = "name";
        defaultCode = "00";
        canRefresh = true;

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

        configJson = new JSONObject();
        ipdDetails = new JSONObject();
        settingsJson = new JSONObject();

        listA = new JSONArray();
        listB = new JSONArray();

        searchQuery = "";
        hasSearched = false;

        offline = false;
        lastError = "";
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
