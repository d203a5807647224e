/*
 * Holds one local user-session record: a row id, the username, the start time as text and an
 * integer login flag, with plain getters and setters.
 */
package com.norraren.iakaun;

public class UserSession {
	
	//private variables
	int _id;
	String _username;
	String _datetimestart;
	int _login;
	 
	// Empty constructor
	public UserSession(){
		
	}
	// constructor
	public UserSession(int id, String username, String datetimestart, int login){
		// Builds a record with every field given, id included.
		this._id = id;
		this._username = username;
		this._datetimestart = datetimestart;
		this._login = login;
	}
	/**
	 * Leaves _id at its default of 0; the login fragment builds this with flag 1 and a yyyy-MM-dd
	 * HH:mm:ss start time.
	 */
	public UserSession(String username, String datetimestart, int login){	
		this._username = username;
		this._datetimestart = datetimestart;
		this._login = login;
	}		
	
	// getting ID
	public int get_id(){
		return this._id;
	}
	
	// setting id
	public void set_id(int id){
		this._id = id;
	}
	
	// getting username
	public String getUsername(){
		return this._username;
	}
	
	// setting username
	public void setUsername(String username){
		this._username = username;
	}		
	
	// getting datetimestart
	public String getDatetimestart(){
		return this._datetimestart;
	}
	
	// setting datetimestart
	public void setDatetimestart(String datetimestart){
		this._datetimestart = datetimestart;
	}
	
	// getting login
	public int get_login(){
		return this._login;
	}
	
	// setting login
	public void set_login(int login){
		this._login = login;
	}	
}
