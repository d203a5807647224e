/*
 * Shows a list of announcements from an RSS feed, choosing between rows kept in the local database
 * and a fresh download. onCreateView reuses the stored rows only when the saved view time is at
 * most ten minutes old and the saved language matches the host activity's language; otherwise
 * AsyncTaskExample fetches the feed for that language. On success the task records the time and
 * language, replaces the stored rows and shows the new items; on failure it reports a network
 * error through the host activity and shows the stored rows. Tapping an item opens ArticleFragment
 * with its title, description and link.
 */
package com.norraren.announcement;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;
import com.norraren.iakaun.DatabaseHandler;
import com.norraren.iakaun.IAkaunActivity;
import com.norraren.latestnews.ArticleFragment;
import com.norraren.latestnews.RssFeedStructure;
import com.norraren.latestnews.RssReaderListAdapter;
import com.norraren.latestnews.XmlHandler;
import com.norraren.main.MainActivity;
import com.norraren.main.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AnnounceFragment extends SherlockFragment {
	public static final String PREFS_NAME = "announcePref";

	private ProgressDialog pDialog;
	ProgressBar pb;
	/**
	 * Language code from the host activity; "1" selects the ms_MY feed and any other value the
	 * en_US feed.
	 */
	String lng = null;
	/**
	 * Items from the latest download, written on the background thread and read in onPostExecute.
	 */
	List<RssFeedStructure> rssStr;
	ListView rssFeedListView;
	AsyncTaskExample asyncTask;
	/**
	 * Outcome of the last fetch, "Success" or "Failed", checked in onPostExecute together with
	 * rssStr.
	 */
	String response = "";
	DatabaseHandler db;
	/**
	 * Holds DATE_VIEW, the time of the last successful fetch, and "newsLang", the language it was
	 * made in.
	 */
	SharedPreferences sharedPref;
	public static final String DATE_VIEW = "dateView";
	SharedPreferences.Editor editor;
	
	private RssReaderListAdapter rssListAdapter;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    }    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_latestnews, container, false);
        
        Activity activity = getActivity();
        
        // Title and language come from whichever of the two host activities holds the fragment;
        // under any other host lng stays null.
        if (activity instanceof MainActivity) {
            ((MainActivity)getActivity()).setCustomActionBarTitle(getResources().getString(R.string.announcement));
        	lng = ((MainActivity)getActivity()).getLang();
        }
        else if (activity instanceof IAkaunActivity) {
        	((IAkaunActivity)getActivity()).setCustomActionBarTitle(getResources().getString(R.string.announcement));
        	lng = ((IAkaunActivity)getActivity()).getLang();
        }
        
		// A new handler is opened each time the view is created; onStop closes it.
		db = new DatabaseHandler(getActivity());
		
		pb=(ProgressBar)mainView.findViewById(R.id.progressBarLoadCont); 

        rssFeedListView = (ListView) mainView.findViewById(R.id.rssfeed_listview);
        
        List<RssFeedStructure> storedNews = db.getAllAnnouncement();
        sharedPref = getActivity().getSharedPreferences(AnnounceFragment.PREFS_NAME, Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		String dateView = sharedPref.getString(AnnounceFragment.DATE_VIEW, null);
		String newsLang = sharedPref.getString("newsLang", null);

		// Stored rows are shown only if there are some, a fetch time was saved, that time is not
		// more than ten minutes old, and the saved language equals the current one.
		if(storedNews.size()>0 && (dateView != null && !isTimeElapsed(dateView)) && newsLang.equals(lng)){

			displayNews(storedNews, false);
			
		}else{
			// The bar is hidden again in both branches of onPostExecute.
			pb.setVisibility(View.VISIBLE);
			asyncTask = new AsyncTaskExample();
	  	    asyncTask.execute();
		}
        
        return mainView;
        
    }
	
	/**
	 * Returns true only when more than ten whole minutes have passed since lastViewDate, which
	 * must use the same pattern that onPostExecute writes.
	 */
	private boolean isTimeElapsed(String lastViewDate){
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Date date = new Date();
		// Now is formatted and parsed again with the same pattern, so both times are cut to whole
		// seconds before the difference is taken.
		String currDateTime = sdf.format(date); 
		
		Log.i("LASTVIEWDATE", "-->"+lastViewDate);
		
		boolean isExpired = false;
		try {
			
			Date d1 = null;
		    Date d2 = null;

		    d1 = sdf.parse(lastViewDate);
		    d2 = sdf.parse(currDateTime);

		    long diff = d2.getTime() - d1.getTime();
		    // Integer division drops the remainder: 10:00:00 to 10:10:59 is 659000 ms, 10 minutes,
		    // not expired; 10:11:00 gives 11 and is expired.
		    long diffMinutes = diff / (60 * 1000);
		    if(diffMinutes>10){
		    	isExpired = true;
		    }
		    
		} catch (Exception e) {
		    // An unparsable stored time leaves isExpired false, so the stored rows count as fresh.
		    e.printStackTrace();
		    Log.i("TIMING", ""+e.getMessage());
		}
		
		return isExpired;
		
	}
	
	@Override
	 public void onStart() {
	  super.onStart();
	  
	  //Google Tracker
		  Tracker easyTracker = EasyTracker.getInstance(getActivity());
		  // Sets the screen name sent with the app-view hit below.
		  easyTracker.set("&cd", "Announcement Screen");
		  easyTracker.send(MapBuilder.createAppView().build());  
		  
	  //end Google Tracker
	 }
	 
	 @Override
	 public void onPause() {
	  super.onPause();
	  
	 }
	 
	 @Override
	 public void onStop() {
	  super.onStop();
	  // Closes the handler opened in onCreateView.
	  db.close();
	 }
	 
	 @Override
	 public void onResume() {
	  super.onResume();
	  
	 }
    	   
    /**
     * Downloads the feed off the main thread and hands the result to onPostExecute, which updates
     * the list, preferences and database on the main thread.
     */
    public class AsyncTaskExample extends AsyncTask<String, Void, String> {
   	 
        protected void onPreExecute() { 
        	         	
        }

        protected String doInBackground(String... urls) {                      	     
        	    
        	try {

        		String myBlogFeedfeed;
        		
        		// If lng is null this call throws inside the try, so the task returns "Failed".
        		if(lng.equals("1")){
        			myBlogFeedfeed = "https://www.fundportal.example/news-highlights-portlet/ann/feed?languageCode=ms_MY";
        		}else{
        			myBlogFeedfeed = "https://www.fundportal.example/news-highlights-portlet/ann/feed?languageCode=en_US";
        		}
  		      
        		XmlHandler rh=new XmlHandler();				
        		rssStr= rh.getLatestArticles(myBlogFeedfeed);
        		response = "Success";
      	        return response;
        	        	
        	}catch(Exception e){
        		
        		// Any exception from choosing the URL, downloading or parsing ends here, leaving
        		// rssStr as it was.
        		response = "Failed";
        		return response;

        	}
       	        	
        }
        

        protected void onPostExecute(String result) {

        	// Both are needed: a failed run can leave rssStr from an earlier fetch.
        	if(rssStr!=null && response.equalsIgnoreCase("Success")){

        		// true because fresh items carry URL objects that the click handler reads through
        		// getUrl.
        		displayNews(rssStr, true);
    	        
    	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    			Date date = new Date();
    			// Same pattern isTimeElapsed parses, so the next onCreateView can compare against
    			// it.
    			editor.putString(DATE_VIEW, sdf.format(date));
    			editor.putString("newsLang", lng);
    			editor.commit();
    			
    			// Cleared only after a successful fetch, so a failed one keeps the stored rows.
    			db.deleteAllAnnouncement();
    		    // Article and feed ids are just the item's position in the downloaded list,
    		    // starting at 0.
    		    for (int i = 0; i < rssStr.size(); i++) {
    		        AnnounceModel announceModel = new AnnounceModel();
    		        announceModel.setArticleId(i);
    		        announceModel.setFeedId(i);
    		        announceModel.setTitle(rssStr.get(i).getTitle());
    		        announceModel.setLink(rssStr.get(i).getUrl().toExternalForm());
    		        announceModel.setDescription(rssStr.get(i).getDescription());        
    		        
    		        db.addAnnouncement(announceModel);
    		    }
    		    
        		pb.setVisibility(View.GONE);
        		
        	}else{

        		pb.setVisibility(View.GONE);

        		// The error goes to whichever host activity holds the fragment; under any other
        		// host nothing is reported.
        		Activity activity = getActivity();
            	if (activity instanceof MainActivity) {
        			((MainActivity)getActivity()).networkError("6", getResources().getString(R.string.latestNewErr));
        		}
        		else if (activity instanceof IAkaunActivity) {
        			((IAkaunActivity)getActivity()).networkError("6", getResources().getString(R.string.latestNewErr));
        		}
        		
        		// The stored rows, kept since the last successful fetch, are shown instead.
        		displayNews(db.getAllAnnouncement(), false);
        		
        	}

        }
                 
    }
    
    /**
     * Installs a new adapter over rssList and wires item clicks; isFirstLoad tells whether the
     * items came from the network or from the database.
     */
    public void displayNews(final List<RssFeedStructure> rssList, final boolean isFirstLoad){
    	
    	// A null list leaves the current adapter and click listener in place.
    	if(rssList!=null){
			
        	rssListAdapter = new RssReaderListAdapter(getActivity(), rssList);
            rssFeedListView.setAdapter(rssListAdapter);

        	rssFeedListView.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {

                        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
                        	
                    		Bundle arguments = new Bundle();
                    		arguments.putString("desc", rssList.get(position).getDescription());
                    		arguments.putString("title", rssList.get(position).getTitle());
                    		
                    	    // Database rows expose the link through getLink, freshly downloaded
                    	    // items through getUrl.
                    	    if(!isFirstLoad)
                    		arguments.putString("link", rssList.get(position).getLink());
                    	    else
                    	    arguments.putString("link", rssList.get(position).getUrl().toExternalForm());

                            
                            ArticleFragment fragment = new ArticleFragment();
                            fragment.setArguments(arguments);
                            
                            // Replacing content_frame and adding to the back stack lets Back
                            // return to this list.
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, fragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                    }
            );
            
		}
    	
    }

}
