/*
 * Reads the installed package's versionName and converts it to a double, choosing between
 * Double.parseDouble and a lenient NumberFormat parse.
 */
package com.norraren.main;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.NumberFormat;
import java.util.Locale;

public class AppVersion {

	  private Context _context;
	  private Double ver;
	  
	  public AppVersion(Context context){
	    this._context = context;    
	  }
	  
	  public double getAppVersion(){

	    try {
	    	
	    	String verStr = _context.getApplicationContext().getPackageManager().getPackageInfo(_context.getApplicationContext().getPackageName(), 0).versionName;
	        
	    	// The lenient path is taken when the first dot is past index 2 or there is more than
	    	// one dot. For example, 1.5.2 parses only as far as it can and gives 1.5, while 1.5
	    	// goes straight to parseDouble.
	    	if (verStr.indexOf('.') > 2 || verStr.indexOf('.') != verStr.lastIndexOf('.')) {
				try {
					NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
					Number number = format.parse(verStr);
					ver = number.doubleValue();
				} catch (Exception ex) {
				
				}
			} else {
				ver = Double.parseDouble(verStr);
				
			}
	    } catch (PackageManager.NameNotFoundException e) {        
	      e.printStackTrace();
	    }
	   
	    
	    return ver;
	    
	    
	  }
}
