package com.norraren.officelocator;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** List of state names; each row's id is its position, which the caller passes on as the state id. */
public class StateListArrayAdapter extends ArrayAdapter<String> {

	public StateListArrayAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
