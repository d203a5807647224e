/*
 * Adapts a list of feed items to rows showing only each item's title, using the row layout passed
 * to the superclass.
 */
package com.norraren.latestnews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norraren.main.R;

import java.util.List;

public class RssReaderListAdapter extends ArrayAdapter<RssFeedStructure> {

	private LayoutInflater mInflater;

	List<RssFeedStructure> imageAndTexts1 = null;

	public RssReaderListAdapter(Activity activity, List<RssFeedStructure> imageAndTexts) {
		super(activity, R.layout.rssfeedadapter_layout, imageAndTexts);

	}

	static class ViewHolder {

		TextView latestnews;

	}
	
	  
	@Override  
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final RssFeedStructure latestNews = getItem(position);

		// A recycled row already carries its ViewHolder as its tag, so findViewById runs once per
		// inflated row rather than on every scroll.
		if (convertView == null) {
			mInflater = LayoutInflater.from(this.getContext());

			holder = new ViewHolder();                
			convertView = mInflater.inflate(R.layout.rssfeedadapter_layout, parent, false);
			holder.latestnews = (TextView)convertView.findViewById(R.id.feed_text); 

			convertView.setTag(holder);		

		}else{
			holder = (ViewHolder) convertView.getTag();  
		}
		
		// Set on both paths so a recycled row never keeps the previous item's title.
		holder.latestnews.setText(latestNews.getTitle());
		 
		return convertView;

	}
}
