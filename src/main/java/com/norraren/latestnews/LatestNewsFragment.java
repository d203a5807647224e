/*
 * Lists news titles for the host activity's language, preferring a database cache and falling back
 * to the online feed. onCreateView reads the language from the host and shows cached rows if the
 * last successful fetch was recent and in the same language. Otherwise it shows a spinner and
 * starts the background task. The task fetches and parses the feed. On success it displays the
 * result, records fetch time and language in shared preferences and rewrites the cache. On failure
 * it asks the host to report an error and shows whatever the cache holds. Tapping a row opens the
 * article screen on the back stack.
 */
package com.norraren.latestnews;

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
import com.norraren.main.MainActivity;
import com.norraren.main.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment that appears in the "content_frame", lists the latest news,
 * cached in the database and refreshed from the feed when stale
 */
public class LatestNewsFragment extends SherlockFragment {   
	ListView rssFeedListView;
	
	private RssReaderListAdapter rssListAdapter;	
	AsyncTaskExample asyncTask;    	
	/**
	 * Written by doInBackground on the worker thread and read by onPostExecute on the main thread.
	 */
	List<RssFeedStructure> rssStr;
	/**
	 * Language code from the host activity; "1" selects the ms_MY feed and anything else the en_US
	 * feed, and it is saved as newsLang to tag the cache.
	 */
	String lng = null;
	
	DatabaseHandler db;
	
	public static final String PREFS_NAME = "latestNewsPref";
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
    public static final String DATE_VIEW = "dateView";
    
