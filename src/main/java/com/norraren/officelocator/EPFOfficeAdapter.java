/*
 * Adapts a list of EPFOfficeModel to ListView rows. Each row is an epfoffice_row view, inflated
 * fresh or reused when one is handed back, and filled with the office's branch name, address, fax
 * number and latLng text.
 */
package com.norraren.officelocator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.main.R;

import java.util.ArrayList;

/** Rows of EPF offices: name, address, fax and coordinates. */
public class EPFOfficeAdapter extends BaseAdapter {

	/**
	 * The caller's list itself is stored, so count and rows follow its current contents whenever
	 * the view asks.
	 */
	private final ArrayList<EPFOfficeModel> offices;
	private final LayoutInflater inflater;

	public EPFOfficeAdapter(Context context, ArrayList<EPFOfficeModel> offices) {
		this.offices = offices;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return offices.size();
	}

	@Override
	public Object getItem(int position) {
		return offices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids shift when entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate only when no recycled row is given. A reused row still shows its previous office
		// until the four texts below overwrite it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.epfoffice_row, parent, false);
		}
		EPFOfficeModel office = offices.get(position);
		((TextView) convertView.findViewById(R.id.branchName)).setText(office.getBranchName());
		((TextView) convertView.findViewById(R.id.address)).setText(office.getAddress());
		((TextView) convertView.findViewById(R.id.faxNo)).setText(office.getFaxNo());
		((TextView) convertView.findViewById(R.id.latLng)).setText(office.getLatLng());
		return convertView;
	}
}
