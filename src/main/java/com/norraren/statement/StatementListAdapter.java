/*
 * Turns a flat list of StatementModel entries into a scrolling statement whose row layout depends
 * only on list position: positions 0 and 2 are title rows, position 1 is a balance summary, and
 * every later position is one transaction. getItemViewType picks the kind, and getViewTypeCount
 * reports three kinds so ListView hands a recycled view back only to a row of the same kind.
 * getView inflates a layout only for a new view, caches its child views in a ViewHolder tag, then
 * rebinds every shown field from the entry at that position. The caller must therefore put entries
 * in this positional order.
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

public class StatementListAdapter extends BaseAdapter {
	/**
	 * View-type ids must stay within 0 to TYPE_MAX_COUNT minus 1, because ListView uses them as
	 * indexes into its recycler; adding a kind means raising TYPE_MAX_COUNT too.
	 */
	private static final int TYPE_DETAILS_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;
	private static final int TYPE_BALANCE_ITEM = 2;
	private static final int TYPE_MAX_COUNT = 3;

	/**
	 * Held per instance, so each adapter keeps the list it was created with.
	 */
	private ArrayList<StatementModel> stmtArrayList;

	/**
	 * Created once from the constructor's context and reused for every inflation.
	 */
	private LayoutInflater mInflater;
	
	/**
	 * Kept so getView can build an AppVersion from it.
	 */
	Context mContext;

	/**
	 * Keeps the caller's list itself, not a copy; getCount and getView read it on every call, so
	 * its size and order at draw time decide what is shown.
	 */
	public StatementListAdapter(Context context, ArrayList<StatementModel> results) {
		stmtArrayList = results;
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	// Positions 0 and 2 are section titles, position 1 is the balance summary, the rest are transactions.
	@Override
	public int getItemViewType(int position) {
		// Example: a list of 5 entries gives the kinds title, summary, title, transaction,
		// transaction.
		if(position == 0 || position == 2)return TYPE_SEPARATOR;
		else if(position == 1)return TYPE_BALANCE_ITEM;
		return TYPE_DETAILS_ITEM;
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

	/**
	 * Returns the position itself, so an id follows the slot rather than the entry and shifts when
	 * entries are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Works in two phases. If convertView is null, it inflates the layout for the row's kind and
	 * records the child views in a new ViewHolder stored as the view's tag; otherwise it takes the
	 * holder from the tag. The second phase writes the data for the kind, and it must set every
	 * text and visibility itself, because a reused view still carries whatever the previous row
	 * left on it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		AppVersion appVersion = new AppVersion(mContext);
		appVersion.getAppVersion();
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case TYPE_DETAILS_ITEM:
				convertView = mInflater.inflate(R.layout.statement_row_view, null);
				holder.transactionDescription = (TextView) convertView.findViewById(R.id.transactionDescription);
				holder.transactionDate = (TextView) convertView.findViewById(R.id.transactionDate);
				holder.contributionMonth = (TextView) convertView.findViewById(R.id.contributionMonth);
				holder.employeeCont = (TextView) convertView.findViewById(R.id.employeeCont);
				holder.employerCont = (TextView) convertView.findViewById(R.id.employerCont);
				holder.totalContribution = (TextView) convertView.findViewById(R.id.totalContribution);
				holder.transactionAmountForAC1 = (TextView) convertView.findViewById(R.id.transactionAmountForAC1);
				holder.transactionAmountForAC2 = (TextView) convertView.findViewById(R.id.transactionAmountForAC2);
				holder.runningBalance = (TextView) convertView.findViewById(R.id.runningBalance);
				
				holder.acc1balTableRow = (TableRow)convertView.findViewById(R.id.acc1balTableRow);
				holder.acc2balTableRow = (TableRow)convertView.findViewById(R.id.acc2balTableRow);
				holder.acc3balTableRow = (TableRow)convertView.findViewById(R.id.acc3balTableRow);
				holder.txtTotalAccBal = (TextView) convertView.findViewById(R.id.txtTotalAccBal);
				// Saves the label text from the layout in the view's own tag before anything
				// changes it, so the non-age-55 branch can put it back after a reused view was
				// relabelled for an age-55 row.
				holder.txtTotalAccBal.setTag(holder.txtTotalAccBal.getText());

				break;
			case TYPE_SEPARATOR:
				convertView = mInflater.inflate(R.layout.separator, null);
				holder.txtSeparator = (TextView) convertView.findViewById(R.id.textSeparator);
				break;
			case TYPE_BALANCE_ITEM:
				convertView = mInflater.inflate(R.layout.statement_bal_view, null);
				holder.accountBalance1 = (TextView) convertView.findViewById(R.id.accountBalance1);
				holder.accountBalance2 = (TextView) convertView.findViewById(R.id.accountBalance2);
				holder.accountBalance3 = (TextView) convertView.findViewById(R.id.accountBalance3);
				holder.accountType = (TextView) convertView.findViewById(R.id.accountType);
				holder.effectiveDate = (TextView) convertView.findViewById(R.id.effectiveDate);
				holder.effectiveDateTableRow = (TableRow)convertView.findViewById(R.id.tableRowEffectiveDate);
				holder.accountTypeTableRow = (TableRow) convertView.findViewById(R.id.tableRowAccountType);
				holder.txtTotal = (TextView) convertView.findViewById(R.id.txtTotal);
				// Same idea for the summary label: the layout's own text is kept in the tag and
				// restored by the branches that use the default wording.
				holder.txtTotal.setTag(holder.txtTotal.getText());
				holder.accBal1TableRow = (TableRow) convertView.findViewById(R.id.tableRowAccBal1);
				holder.accBal2TableRow = (TableRow) convertView.findViewById(R.id.tableRowAccBal2);
				holder.accBal3TableRow = (TableRow) convertView.findViewById(R.id.tableRowAccBal3);
				
				break;
			}
			// The holder travels with the row view, so a recycled view brings its looked-up
			// children along and findViewById runs once per view.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		switch (type) {
		case TYPE_DETAILS_ITEM:
			holder.transactionDescription.setText(stmtArrayList.get(position).getTransactionDescription());
			holder.transactionDate.setText(stmtArrayList.get(position).getTransactionDate());
			holder.contributionMonth.setText(stmtArrayList.get(position).getContributionMonth());
			holder.employeeCont.setText(stmtArrayList.get(position).getEmployeeCont());
			holder.employerCont.setText(stmtArrayList.get(position).getEmployerCont());
			holder.totalContribution.setText(stmtArrayList.get(position).getTotalContribution());
			// Only an exact, case-sensitive "Y" takes the age-55 layout; null, "y" or any other
			// value goes to the else branch. Here only the third balance row stays visible, so the
			// two per-account amounts are left unset.
			if(stmtArrayList.get(position).getAge55()!=null && stmtArrayList.get(position).getAge55().equals("Y")){
				
				holder.acc1balTableRow.setVisibility(View.GONE);
				holder.acc2balTableRow.setVisibility(View.GONE);
				holder.acc3balTableRow.setVisibility(View.VISIBLE);
				holder.txtTotalAccBal.setText(R.string.totalBalanceAge55);
				holder.runningBalance.setText(stmtArrayList.get(position).getRunningBalance());
				
			}else {

				// All three rows are shown again because this view may last have displayed an
				// age-55 row with two of them hidden.
				holder.acc1balTableRow.setVisibility(View.VISIBLE);
				holder.acc2balTableRow.setVisibility(View.VISIBLE);
				holder.acc3balTableRow.setVisibility(View.VISIBLE);
				holder.txtTotalAccBal.setText((CharSequence) holder.txtTotalAccBal.getTag());
				holder.transactionAmountForAC1.setText(stmtArrayList.get(position).getTransactionAmountForAC1());
				holder.transactionAmountForAC2.setText(stmtArrayList.get(position).getTransactionAmountForAC2());
				holder.runningBalance.setText(stmtArrayList.get(position).getRunningBalance());
			
			}
			
			break;
		case TYPE_SEPARATOR:
			// Each title row reads its text from its own entry: entry 0 supplies the summary title
			// and entry 2 the statement title.
			if(position==0)
				holder.txtSeparator.setText(stmtArrayList.get(position).getTitleStmtSummary());
			else if(position==2)
				holder.txtSeparator.setText(stmtArrayList.get(position).getTitleStmt());
			break;
			
		case TYPE_BALANCE_ITEM:
			// Four cases are chosen from accountType and age55, and each one sets every row's
			// visibility and the total label, so a reused view is fully reset. Example:
			// accountType "I" with age55 "N" takes this first case and shows the type, the date
			// and three balances; "I" with "Y" takes the second case; any other type with "Y"
			// takes the third.
			if(stmtArrayList.get(position).getAccountType()!=null && stmtArrayList.get(position).getAge55()!=null && (stmtArrayList.get(position).getAccountType().equals("I") && !(stmtArrayList.get(position).getAge55().equals("Y")))&& (stmtArrayList.get(position).getAge55()!=null)){
				holder.accountTypeTableRow.setVisibility(View.VISIBLE);
				holder.effectiveDateTableRow.setVisibility(View.VISIBLE);
				holder.accBal1TableRow.setVisibility(View.VISIBLE);
				holder.accBal2TableRow.setVisibility(View.VISIBLE);
				holder.accBal3TableRow.setVisibility(View.VISIBLE);
				holder.txtTotal.setText((CharSequence) holder.txtTotal.getTag());
				holder.accountType.setText(R.string.simpananShariah);
				holder.effectiveDate.setText(stmtArrayList.get(position).getEffectiveDate());
				holder.accountBalance1.setText(stmtArrayList.get(position).getBal1());
				holder.accountBalance2.setText(stmtArrayList.get(position).getBal2());
				holder.accountBalance3.setText(stmtArrayList.get(position).getBal3());
			}
			else if(stmtArrayList.get(position).getAccountType()!=null && stmtArrayList.get(position).getAge55()!=null && (stmtArrayList.get(position).getAccountType().equals("I") && stmtArrayList.get(position).getAge55().equals("Y"))){
				holder.accountTypeTableRow.setVisibility(View.VISIBLE);
				holder.effectiveDateTableRow.setVisibility(View.VISIBLE);
				holder.accBal1TableRow.setVisibility(View.GONE);
				holder.accBal2TableRow.setVisibility(View.GONE);
				holder.accBal3TableRow.setVisibility(View.VISIBLE);
				holder.txtTotal.setText(R.string.totalAge55);
				holder.accountType.setText(R.string.simpananShariah);
				holder.effectiveDate.setText(stmtArrayList.get(position).getEffectiveDate());
				holder.accountBalance3.setText(stmtArrayList.get(position).getBal3());;
			}
			else if(stmtArrayList.get(position).getAccountType()!=null && stmtArrayList.get(position).getAge55()!=null && (!(stmtArrayList.get(position).getAccountType().equals("I")) && stmtArrayList.get(position).getAge55().equals("Y"))  ){
				holder.accountTypeTableRow.setVisibility(View.GONE);
				holder.effectiveDateTableRow.setVisibility(View.GONE);
				holder.accBal1TableRow.setVisibility(View.GONE);
				holder.accBal2TableRow.setVisibility(View.GONE);
				holder.accBal3TableRow.setVisibility(View.VISIBLE);
				holder.txtTotal.setText(R.string.totalAge55);
				holder.accountBalance3.setText(stmtArrayList.get(position).getBal3());;
			}
			else{
				holder.accountTypeTableRow.setVisibility(View.GONE);
				holder.effectiveDateTableRow.setVisibility(View.GONE);
				holder.txtTotal.setText((CharSequence) holder.txtTotal.getTag());
				holder.accBal1TableRow.setVisibility(View.VISIBLE);
				holder.accBal2TableRow.setVisibility(View.VISIBLE);
				holder.accBal3TableRow.setVisibility(View.VISIBLE);
				holder.accountBalance1.setText(stmtArrayList.get(position).getBal1());
				holder.accountBalance2.setText(stmtArrayList.get(position).getBal2());
				holder.accountBalance3.setText(stmtArrayList.get(position).getBal3());
			}
			
			break;
		}

		return convertView;
	}

	/**
	 * Caches one row's child views. Only the fields for the kind that created the view are filled
	 * and the rest stay null; this works because getView reads only the fields of the kind it is
	 * binding, and ListView reuses a view only within its kind.
	 */
	static class ViewHolder {
		TextView transactionDescription;
		TextView transactionDate;
		TextView contributionMonth;
		TextView employeeCont;
		TextView employerCont;
		TextView totalContribution;
		TextView transactionAmountForAC1;
		TextView transactionAmountForAC2;
		TextView runningBalance;
		
		TextView accountBalance1;
		TextView accountBalance2;
		TextView accountBalance3;
		TextView accountType;
		TextView effectiveDate;
		TextView txtTotal;
		TextView txtSeparator;
		TextView laststmtopenbal;
		TextView txtTotalAccBal;
		
		TableRow accountTypeTableRow;
		TableRow effectiveDateTableRow;
		TableRow accBal1TableRow;
		TableRow accBal2TableRow;
		TableRow accBal3TableRow;
		TableRow acc1balTableRow;
		TableRow acc2balTableRow;
		TableRow acc3balTableRow;

	}
}
