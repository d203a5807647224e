/*
 * Shows one news article from the arguments bundle built by the news list's click handler: the
 * title as given, the description flattened from HTML to plain text, and a clickable link line.
 * Each time the fragment starts, it reports a named screen view to Analytics.
 */
package com.norraren.latestnews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraren.main.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

/**
 * Fragment that appears in the "content_frame", shows a single news article
 */
public class ArticleFragment extends Fragment {   
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_article, container, false);
        TextView arc = (TextView)mainView.findViewById(R.id.textArc);
        TextView arcLink = (TextView)mainView.findViewById(R.id.textArcLink);
        TextView arcTitle = (TextView)mainView.findViewById(R.id.textArcTitle); 
        // Without LinkMovementMethod, the anchor set below would render styled, but taps would not
        // open it.
        arcLink.setMovementMethod(LinkMovementMethod.getInstance());
        
        Bundle args = getArguments();
        // The arguments must carry desc, title and link; desc is parsed as HTML and turned into
        // text, so tags are dropped and entities decoded.
        String desc = Html.fromHtml(args.getString("desc")).toString();
        String title = args.getString("title");
        String link = args.getString("link");
        
        arcTitle.setText(title);
        arc.setText(desc);
        // The link is HTML-escaped before it goes inside the href quotes, and String.valueOf turns
        // a missing link into the text null.
        arcLink.setText(Html.fromHtml("&raquo; <a href=\""+TextUtils.htmlEncode(String.valueOf(link))+"\">"+getResources().getString(R.string.viewinmyepf)+"</a>"));        

        return mainView;
    }
    
    @Override
	public void onStart() {
		super.onStart();
		// Report this screen view to Analytics
	    Tracker easyTracker = EasyTracker.getInstance(getActivity());
    	easyTracker.set("&cd", "Latest News Detail Screen");
        easyTracker.send(MapBuilder.createAppView().build());
	}
}
