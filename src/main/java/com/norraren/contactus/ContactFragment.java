/*
 * Shows the contact page and turns its phone number and four icons into shortcuts to the dialer or
 * to web pages. onCreateView inflates the layout and sets the action bar title through whichever
 * of the two known host activities is attached. It then gives each clickable view a listener that
 * builds and starts its own intent. onStart reports a screen view to analytics.
 */
package com.norraren.contactus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.iakaun.IAkaunActivity;
import com.norraren.main.MainActivity;
import com.norraren.main.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class ContactFragment extends Fragment{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.activity_contactus, container, false);
		
		// The title setter exists only on the concrete host types, so the host is cast after an
		// instanceof check; a host of any other type keeps its current title.
		Activity myAct = this.getActivity();
		
		if (myAct instanceof MainActivity) {
			((MainActivity)getActivity()).setCustomActionBarTitle(getResources().getString(R.string.contactus));
		} else if (myAct instanceof IAkaunActivity) {
			((IAkaunActivity)getActivity()).setCustomActionBarTitle(getResources().getString(R.string.contactus));
		}
		
		
		
		
		ImageView btnFb = (ImageView) mainView.findViewById(R.id.fbicon);
		ImageView btnTweet = (ImageView) mainView.findViewById(R.id.tweeticon);
		ImageView btnvid = (ImageView) mainView.findViewById(R.id.vidicon);
		ImageView btnepfmobile = (ImageView) mainView.findViewById(R.id.epfmobileicon);
		
		TextView cmcphone = (TextView) mainView.findViewById(R.id.cmcphoneno);
		
		// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
		// the user, so no call permission is involved.
		cmcphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The tel: scheme marks the data as a phone number that dialer apps accept.
				String uri = "tel:03-55501234" ;
				Intent cmcintent = new Intent(Intent.ACTION_DIAL);
				cmcintent.setData(Uri.parse(uri));
				startActivity(cmcintent);
				
			}
		});
		
		
		// Each icon listener builds an ACTION_VIEW intent for a fixed web address and lets the
		// system choose an app, such as a browser, to open it.
		btnFb.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentFb = new Intent(Intent.ACTION_VIEW);
				String url = "https://www.facebook.com/pages/Example-Savings-Fund/000000000000";
			
				intentFb.setData(Uri.parse(url));
				
				startActivity(intentFb);
			}

		});
		
		btnTweet.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentTweet = new Intent(Intent.ACTION_VIEW);
				String url = "http://www.twitter.com/ExampleFund";
			
				intentTweet.setData(Uri.parse(url));
				
				startActivity(intentTweet);
			}

		});
		
		btnvid.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentVid = new Intent(Intent.ACTION_VIEW);
				String url = "http://www.fund.example/portal/ms/web/social-media";
				
				intentVid.setData(Uri.parse(url));
				
				startActivity(intentVid);
			}

		});
		
		btnepfmobile.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentEpfmobile = new Intent(Intent.ACTION_VIEW);
				String url = "http://www.fund.example/portal/ms/web/home/m";
				
				intentEpfmobile.setData(Uri.parse(url));
				
				startActivity(intentEpfmobile);
			}

		});
		
		return mainView;
		
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Sets the screen name, then sends one app-view hit each time the fragment starts.
		Tracker easyTracker = EasyTracker.getInstance(getActivity());
		
		easyTracker.set("&cd", "Contact Us Screen");
		
		easyTracker.send(MapBuilder.createAppView().build());
	}
	
	

	
	

}
