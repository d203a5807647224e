/*
 * Shows a no-connection screen whose button asks the host activity to restart itself, so the user
 * can retry once connectivity returns.
 */
package com.norraren.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockFragment;
import com.norraren.iakaun.IAkaunActivity;

public class FragmentNoInternet extends SherlockFragment {

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_nointernet, container, false);
		Button nointernet = (Button) rootView.findViewById(R.id.nointernet);   
		
		 nointernet.setOnClickListener(new View.OnClickListener() { 

		    	 
		        @Override
		        public void onClick(View v) {
		        	
		        	// Only MainActivity and IAkaunActivity hosts are handled; under any other
		        	// host, the tap does nothing.
		        	Activity a = getActivity();

			 	   if (a instanceof MainActivity){
			 		   ((MainActivity) getActivity()).restartActivity();		 		 	   
			 	   }else if (a instanceof IAkaunActivity){
			 		  ((IAkaunActivity) getActivity()).restartActivity();	
			 	   }
		        }
		    });
          
		return rootView;	
	}
	
	
}
