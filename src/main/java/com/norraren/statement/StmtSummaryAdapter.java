/*
 * Fills the statement-summary list from StatementModel entries by position: entry 0 as a dividend
 * title, entry 1 as the dividend breakdown, entry 2 as a statement title, and each later entry as
 * one sub-account row. Unlike StatementListAdapter, it writes most content while inflating a new
 * view, so the title and dividend rows are bound once per view. When a view is reused, only
 * sub-account rows have their text set again. The list passed in is read directly on every call.
 */
package com.norraren.statement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.norraren.main.AppVersion;
import com.norraren.main.R;

import java.util.ArrayList;

public class StmtSummaryAdapter extends BaseAdapter{
	/**
	 * The separator is 0 here, unlike in StatementListAdapter; the ids must still cover 0 to
	 * TYPE_MAX_COUNT minus 1 for ListView's recycler.
	 */
	private static final int TYPE_DIV_ITEM = 1;
	private static final int TYPE_TITLESTMT_ITEM = 2;
	private static final int TYPE_SEPARATOR = 0;
	private static final int TYPE_SUBSTMT_ITEM = 3;
	private static final int TYPE_MAX_COUNT = 4;

	/**
	 * Held per instance, so each adapter keeps the list it was created with.
	 */
	private ArrayList<StatementModel> stmtArrayList;

	private LayoutInflater mInflater;

	Context mContext;
	
	/**
	 * Keeps the list itself, not a copy, along with an inflater built from the given context.
	 */
	public StmtSummaryAdapter(Context statementCurrent,
			ArrayList<StatementModel> stmtArrayList2) {
		stmtArrayList = stmtArrayList2;
		mInflater = LayoutInflater.from(statementCurrent);
		mContext = statementCurrent;
	}

	// Position 0 is the dividend title, 1 the dividend summary, 2 the statement title, the rest are sub-accounts.
	@Override
	public int getItemViewType(int position) {
		if(position == 0)return TYPE_SEPARATOR;
		else if(position == 1)return TYPE_DIV_ITEM;
		else if(position == 2)return TYPE_TITLESTMT_ITEM;
		return TYPE_SUBSTMT_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getCount() {
		return stmtArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return stmtArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		
		// For a new view: inflate the layout for the kind, look up its children once and bind them
		// straight away.
		if (convertView == null){
			holder = new ViewHolder();
			switch (type) {
			case TYPE_SEPARATOR:
				convertView = mInflater.inflate(R.layout.separator, null);
				holder.txtSeparator= (TextView) convertView.findViewById(R.id.textSeparator);
				holder.txtSeparator.setText(stmtArrayList.get(position).getTitleDividend());
				break;
			case TYPE_DIV_ITEM:	
				convertView = mInflater.inflate(R.layout.statement_div_view, null);
				holder.accountBalDiv1 = (TextView) convertView.findViewById(R.id.accountBalDiv1);
				holder.accountBalDiv2 = (TextView) convertView.findViewById(R.id.accountBalDiv2);
				holder.accountBalDivTotal = (TextView) convertView.findViewById(R.id.accountBalDivTotal);
				holder.account55Div = (TextView) convertView.findViewById(R.id.accountBalDivAcc55);
				
				holder.tableBalDiv1 = (TableRow) convertView.findViewById(R.id.tableBalDiv1);
				holder.tableBalDiv2 = (TableRow) convertView.findViewById(R.id.tableBalDiv2);
				holder.tableBalDiv3 = (TableRow) convertView.findViewById(R.id.tableBalDiv3);
				holder.tableBalDivAcc55 = (TableRow) convertView.findViewById(R.id.tableBalDivAcc55);
				holder.txtBalDiv3 = (TextView) convertView.findViewById(R.id.txtBalDiv3);
				AppVersion appVersion = new AppVersion(mContext);
				appVersion.getAppVersion();
				// An exact "Y" hides the first two dividend rows, relabels the third as the age-55
				// total and shows the total paid. Any other value, or null, takes the else branch,
				// which fills both dividend amounts and leaves row visibility as the layout sets
				// it.
				if(stmtArrayList.get(position).getAge55()!=null&&(stmtArrayList.get(position).getAge55().equals("Y"))){
					holder.tableBalDiv1.setVisibility(View.GONE);
					holder.tableBalDiv2.setVisibility(View.GONE);
					
					holder.txtBalDiv3.setText(R.string.totalAge55);
					holder.accountBalDivTotal.setText(stmtArrayList.get(position).getTotaldivpaid());
					// The age-55 dividend row is only ever made visible here, when the indicator
					// is exactly "Y"; nothing in this class hides it.
					if(stmtArrayList.get(position).getAge55DividendDisplayIndicator()!=null&&stmtArrayList.get(position).getAge55DividendDisplayIndicator().equals("Y")) {
						holder.tableBalDivAcc55.setVisibility(View.VISIBLE);
						holder.account55Div.setText(stmtArrayList.get(position).getAge55Dividend());
					}
				} else {
					holder.accountBalDiv1.setText(stmtArrayList.get(position).getTotaldiv1());
					holder.accountBalDiv2.setText(stmtArrayList.get(position).getTotaldiv2());
					holder.accountBalDivTotal.setText(stmtArrayList.get(position).getTotaldivpaid());
					if(stmtArrayList.get(position).getAge55DividendDisplayIndicator()!=null&&stmtArrayList.get(position).getAge55DividendDisplayIndicator().equals("Y")) {
						holder.tableBalDivAcc55.setVisibility(View.VISIBLE);
						holder.account55Div.setText(stmtArrayList.get(position).getAge55Dividend());
					}
				}
				break;
			case TYPE_TITLESTMT_ITEM:
				// The title row shares the sub-account layout and text view, but its text goes
				// into txtSeparator and comes from titleBtnStmt.
				convertView = mInflater.inflate(R.layout.statement_sub_stmt, null);
				holder.txtSeparator= (TextView) convertView.findViewById(R.id.subStmtDesc);
				holder.txtSeparator.setText(stmtArrayList.get(position).getTitleBtnStmt());
				break;
			case TYPE_SUBSTMT_ITEM:
				convertView = mInflater.inflate(R.layout.statement_sub_stmt, null);
				holder.subStmtDesc = (TextView) convertView.findViewById(R.id.subStmtDesc);
				holder.subStmtDesc.setText(stmtArrayList.get(position).getSubAccSeqDesc());
				break;
			}
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
			// A reused view keeps its old children and text, and only a sub-account row gets its
			// description from the new position. For example, a view first built for entry 3 and
			// reused for entry 7 shows entry 7's description.
			if (type == TYPE_SUBSTMT_ITEM) {
				holder.subStmtDesc.setText(stmtArrayList.get(position).getSubAccSeqDesc());
			}
		}
		
		return convertView;
	}

	/**
	 * Holds the child views of one row; only the fields for the kind that inflated it are set, and
	 * the reuse path reads subStmtDesc only for sub-account rows.
	 */
	static class ViewHolder{
		TextView subStmtDesc;
		TextView txtSeparator;
		TextView accountBalDiv1;
		TextView accountBalDiv2;
		TextView accountBalDivTotal;
		TextView account55Div;
		TextView subStmtTotalBal;
		TableRow tableBalDiv1;
		TableRow tableBalDiv2;
		TableRow tableBalDiv3;
		TableRow tableBalDivAcc55;
		TextView txtBalDiv3;
		
		TextView accountBalance1;
		TextView accountBalance2;
		TextView accountBalance3;
	}
}
