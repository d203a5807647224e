/*
 * Groups static constants: server base addresses, operation name strings, two single-letter flag
 * values, a maintenance page name and an inactivity timeout in milliseconds. The private
 * constructor keeps the class from being instantiated, so members are reached only through the
 * class name.
 */
package com.norraren.main;

public class AppConstant {
		
	public static final double START_EPFI_IMPL_VER = 1.5;
	
	public static final String ENV_LOCALHOST = "http://192.168.43.205/mobileapp/mobile%20app%20unit%20test/";
	public static final String BASE_URL = "https://secure.agency.example/mobileapp/";
	
	/**
	 * Unlike BASE_URL and BASE_SECUREURL, this base has no trailing slash, so callers appending a
	 * path must supply the separator.
	 */
	public static final String BASE_URL_IMG = "https://secure.agency.example/secured";
	
	public static final String is_AGE55 = "Y";
	public static final String IS_SHARIAH = "I";
	
	public final static String GET_VERSION = "dogetversion";
	public final static String AUTH_USER = "doauthuser";
	public static final String LOGOUT = "dologout";
	public static final String FIND_USER = "dofinduser";
	public static final String GET_BASIC_SAVING_RATE = "dogetbasicsavingrate";
	public static final String GET_EPFOFFICE_VERSION = "dogetepfofficeversion";
	public static final String GET_OFFICE_ADDRESS = "dogetofficeaddress";
	public static final String GET_MEMBER_PROFILE = "dogetmemberprofile";
	public static final String GET_STATEMENT = "dogetstatement";
	public static final String GET_SUB_STATEMENT = "dogetsubstatement";
	public static final String GET_STATEMENT_SUMMARY = "dogetstmtsummary";
	public static final String GET_MEMBER_CONTRIBUTION = "dogetmembercontribution";
	
	public static final String INIT_APP = "initmobileapp";
	
	/**
	 * Unlike the operation names above, this is an HTML page file name.
	 */
	public static final String GET_MAINTENANCE = "KWSP_error_500.html";
	
	// security
	public static final String BASE_SECUREURL = "https://secure.agency.example/";
	
	/**
	 * Time given for transaction before app terminates due to inactivity
	 * In milliseconds. e.g. 5 x 60 x 1000 = 5 minute
	 */
	public static final long DISCONNECT_TIMEOUT = 5 * 60 * 1000;
	
	
	 private AppConstant() {
		    // This utility class is not publicly instantiable
		  }
}
