/*
 * Binds SubStatementModel rows to three row layouts chosen purely by list position. Position 0 is
 * a dividend title separator, 1 a dividend amount and balance row, 2 a substatement title
 * separator, and every later position a transaction details row. getItemViewType picks the layout
 * for a position. getView inflates that layout only when no recycled view is offered, caches its
 * TextViews in a ViewHolder, then fills them from the model at that position.
 */
package com.norraren.statement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.main.R;

import java.util.ArrayList;

public class SubStatementListAdapter extends BaseAdapter {
	
	/**
	 * Held per instance, so each adapter keeps the list it was created with.
	 */
	private ArrayList<SubStatementModel> stmtArrayList;
    private LayoutInflater mInflater;
    
    private static final int TYPE_DETAILS_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_DIVIDEND_ITEM = 2;
    /**
     * Derived from the highest type value so it stays at three. ListView needs every value from
     * getItemViewType to be below getViewTypeCount.
     */
    private static final int TYPE_MAX_COUNT = TYPE_DIVIDEND_ITEM + 1;

    public SubStatementListAdapter(Context context, ArrayList<SubStatementModel> trans) {
    	stmtArrayList = trans;
        mInflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getItemViewType(int position) {
        // E.g. position 2 returns TYPE_SEPARATOR, 1 returns TYPE_DIVIDEND_ITEM, and 5 returns
        // TYPE_DETAILS_ITEM.
        return (position == 0 || position == 2) ? TYPE_SEPARATOR : ( position == 1 ) ? TYPE_DIVIDEND_ITEM : TYPE_DETAILS_ITEM;
    }
    
    @Override
    public int getViewTypeCount() {
        // Reporting the type count lets ListView keep separate recycling pools, so a convertView
        // always matches the layout of the position it is reused for.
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
        // The position doubles as the row id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int type = getItemViewType(position);
        // A new layout is inflated only when no recycled view is offered; its TextViews are looked
        // up once and stored in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_DETAILS_ITEM:
                    convertView = mInflater.inflate(R.layout.statement_row_sub, null);
                    holder.transactionDescription = (TextView)convertView.findViewById(R.id.transactionDescription);
                    holder.transactionDate = (TextView)convertView.findViewById(R.id.transactionDate);
                    holder.contributionMonth = (TextView)convertView.findViewById(R.id.contributionMonth);
                    holder.totalContribution = (TextView)convertView.findViewById(R.id.totalContribution);
                    holder.runningBalance = (TextView)convertView.findViewById(R.id.runningBalance);
                    break;
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.separator, null);
                    holder.txtSeparator = (TextView)convertView.findViewById(R.id.textSeparator);
                    break;
                case TYPE_DIVIDEND_ITEM:
                	convertView = mInflater.inflate(R.layout.substatement_div_view, null);
          	        holder.dividendAmount = (TextView)convertView.findViewById(R.id.dividendAmount);
          	        holder.totalBalance = (TextView)convertView.findViewById(R.id.totalBalance);
                    break;
            }
            // The holder is stored on the view so a later reuse can skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
        	// Because recycling is kept per view type, the cached holder has the fields this type
        	// needs.
        	holder = (ViewHolder)convertView.getTag();
        }
        
        switch (type) {
	        case TYPE_DETAILS_ITEM:
	        	holder.transactionDescription.setText(stmtArrayList.get(position).getTransDesc());
	        	holder.transactionDate.setText(stmtArrayList.get(position).getTransDate());
	        	holder.contributionMonth.setText(stmtArrayList.get(position).getContDueMonth());
	        	holder.totalContribution.setText(stmtArrayList.get(position).getAmount());
	        	holder.runningBalance.setText(stmtArrayList.get(position).getBalance());
	            break;
	        case TYPE_SEPARATOR:
	        	// Both separators share one layout, and the position decides whether the dividend
	        	// title or the substatement title is shown.
	        	if (position == 0) {
		    	   	holder.txtSeparator.setText(stmtArrayList.get(position).getDividendTitle());
	        	} else if (position == 2) {
	        		holder.txtSeparator.setText(stmtArrayList.get(position).getSubStmtTitle());
	        	}
	            break;
	        case TYPE_DIVIDEND_ITEM:
	      		holder.dividendAmount.setText(stmtArrayList.get(position).getDividendAmount());
	      		holder.totalBalance.setText(stmtArrayList.get(position).getTotalBalance());
	            break;
        }
        
        return convertView;
    }

    static class ViewHolder {
        /**
         * Only the fields for the inflated layout are set; the others in a given holder stay null.
         */
        TextView transactionDescription,transactionDate,contributionMonth,totalContribution,runningBalance,txtSeparator,dividendAmount,totalBalance;
    }
}
