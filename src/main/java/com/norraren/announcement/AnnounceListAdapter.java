package com.norraren.announcement;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norraren.latestnews.RssFeedStructure;
import com.norraren.main.R;

import java.util.List;

/**
 * Shows only the title of each feed item, one row per item, using rssfeedadapter_layout.
 */
public class AnnounceListAdapter  extends ArrayAdapter<RssFeedStructure> {

    private LayoutInflater mInflater;
    List<RssFeedStructure> imageAndTexts1 = null;

    public AnnounceListAdapter(Activity activity, List<RssFeedStructure> imageAndTexts) {
        // ArrayAdapter keeps the list, and getItem reads from it; the adapter makes no copy of its
        // own.
        super(activity, R.layout.rssfeedadapter_layout, imageAndTexts);
        
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Take position and get the appropriate object from the collection
        RssFeedStructure imageAndText   = getItem(position); 
        ViewHolder holder;
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            mInflater = LayoutInflater.from(getContext());
            holder = new ViewHolder();
            
            // Inflate the custom row layout from your XML.
            convertView = mInflater.inflate(R.layout.rssfeedadapter_layout, parent, false);

            // Get the references to the views in the cell
            
            holder.latestnews = (TextView) convertView.findViewById(R.id.feed_text);
            
            // The holder is stored in the tag so recycled rows can skip findViewById.
            convertView.setTag(holder);
            
        } else
            // Get the ViewHolder back to get fast access to the views
            holder = (ViewHolder) convertView.getTag();

        // Bind the data efficiently with the holder.
        
        holder.latestnews.setText(imageAndText.getTitle());
        
        return convertView;
    }

    // The ViewHolder design pattern prevent the needless calls to findViewById() each time
    // getView() is called
    static class ViewHolder {
    	
        TextView latestnews;

    }

}
