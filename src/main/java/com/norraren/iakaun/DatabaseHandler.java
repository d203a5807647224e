/*
 * Stores the app's local data in one SQLite database and moves it between table rows and model
 * objects. The tables hold user sessions, latest contributions, latest news, announcements, basic
 * saving rates and EPF offices. SQLiteOpenHelper runs onCreate when the database file is first
 * opened and onUpgrade when its stored version is lower than the version passed to the
 * constructor. Each add, update and delete method opens the database, does one operation and
 * closes it again. Each read method runs a query and walks its cursor into a list. The read
 * methods take columns by position, so they rely on the column order in the CREATE statements.
 */
package com.norraren.iakaun;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norraren.announcement.AnnounceModel;
import com.norraren.calculator.BasicSavingRate;
import com.norraren.latestnews.LatestNewsModel;
import com.norraren.latestnews.RssFeedStructure;
import com.norraren.officelocator.EPFOfficeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every read method takes values by cursor index from SELECT *, so the column order in each CREATE
 * statement must stay in step with those indexes. Adding, removing or moving a column means
 * changing every matching getter index, or values land in the wrong model fields without any
 * error.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 14;
	// Database Name
	private static final String DATABASE_NAME = "epfiAkaun";
	// Table names
	private static final String TABLE_USERSESSION = "usersession";
	/**
	 * Holds one row per inserted contribution, with 22 columns. Rows get their id from SQLite, so
	 * update and delete find rows by member id instead.
	 */
	private static final String TABLE_LATESTCONT = "latestcont";
	/**
	 * The latest news and announcement tables are built from the same five column constants, so
	 * both are read by identical index mapping into RssFeedStructure.
	 */
	private static final String TABLE_LATESTNEWS = "latestnews";
	private static final String TABLE_ANNOUNCEMENT = "announcement";
	private static final String TABLE_BASICSAVING = "basicsaving";
	/**
	 * Its id column is AUTOINCREMENT, so SQLite does not reuse the ids of deleted rows, and
	 * addEPFOffice never supplies one.
	 */
	private static final String TABLE_EPFOFFICE = "epfoffice";
	// Common column names
	private static final String KEY_ID = "id";
	
	// latest news table
	private static final String KEY_LN_ID = "id";
	/**
	 * Both add methods for news and announcements store the article id here and in the id column,
	 * so both columns hold the same value for every row they insert.
	 */
	private static final String KEY_LN_ITEMID = "itemid";
	private static final String KEY_LN_TITLE = "title";
	private static final String KEY_LN_LINK = "link";
	private static final String KEY_LN_DESC = "desc";

	// sign in credential
	private static final String KEY_USERNAME = "username";
	/**
	 * Declared INTEGER and read back with getInt, while the username and start time are TEXT.
	 */
	private static final String KEY_LOGIN = "login";
	private static final String KEY_DATETIMESTART = "datetimestart";
	
	// latest contribution
	private static final String KEY_ACC1 = "acc1";
	/**
	 * The contribution amounts and dates in this table are all stored as TEXT and read back as
	 * strings, so no numeric checks or formatting are applied here.
	 */
	private static final String KEY_ACC2 = "acc2";
	private static final String KEY_TOTALAMOUNT = "totalamount";
	private static final String KEY_DATETRANS = "transdate";
	private static final String KEY_CONTMONTH = "contmonth";
	private static final String KEY_AMOUNT = "amount";
	/**
	 * The only INTEGER data column in the contribution table. updateCont and deleteCont match rows
	 * on it instead of on the row id. The bound argument is a string, but the column's integer
	 * affinity turns "5" into 5 for the comparison.
	 */
	private static final String KEY_MEMBERID = "memberid";
	private static final String KEY_ACCOUNT_TYPE = "accountType";
	private static final String KEY_EFFECTIVEDATE = "effectiveDate";
	private static final String KEY_AGE55 = "age55";
	private static final String KEY_GRANDTOTAL = "grandTotal";
	private static final String KEY_GRANDTOTALASAT = "grandTotalAsAt";
	private static final String KEY_ACCEMAS = "accEmas";
	private static final String KEY_SUBACC1 = "subAcc1";
	private static final String KEY_SUBACC2 = "subAcc2";
	private static final String KEY_SUBACC3 = "subAcc3";
	private static final String KEY_SUBACC4 = "subAcc4";
	private static final String KEY_SUBACC1Amt = "subAcc1Amt";
	private static final String KEY_SUBACC2Amt = "subAcc2Amt";
	private static final String KEY_SUBACC3Amt = "subAcc3Amt";
	private static final String KEY_SUBACC4Amt = "subAcc4Amt";

	// Basic Saving Rate Table Columns names
	private static final String KEY_AGE = "age";
	/**
	 * Stored as INTEGER and read back with getInt, so any fractional part is not kept.
	 */
	private static final String KEY_RATE = "rate";
	private static final String KEY_CREATEDDATE = "createdDate";

	// EPF Office Table Columns names
	private static final String KEY_VER = "ver";
	/**
	 * The office columns follow the version column in this order, which fixes the cursor indexes 2
	 * to 13 used by all three office read methods.
	 */
	private static final String KEY_BRANCHCODE = "branchCode";
	private static final String KEY_BRANCHNAME = "branchName";
	private static final String KEY_ADDRESS = "address";
	private static final String KEY_CITY = "city";
	private static final String KEY_POSTCODE = "postcode";
	/**
	 * Matched with LIKE and surrounding wildcards in getEPFOfficeByState, so a search term that is
	 * part of a state name also matches.
	 */
	private static final String KEY_STATE = "state";
	/**
	 * Matched by exact equality in getEPFOfficeByStateCode, unlike the state name.
	 */
	private static final String KEY_STATECODE = "stateCode";
	private static final String KEY_FAXNO = "faxNo";
	private static final String KEY_LATITUDE = "latitude";
	private static final String KEY_LONGITUDE = "longitude";

	// User-Session Table Create Statements
	private static final String CREATE_USERSESSION_TABLE = "CREATE TABLE "
			+ TABLE_USERSESSION + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_USERNAME + " TEXT," + KEY_DATETIMESTART + " TEXT,"
			+ KEY_LOGIN + " INTEGER)";

	// Latest Contribution Table Create Statements
	private static final String CREATE_TABLE_LATESTCONT = "CREATE TABLE "
			+ TABLE_LATESTCONT + "(" 
			+ KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_ACC1 + " TEXT,"
			+ KEY_ACC2 + " TEXT,"
			+ KEY_TOTALAMOUNT + " TEXT,"
			+ KEY_DATETRANS + " TEXT,"
			+ KEY_CONTMONTH + " TEXT,"
			+ KEY_AMOUNT + " TEXT,"
			+ KEY_MEMBERID + " INTEGER,"
			+ KEY_ACCOUNT_TYPE + " TEXT,"
			+ KEY_EFFECTIVEDATE + " TEXT,"
			+ KEY_AGE55 + " TEXT,"
			+ KEY_GRANDTOTAL + " TEXT,"
			+ KEY_GRANDTOTALASAT + " TEXT,"
			+ KEY_SUBACC1 + " TEXT,"
			+ KEY_SUBACC2 + " TEXT,"
			+ KEY_SUBACC3 + " TEXT,"
			+ KEY_SUBACC4 + " TEXT,"
			+ KEY_SUBACC1Amt + " TEXT,"
			+ KEY_SUBACC2Amt + " TEXT,"
			+ KEY_SUBACC3Amt + " TEXT,"
			+ KEY_SUBACC4Amt + " TEXT,"
			+ KEY_ACCEMAS + " TEXT)";

	// latest news table
		private static final String CREATE_TABLE_LATESTNEWS = "CREATE TABLE "
				+ TABLE_LATESTNEWS + "(" 
				+ KEY_LN_ID + " INTEGER PRIMARY KEY,"
				+ KEY_LN_ITEMID + " INTEGER,"
				+ KEY_LN_TITLE + " TEXT,"
				+ KEY_LN_LINK + " TEXT,"
				+ KEY_LN_DESC + " TEXT)";

		// announcement table
		private static final String CREATE_TABLE_ANNOUNCEMENT = "CREATE TABLE "
				+ TABLE_ANNOUNCEMENT + "(" 
				+ KEY_LN_ID + " INTEGER PRIMARY KEY,"
				+ KEY_LN_ITEMID + " INTEGER,"
				+ KEY_LN_TITLE + " TEXT,"
				+ KEY_LN_LINK + " TEXT,"
				+ KEY_LN_DESC + " TEXT)";

		// basic saving rate table
		private static final String CREATE_TABLE_BASICSAVING = "CREATE TABLE "
				+ TABLE_BASICSAVING + "(" 
				+ KEY_ID + " INTEGER PRIMARY KEY ,"
				+ KEY_AGE + " INTEGER,"
				+ KEY_RATE + " INTEGER,"
				+ KEY_CREATEDDATE + " TEXT)";
		
		// epf office table
		private static final String CREATE_TABLE_EPFOFFICE = "CREATE TABLE "
				+ TABLE_EPFOFFICE + "(" 
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_VER + " INTEGER,"
				+ KEY_BRANCHCODE + " TEXT,"
				+ KEY_BRANCHNAME + " TEXT,"
				+ KEY_ADDRESS + " TEXT,"
				+ KEY_CITY + " TEXT,"
				+ KEY_POSTCODE + " TEXT,"
				+ KEY_STATE + " TEXT,"
				+ KEY_STATECODE + " TEXT,"
				+ KEY_FAXNO + " TEXT,"
				+ KEY_LATITUDE + " TEXT,"
				+ KEY_LONGITUDE + " TEXT,"
				+ KEY_EFFECTIVEDATE + " TEXT,"
				+ KEY_CREATEDDATE + " TEXT)";

	/**
	 * Only records the name and version; SQLiteOpenHelper opens the file, and runs onCreate or
	 * onUpgrade, on the first getWritableDatabase or getReadableDatabase call.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		Log.i("DB version", "db version: "+DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet, or from onUpgrade after every table
		// is dropped. If one statement fails, the exception passes on to the method that opened
		// the database.
		db.execSQL(CREATE_USERSESSION_TABLE);
		db.execSQL(CREATE_TABLE_LATESTCONT);
		db.execSQL(CREATE_TABLE_LATESTNEWS);
		db.execSQL(CREATE_TABLE_ANNOUNCEMENT);
		db.execSQL(CREATE_TABLE_BASICSAVING);
		db.execSQL(CREATE_TABLE_EPFOFFICE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERSESSION);
		// Any rise in DATABASE_VERSION drops every table, whatever the old version was. Stored
		// sessions, contributions, feeds, rates and offices are all lost and must be reloaded by
		// the callers.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LATESTCONT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LATESTNEWS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ANNOUNCEMENT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BASICSAVING);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EPFOFFICE);
		// Create tables again
		onCreate(db);
		
		// Logs the constant, not the newVersion argument; the two are equal because the
		// constructor passes the constant.
		Log.i("UPGRADE DB", "db version: "+DATABASE_VERSION);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new user session
	void addUserSession(UserSession userSession) {
		// No id is put, so SQLite assigns the INTEGER PRIMARY KEY value. Callers learn that id
		// only by reading the rows back with getAllUserSession.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_USERNAME, userSession.getUsername());
		values.put(KEY_DATETIMESTART, userSession.getDatetimestart());
		values.put(KEY_LOGIN, userSession.get_login());

		// Inserting Row
		db.insert(TABLE_USERSESSION, null, values);
		// Each CRUD method closes the handle it opened, so every call reopens the database through
		// the helper.
		db.close(); // Closing database connection
	}
	
	// Adding latest contribution
	void addlatestCont (LatestContModel latestcont){
		// Always inserts a new row, even if a row for the same member id already exists. Use
		// updateCont, or deleteCont first, to keep one row per member.
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_ACC1, latestcont.getAcc1());
		values.put(KEY_ACC2, latestcont.getAcc2());
		values.put(KEY_TOTALAMOUNT, latestcont.getTotalAmt());
		values.put(KEY_DATETRANS, latestcont.getDateTrans());
		values.put(KEY_CONTMONTH, latestcont.getContMonth());
		values.put(KEY_AMOUNT, latestcont.getAmt());
		values.put(KEY_EFFECTIVEDATE, latestcont.getEffectiveDate());
		values.put(KEY_AGE55, latestcont.getAge55());

		values.put(KEY_ACCOUNT_TYPE, latestcont.getAccountType());
		// This value is later the key for updateCont and deleteCont. If it repeats across inserts,
		// those calls act on every row that shares it.
		values.put(KEY_MEMBERID, latestcont.getMemberId());

		values.put(KEY_GRANDTOTAL, latestcont.getGrandTotal());
		values.put(KEY_GRANDTOTALASAT, latestcont.getGrandTotalAsAt());
		
		values.put(KEY_ACCEMAS, latestcont.getAccEmas());

		values.put(KEY_SUBACC1, latestcont.getSubAcc1());
		values.put(KEY_SUBACC2, latestcont.getSubAcc2());
		values.put(KEY_SUBACC3, latestcont.getSubAcc3());
		values.put(KEY_SUBACC4, latestcont.getSubAcc4());

		values.put(KEY_SUBACC1Amt, latestcont.getSubAcc1Amt());
		values.put(KEY_SUBACC2Amt, latestcont.getSubAcc2Amt());
		values.put(KEY_SUBACC3Amt, latestcont.getSubAcc3Amt());
		values.put(KEY_SUBACC4Amt, latestcont.getSubAcc4Amt());

		// Inserting
		db.insert(TABLE_LATESTCONT, null, values);
		db.close();
	}
	
	// Adding Latest News rss feed
	public void addLatestNews (LatestNewsModel latestNewsModel) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// The article id becomes the primary key. Inserting the same article id twice hits a
		// constraint conflict, and insert then returns -1 without adding the row. Clearing the
		// table with deleteAllLatestNews before a reload avoids this.
		values.put(KEY_LN_ID, latestNewsModel.getArticleId());
		values.put(KEY_LN_ITEMID, latestNewsModel.getArticleId());
		values.put(KEY_LN_TITLE, latestNewsModel.getTitle());
		values.put(KEY_LN_LINK, latestNewsModel.getLink());
		values.put(KEY_LN_DESC, latestNewsModel.getDescription());

		// Inserting
		db.insert(TABLE_LATESTNEWS, null, values);
		db.close();
	}
	
	// Adding Announcement rss feed
	public void addAnnouncement (AnnounceModel announceModel) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// Same id scheme as latest news. A repeated article id is not inserted, so
		// deleteAllAnnouncement should come before a reload.
		values.put(KEY_LN_ID, announceModel.getArticleId());
		values.put(KEY_LN_ITEMID, announceModel.getArticleId());
		values.put(KEY_LN_TITLE, announceModel.getTitle());
		values.put(KEY_LN_LINK, announceModel.getLink());
		values.put(KEY_LN_DESC, announceModel.getDescription());

		// Inserting
		db.insert(TABLE_ANNOUNCEMENT, null, values);
		db.close();
	}
	
	// Adding Basic Saving Rate list
	public void addBasicSavingRate (BasicSavingRate basicSavingRate) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// The caller's id becomes the primary key, so inserting two rates with the same id leaves
		// only the first. deleteBasicSavingRate empties the table before a fresh list is added.
		values.put(KEY_ID, basicSavingRate.getBsr_id()); 
		values.put(KEY_AGE, basicSavingRate.getAge());
		values.put(KEY_RATE, basicSavingRate.getRate());
		values.put(KEY_CREATEDDATE, basicSavingRate.getCreatedDate());

		// Inserting
		db.insert(TABLE_BASICSAVING, null, values);
		db.close();
	}
	
	// Adding EPF Office list
	public void addEPFOffice (EPFOfficeModel epfOfficeModel) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// No id is put, and AUTOINCREMENT assigns one. Offices loaded from the same source twice
		// are stored twice unless deleteAllEpfOffice runs first.
		values.put(KEY_VER, epfOfficeModel.getVer());
		values.put(KEY_BRANCHCODE, epfOfficeModel.getBranchCode());
		values.put(KEY_BRANCHNAME, epfOfficeModel.getBranchName());
		values.put(KEY_ADDRESS, epfOfficeModel.getAddress());
		values.put(KEY_CITY, epfOfficeModel.getCity());
		values.put(KEY_POSTCODE, epfOfficeModel.getPostcode());
		values.put(KEY_STATE, epfOfficeModel.getState());
		values.put(KEY_STATECODE, epfOfficeModel.getStateCode());
		values.put(KEY_FAXNO, epfOfficeModel.getFaxNo());
		values.put(KEY_LATITUDE, epfOfficeModel.getLatitude());
		values.put(KEY_LONGITUDE, epfOfficeModel.getLongitude());
		values.put(KEY_EFFECTIVEDATE, epfOfficeModel.getEffectiveDate());
		values.put(KEY_CREATEDDATE, epfOfficeModel.getCreatedDate());

		// Inserting
		db.insert(TABLE_EPFOFFICE, null, values);
		// Logs the model's version whether or not the insert succeeded, because the return value
		// of insert is not read.
		Log.i("Version add: ", String.valueOf(epfOfficeModel.getVer()));
		db.close();
	}

	// Getting single user session
	UserSession getUserSession(int id) {
		// Selects by the id column with a bound argument. The integer column matches the string
		// form of id, for example "3" finds the row with id 3.
		SQLiteDatabase db = this.getReadableDatabase();

		// With no row for this id, moveToFirst returns false, the cursor is closed and null is
		// returned.
		Cursor cursor = db.query(TABLE_USERSESSION, new String[] { KEY_ID,
				KEY_USERNAME, KEY_DATETIMESTART, KEY_LOGIN }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor == null)
			return null;
		if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}

		// The id is read as a string and parsed, which works because INTEGER PRIMARY KEY values
		// are never null. The login flag at index 3 is read directly with getInt.
		UserSession usersession = new UserSession(Integer.parseInt(cursor
				.getString(0)), cursor.getString(1), cursor.getString(2),
				cursor.getInt(3));

		cursor.close();
		return usersession;
	}

	// Getting all user session
	public List<UserSession> getAllUserSession() {
		// An empty table gives an empty list, not null, because moveToFirst returns false and the
		// loop is skipped.
		List<UserSession> userSessionList = new ArrayList<UserSession>();
		// Select all user session
		String selectQuery = "SELECT  * FROM " + TABLE_USERSESSION;

		SQLiteDatabase db = this.getWritableDatabase();
		// SELECT * returns the columns in CREATE order: id, username, datetimestart, login. That
		// order is what the indexes 0 to 3 below rely on.
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping cursor rows
		if (cursor.moveToFirst()) {
			do {
				UserSession usersession = new UserSession();
				// Parsing the id text cannot fail because SQLite always assigns an integer id to
				// these rows.
				usersession.set_id(Integer.parseInt(cursor.getString(0)));
				usersession.setUsername(cursor.getString(1));
				usersession.setDatetimestart(cursor.getString(2));
				usersession.set_login(cursor.getInt(3));

				// Adding user session to list
				userSessionList.add(usersession);
			} while (cursor.moveToNext());
		}
		// Both the cursor and the database are closed only after every row is copied into model
		// objects. The objects in the returned list do not depend on either.
		cursor.close();
		db.close();

		// return user session list
		return userSessionList;
	}
	
	// Getting all Latest Contribution
	public List<LatestContModel> getAllCont() {
		List<LatestContModel> contList = new ArrayList<LatestContModel>();
		// Select all contribution
		String selectQuery = "SELECT  * FROM " + TABLE_LATESTCONT;

		// Reads every contribution row in insertion order unless SQLite chooses otherwise, because
		// the query has no ORDER BY.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping cursor rows
		if (cursor.moveToFirst()) {
			do {
				LatestContModel latestContModel = new LatestContModel();
				// Index 0 is the row id that SQLite assigned on insert.
				latestContModel.set_id(Integer.parseInt(cursor.getString(0)));
				latestContModel.setAcc1(cursor.getString(1));
				latestContModel.setAcc2(cursor.getString(2));
				latestContModel.setTotalAmt(cursor.getString(3));
				latestContModel.setDateTrans(cursor.getString(4));
				latestContModel.setContMonth(cursor.getString(5));
				latestContModel.setAmt(cursor.getString(6));
				// Index 7 is memberid, the only integer data column, so it alone is read with
				// getInt.
				latestContModel.setMemberId(cursor.getInt(7));
				latestContModel.setAccountType(cursor.getString(8));
				latestContModel.setEffectiveDate(cursor.getString(9));
				latestContModel.setAge55(cursor.getString(10));
				
				latestContModel.setGrandTotal(cursor.getString(11));
				latestContModel.setGrandTotalAsAt(cursor.getString(12));
				
				// Indexes 13 to 16 are the four sub-account names, and 17 to 20 below are their
				// amounts, in the same order as in the CREATE statement.
				latestContModel.setSubAcc1(cursor.getString(13));
				latestContModel.setSubAcc2(cursor.getString(14));
				latestContModel.setSubAcc3(cursor.getString(15));
				latestContModel.setSubAcc4(cursor.getString(16));
				
				latestContModel.setSubAcc1Amt(cursor.getString(17));
				latestContModel.setSubAcc2Amt(cursor.getString(18));
				latestContModel.setSubAcc3Amt(cursor.getString(19));
				latestContModel.setSubAcc4Amt(cursor.getString(20));
				
				// accEmas is the last column, at index 21, although addlatestCont and updateCont
				// put it before the sub-account values. ContentValues ignores put order, but the
				// cursor index follows the schema.
				latestContModel.setAccEmas(cursor.getString(21));

				// Adding contribution to list
				contList.add(latestContModel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		// return contribution list
		return contList;
	}
	
	// Getting all Latest News
	public List<RssFeedStructure> getAllLatestNews() {
		List<RssFeedStructure> rssList = new ArrayList<RssFeedStructure>();
		// Select all record
		String selectQuery = "SELECT  * FROM " + TABLE_LATESTNEWS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping cursor rows
		if (cursor.moveToFirst()) {
			do {
				RssFeedStructure rssFeedStructure = new RssFeedStructure();
				// The article id comes back from the id column and the feed id from itemid. Since
				// addLatestNews writes the same value to both, they are equal for rows it
				// inserted.
				rssFeedStructure.setArticleId(cursor.getInt(0));
				rssFeedStructure.setFeedId(cursor.getInt(1));
				rssFeedStructure.setTitle(cursor.getString(2));
				rssFeedStructure.setLink(cursor.getString(3));
				rssFeedStructure.setDescription(cursor.getString(4));

				// Adding record to list
				rssList.add(rssFeedStructure);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		// return record list
		return rssList;
	}
	
	// Getting all Announcement
	public List<RssFeedStructure> getAllAnnouncement() {
		List<RssFeedStructure> rssList = new ArrayList<RssFeedStructure>();
		// Select all record
		String selectQuery = "SELECT  * FROM " + TABLE_ANNOUNCEMENT;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping cursor rows
		if (cursor.moveToFirst()) {
			do {
				RssFeedStructure rssFeedStructure = new RssFeedStructure();
				// Same mapping as getAllLatestNews, because the announcement table has the same
				// five columns.
				rssFeedStructure.setArticleId(cursor.getInt(0));
				rssFeedStructure.setFeedId(cursor.getInt(1));
				rssFeedStructure.setTitle(cursor.getString(2));
				rssFeedStructure.setLink(cursor.getString(3));
				rssFeedStructure.setDescription(cursor.getString(4));

				// Adding record to list
				rssList.add(rssFeedStructure);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		// return record list
		return rssList;
	}
	
	// Getting all Basic Saving Rate list
	public List<BasicSavingRate> getAllBasicSavingRate() {
		List<BasicSavingRate> basicSavingList = new ArrayList<BasicSavingRate>();
		// Select all record
		String selectQuery = "SELECT  * FROM " + TABLE_BASICSAVING;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping cursor rows
		if (cursor.moveToFirst()) {
			do {
				BasicSavingRate basicSavingRate = new BasicSavingRate();
				// The caller-supplied id is read back from index 0, then age, rate and created
				// date in schema order.
				basicSavingRate.setBsr_id(cursor.getInt(0));
				basicSavingRate.setAge(cursor.getInt(1));
				// Rates come back as whole numbers because the column is INTEGER.
				basicSavingRate.setRate(cursor.getInt(2));
				basicSavingRate.setCreatedDate(cursor.getString(3));

				// Adding record to list
				basicSavingList.add(basicSavingRate);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		// return record list
		return basicSavingList;
	}
	
	// Getting all EPF Office list
	public List<EPFOfficeModel> getAllEPFOffices() {
		List<EPFOfficeModel> epfOfficeList = new ArrayList<EPFOfficeModel>();
		// Select all record
		String selectQuery = "SELECT  * FROM " + TABLE_EPFOFFICE;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping cursor rows
		if (cursor.moveToFirst()) {
			do {
				EPFOfficeModel epfOfficeModel = new EPFOfficeModel();
				// The office id at index 0 is the AUTOINCREMENT value, not anything the caller
				// supplied.
				epfOfficeModel.setId(cursor.getInt(0));
				epfOfficeModel.setVer(cursor.getInt(1));
				epfOfficeModel.setBranchCode(cursor.getString(2));
				epfOfficeModel.setBranchName(cursor.getString(3));
				epfOfficeModel.setAddress(cursor.getString(4));
				epfOfficeModel.setCity(cursor.getString(5));
				epfOfficeModel.setPostcode(cursor.getString(6));
				epfOfficeModel.setState(cursor.getString(7));
				epfOfficeModel.setStateCode(cursor.getString(8));
				epfOfficeModel.setFaxNo(cursor.getString(9));
				epfOfficeModel.setLatitude(cursor.getString(10));
				epfOfficeModel.setLongitude(cursor.getString(11));
				epfOfficeModel.setEffectiveDate(cursor.getString(12));
				epfOfficeModel.setCreatedDate(cursor.getString(13));
				
				// Adding record to list
				epfOfficeList.add(epfOfficeModel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		// return record list
		return epfOfficeList;
	}
	
	// Getting specific EPF Office address by state name
	public List<EPFOfficeModel> getEPFOfficeByState(String state) {
		List<EPFOfficeModel> epfOfficeList = new ArrayList<EPFOfficeModel>();
		// Select all record
		String selectQuery = "SELECT  * FROM " + TABLE_EPFOFFICE+" WHERE "+KEY_STATE+" LIKE ?";
		// Logs the SQL with its placeholder, not the bound search value.
		Log.i("getEPFOfficeByState ",selectQuery);

		SQLiteDatabase db = this.getWritableDatabase();
		// The term is wrapped in wildcards, so "Johor" matches "Johor" and also any longer state
		// name that contains it. SQLite LIKE ignores ASCII case. A null state becomes the literal
		// text "%null%" through string concatenation, not a match on null.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + state + "%" });

		// looping cursor rows
		if (cursor.moveToFirst()) {
			do {
				EPFOfficeModel epfOfficeModel = new EPFOfficeModel();
				epfOfficeModel.setId(cursor.getInt(0));
				epfOfficeModel.setVer(cursor.getInt(1));
				epfOfficeModel.setBranchCode(cursor.getString(2));
				epfOfficeModel.setBranchName(cursor.getString(3));
				epfOfficeModel.setAddress(cursor.getString(4));
				epfOfficeModel.setCity(cursor.getString(5));
				epfOfficeModel.setPostcode(cursor.getString(6));
				epfOfficeModel.setState(cursor.getString(7));
				epfOfficeModel.setStateCode(cursor.getString(8));
				epfOfficeModel.setFaxNo(cursor.getString(9));
				epfOfficeModel.setLatitude(cursor.getString(10));
				epfOfficeModel.setLongitude(cursor.getString(11));
				epfOfficeModel.setEffectiveDate(cursor.getString(12));
				epfOfficeModel.setCreatedDate(cursor.getString(13));
				
				// Adding record to list
				epfOfficeList.add(epfOfficeModel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		// return record list
		return epfOfficeList;
	}
	
	// Getting specific EPF Office address by state code
		public List<EPFOfficeModel> getEPFOfficeByStateCode(String stateCode) {
			List<EPFOfficeModel> epfOfficeList = new ArrayList<EPFOfficeModel>();
			// Select all record
			String selectQuery = "SELECT  * FROM " + TABLE_EPFOFFICE+" WHERE "+KEY_STATECODE+" = ?";
			// Reuses the log tag of the state-name search, so entries from both methods share one
			// tag.
			Log.i("getEPFOfficeByState ",selectQuery);

			SQLiteDatabase db = this.getWritableDatabase();
			// Compared with =, so only exact codes match. A null code becomes the text "null"
			// through String.valueOf and matches only rows whose code is that literal text.
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(stateCode) });

			// looping cursor rows
			if (cursor.moveToFirst()) {
				do {
					EPFOfficeModel epfOfficeModel = new EPFOfficeModel();
					epfOfficeModel.setId(cursor.getInt(0));
					epfOfficeModel.setVer(cursor.getInt(1));
					epfOfficeModel.setBranchCode(cursor.getString(2));
					epfOfficeModel.setBranchName(cursor.getString(3));
					epfOfficeModel.setAddress(cursor.getString(4));
					epfOfficeModel.setCity(cursor.getString(5));
					epfOfficeModel.setPostcode(cursor.getString(6));
					epfOfficeModel.setState(cursor.getString(7));
					epfOfficeModel.setStateCode(cursor.getString(8));
					epfOfficeModel.setFaxNo(cursor.getString(9));
					epfOfficeModel.setLatitude(cursor.getString(10));
					epfOfficeModel.setLongitude(cursor.getString(11));
					epfOfficeModel.setEffectiveDate(cursor.getString(12));
					epfOfficeModel.setCreatedDate(cursor.getString(13));
					
					// Adding record to list
					epfOfficeList.add(epfOfficeModel);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();

			// return record list
			return epfOfficeList;
		}

	// Updating user session
	public int updateUserSession(UserSession usersession) {
		SQLiteDatabase db = this.getWritableDatabase();

		// Only username, login and start time are written. The id comes from the model and selects
		// the row.
		ContentValues values = new ContentValues();
		values.put(KEY_USERNAME, usersession.getUsername());
		values.put(KEY_LOGIN, usersession.get_login());
		values.put(KEY_DATETIMESTART, usersession.getDatetimestart());

		// updating row
		int res = db.update(TABLE_USERSESSION, values, KEY_ID + " = ?",
				new String[] { String.valueOf(usersession.get_id()) });
		
		db.close();
		// Returns the number of rows changed. It is 0 when no session has the model's id, so
		// callers can detect a missing row.
		return res;
	}

	// Updating contribution
	public int updateCont(LatestContModel latestContModel) {
		// Rows are found by member id, not by the row id stored in the model, so every stored
		// contribution for that member is overwritten with the same values.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ACC1, latestContModel.getAcc1());
		values.put(KEY_ACC2, latestContModel.getAcc2());
		values.put(KEY_TOTALAMOUNT, latestContModel.getTotalAmt());
		values.put(KEY_DATETRANS, latestContModel.getDateTrans());
		values.put(KEY_CONTMONTH, latestContModel.getContMonth());
		values.put(KEY_AMOUNT, latestContModel.getAmt());
		values.put(KEY_ACCOUNT_TYPE, latestContModel.getAccountType());
		values.put(KEY_EFFECTIVEDATE, latestContModel.getEffectiveDate());
		values.put(KEY_AGE55, latestContModel.getAge55());

		// The member id is also written back, which leaves it unchanged because it is the same
		// value the WHERE clause matched on.
		values.put(KEY_MEMBERID, latestContModel.getMemberId());

		values.put(KEY_GRANDTOTAL, latestContModel.getGrandTotal());
		values.put(KEY_GRANDTOTALASAT, latestContModel.getGrandTotalAsAt());

		values.put(KEY_ACCEMAS, latestContModel.getAccEmas());
		
		values.put(KEY_SUBACC1, latestContModel.getSubAcc1());
		values.put(KEY_SUBACC2, latestContModel.getSubAcc2());
		values.put(KEY_SUBACC3, latestContModel.getSubAcc3());
		values.put(KEY_SUBACC4, latestContModel.getSubAcc4());

		values.put(KEY_SUBACC1Amt, latestContModel.getSubAcc1Amt());
		values.put(KEY_SUBACC2Amt, latestContModel.getSubAcc2Amt());
		values.put(KEY_SUBACC3Amt, latestContModel.getSubAcc3Amt());
		values.put(KEY_SUBACC4Amt, latestContModel.getSubAcc4Amt());
		
		// updating row
		int res = db.update(TABLE_LATESTCONT, values, KEY_MEMBERID + " = ?",
				new String[] { String.valueOf(latestContModel.getMemberId()) });
		
		db.close();
		// The count can be above 1. For example, two rows with member id 5 give a result of 2, and
		// no matching row gives 0, with nothing inserted.
		return res;
	}

	// Deleting single user session
	public void deleteUserSession(UserSession usersession) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes by the model's id only. The other fields of the model do not affect which row
		// goes, and a missing id deletes nothing.
		db.delete(TABLE_USERSESSION, KEY_ID + " = ?",
				new String[] { String.valueOf(usersession.get_id()) });
		
		db.close();
	}

	// Deleting contribution of a member
	public void deleteCont(LatestContModel latestContModel) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every contribution row for the model's member id, however many there are.
		db.delete(TABLE_LATESTCONT, KEY_MEMBERID + " = ?",
				new String[] { String.valueOf(latestContModel.getMemberId()) });
		
		db.close();
	}

	// Deleting all user session
	public void deleteAllUserSession() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause makes delete remove every row. The table and its schema stay, ready
		// for new inserts.
		db.delete(TABLE_USERSESSION, null, null);
		db.close();
	}

	// Deleting all Latest Contribution
	public void deleteAllCont() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Empties the contribution table, so the next addlatestCont calls start from no rows for
		// any member.
		db.delete(TABLE_LATESTCONT, null, null);
		db.close();
	}
	
	// Deleting all Latest News
	public void deleteAllLatestNews() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Clearing before a reload stops addLatestNews from hitting primary key conflicts on
		// article ids already stored.
		db.delete(TABLE_LATESTNEWS, null, null);
		db.close();
	}
	
	// Deleting all Announcement
	public void deleteAllAnnouncement() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Clearing before a reload stops addAnnouncement from hitting primary key conflicts on
		// article ids already stored.
		db.delete(TABLE_ANNOUNCEMENT, null, null);
		db.close();
	}
	
	// Deleting all Basic Saving Rate list
	public void deleteBasicSavingRate() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes all rates, despite the singular name, because no where clause is given.
		db.delete(TABLE_BASICSAVING, null, null);
		db.close();
	}
	
	// Deleting all EPF Offices
	public void deleteAllEpfOffice() {
		SQLiteDatabase db = this.getWritableDatabase();
		// AUTOINCREMENT keeps its counter after the rows are deleted, so offices inserted later
		// get higher ids than any deleted ones.
		db.delete(TABLE_EPFOFFICE, null, null);
		db.close();
	}

}