    ProgressBar pb;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
	private ProgressDialog pDialog;
    String response = "";
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_latestnews, container, false);
     
        
        Activity a = getActivity();

 	   // Only these two host types supply a title setter and a language; under any other host, lng
 	   // stays null.
 	   if (a instanceof MainActivity){
 		   
 		  ((MainActivity) getActivity()).setCustomActionBarTitle(getResources().getString(R.string.latestNews));
 		  lng = ((MainActivity) a).getLang(); 	   
 	   
 	   }else if (a instanceof IAkaunActivity){
 		   
 		  ((IAkaunActivity) getActivity()).setCustomActionBarTitle(getResources().getString(R.string.latestNews));
 		 lng = ((IAkaunActivity) a).getLang();
 	   }
        
        
        // Created here and closed in onStop, so each recreated view gets a new handler.
        db = new DatabaseHandler(getActivity());
        
         pb = (ProgressBar)mainView.findViewById(R.id.progressBarLoadCont);
             
        rssFeedListView = (ListView) mainView.findViewById(R.id.rssfeed_listview);
        
        
        List<RssFeedStructure> storedNews = db.getAllLatestNews();
      
        sharedPref = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        
        String dateView = sharedPref.getString(DATE_VIEW, null); 
        String newsLang = sharedPref.getString("newsLang", null); 
        
        // Use the cached news if it is recent and in the current language
        if ( storedNews.size() > 0 && ( dateView != null && ( isTimeElapsed(dateView) == false ) ) && (newsLang).equals(lng) ){
        	        	
        	// false tells displayNews the rows came from the database, so clicks read getLink()
        	// rather than getUrl().
        	displayNews(storedNews, false);
        	
        }else{
        	
        	pb.setVisibility(View.VISIBLE);
        	
        	asyncTask = new AsyncTaskExample();
        	asyncTask.execute();        	
        	
        }
       
        return mainView;
    }
    
    /**
     * Returns true only when more than ten whole minutes separate the stored stamp from now.
     * Integer division truncates: a stamp 10 min 59 s old gives diffMinutes 10 and false, while
     * one 11 min old gives 660000 ms, 11 and true. If the stamp cannot be parsed, the exception is
     * logged and false is returned, which the caller treats as still fresh.
     */
    private boolean isTimeElapsed(String lastViewDate){
    	
    	Boolean isExist = false;    	    	
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US); 	
    	Date date = new Date();
    	
    	// Now is formatted and re-parsed with the same pattern, so both dates lose their
    	// milliseconds before subtraction.
    	String currDateTime = sdf.format(date); 	
        Date d1 = null; 
        java.util.Date d2 = null; 
        
        Log.i("LASTVIEWDATE", "-->"+lastViewDate);
        

        try {  
            d1 = sdf.parse(lastViewDate); 
            d2 = sdf.parse(currDateTime); 

            long diff = d2.getTime() - d1.getTime(); 	

            long diffMinutes = diff / (60 * 1000); 
            
            if (diffMinutes > 10)
                isExist = true;
        } catch (Exception e) {  
    		e.printStackTrace(); 
    		Log.i("TIMING", ""+e.getMessage());
        }   

        return isExist;
    }
 
	@Override
	public void onStart() {
		super.onStart();
		// Report this screen view to Analytics
	    Tracker easyTracker = EasyTracker.getInstance(getActivity());
    	easyTracker.set("&cd", "Latest News Screen");
        easyTracker.send(MapBuilder.createAppView().build());
	}
    
    @Override
    public void onPause()
    {
    	super.onPause();
    }
    
    @Override
    public void onStop()
    {
    	super.onStop();    	

		// Pairs with the handler created in onCreateView.
		db.close();
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();    	
    }


    
	/**
	 * Fetches the feed off the main thread; it takes no parameters and hands the string Success or
	 * Failed to onPostExecute.
	 */
	public class AsyncTaskExample extends AsyncTask <String, Void, String> {

		
	    String myBlogFeedfeed;

		@Override
		protected void onPreExecute() {
	        
		}
		
		
		@Override
		protected String doInBackground(String... urls) {
		      
			// Any exception, whether from choosing the URL or from fetching and parsing, is caught
			// and reported as Failed, leaving rssStr unassigned by this run.
			try{
			
			if (lng.equals("1"))
				 myBlogFeedfeed = "http://www.agency.example/news-highlights-portlet/news/feed?languageCode=ms_MY";
			else
				 myBlogFeedfeed = "http://www.agency.example/news-highlights-portlet/news/feed?languageCode=en_US";
				
		      XmlHandler rh = new XmlHandler();
		      
				  rssStr = rh.getLatestArticles(myBlogFeedfeed);	
	                
	                response="Success"; 
	         
			}  catch (Exception e) {

					response = "Failed";

				}
			return response;

	    }
	  
					
				@Override
				protected void onPostExecute (String result){
							
		  		// Success needs both the Success flag and a non-null list.
		  		if (rssStr != null && response.equalsIgnoreCase("Success")) {		
		  				  		
		  			displayNews(rssStr, true);
		  			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		  			Date date = new Date();
		  			
		  			// Fetch time and language are committed together, so the next onCreateView can
		  			// judge the cache by both.
		  			editor.putString(DATE_VIEW, dateFormat.format(date));     
		  			editor.putString("newsLang", lng);
		  			editor.commit();   
		  			
		  			// Cache the fetched news in the database
		  			db.deleteAllLatestNews();
		  			// The table was cleared first, so it holds exactly this fetch. Each row gets
		  			// its list index as both article and feed id; for example, the third item is
		  			// stored with ids 2.
		  			for (int i = 0; i < rssStr.size(); i++) {
		  							  				
		  				LatestNewsModel latestNewsModel = new LatestNewsModel();
		  				latestNewsModel.setArticleId(i);
		  				latestNewsModel.setFeedId(i);
		  				latestNewsModel.setTitle(rssStr.get(i).getTitle());
		  				latestNewsModel.setLink(rssStr.get(i).getUrl().toExternalForm());  				
		  				latestNewsModel.setDescription(rssStr.get(i).getDescription());
		  				db.addLatestNews(latestNewsModel);
		  				
		  			}
		  				 
           
		  			pb.setVisibility(View.GONE);
		        } else   {   
		        	pb.setVisibility(View.GONE);
		        	// The error reaches the host only if it is one of the two known activity
		        	// types; the cached list is shown either way.
		        	Activity a = getActivity();    	 
		        	   if (a instanceof MainActivity){
		        		   ((MainActivity) getActivity()).networkError("6", getResources().getString(R.string.latestNewErr));
		        	   }else if (a instanceof IAkaunActivity){
		        		   ((IAkaunActivity) getActivity()).networkError("6", getResources().getString(R.string.latestNewErr));
		        	   }
		        	displayNews(db.getAllLatestNews(), false);
		        }        		
				}
	}
	
	/**
	 * Binds the list to a new adapter and installs a click listener that builds the
	 * ArticleFragment arguments from the clicked item. isFirstLoad tells where the items came
	 * from: true means freshly parsed feed items whose link is a URL object, and false means
	 * database rows whose link is a string. A null list leaves the current adapter and listener in
	 * place.
	 */
	public void displayNews(final List<RssFeedStructure> rssList, final boolean isFirstLoad) {
		
		if (rssList != null) {
		
		rssListAdapter = new RssReaderListAdapter(getActivity(), rssList);
		rssFeedListView.setAdapter(rssListAdapter);
		
		rssFeedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {   
	        	
	        	Bundle arguments = new Bundle();
	        	arguments.putString("desc", rssList.get(position).getDescription());
	        	arguments.putString("title", rssList.get(position).getTitle());
	        	if (isFirstLoad == false)
	        		arguments.putString("link", rssList.get(position).getLink());
	        	else
	        		arguments.putString("link", rssList.get(position).getUrl().toExternalForm());
     
	        	ArticleFragment fragment = new ArticleFragment();       
	        	fragment.setArguments(arguments);	        	
	        	FragmentTransaction ft = getFragmentManager().beginTransaction();
	        	 // replace removes this list from content_frame; going Back runs onCreateView
	        	 // again and so rechecks the cache.
	        	 ft.replace(R.id.content_frame, fragment);
	        		// the fragment is added onto the back stack so that the user
	        		// can navigate back through each of the fragment transactions.
	        		ft.addToBackStack(null);
	        		ft.commit();
	        } 
	    });
		}
	
	}
	

}
