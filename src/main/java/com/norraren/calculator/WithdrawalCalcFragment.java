/*
 * Estimates how much of an account balance can be withdrawn toward a house purchase, from the
 * house price, the loan amount and that balance. onCreateView inflates the form, pre-fills the
 * balance from the "acc2" argument when one is supplied, and wires up the calculate button. The
 * click handler validates and parses all three fields, computes the amount required, caps the
 * withdrawal at the balance and shows both figures in a dialog. onStart logs a screen view.
 */
package com.norraren.calculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.norraren.main.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.text.NumberFormat;
import java.util.Locale;

public class WithdrawalCalcFragment extends SherlockFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
			
			View v = inflater.inflate(R.layout.activity_calc_withd, container, false);
		
		final EditText editHargaRmh = (EditText) v.findViewById(R.id.editHargaRmh);
		final EditText editAmtPinjaman = (EditText) v.findViewById(R.id.editAmtPinjaman);
		final EditText editAcc2Bal = (EditText) v.findViewById(R.id.editAcc2Bal);
		Button btnWithdKira = (Button) v.findViewById(R.id.btnWithdKira);
		
		// Arguments are optional; with none, the balance field starts empty and must be typed in.
		Bundle b = getArguments();
		
		if (b != null) {
			editAcc2Bal.setText(b.getString("acc2"));
		}
		
		
		btnWithdKira.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				// All three fields share one error message, which the parse failure below also
				// uses.
				if ((editHargaRmh.getText().toString().length() ==0) ||  (editAmtPinjaman.getText().length() == 0) || (editAcc2Bal.getText().toString().length() ==0)) {
					Toast.makeText(getActivity(), getResources().getString(R.string.calcWithErr1), Toast.LENGTH_SHORT).show();
				}
				else
				{
					double amtWithdrawn = 0;
					
					double hargaRumah;
					double amtPinjaman;
					double acc2Bal;
					try {
						hargaRumah = Double.parseDouble(editHargaRmh.getText().toString());
						amtPinjaman = Double.parseDouble(editAmtPinjaman.getText().toString());
						acc2Bal = Double.parseDouble(editAcc2Bal.getText().toString());
					} catch (NumberFormatException e) {
						Toast.makeText(getActivity(), getResources().getString(R.string.calcWithErr1), Toast.LENGTH_SHORT).show();
						return;
					}
					
					// 10% deposit plus the part of the price not covered by the loan
					double cost = hargaRumah * 0.1 + (hargaRumah - amtPinjaman);
					
					// This is the same formula as cost, kept apart so it can be rounded and shown
					// as the eligible amount: price 300000 and loan 270000 give 30000 + 30000 =
					// 60000.
					double amtQualified = hargaRumah * 0.1 + (hargaRumah - amtPinjaman);
					// Math.round returns a long, so the multiply and divide are integer steps that
					// give back the rounded value; the result is a whole number, and 1234.6
					// becomes 1235.
					amtQualified = Math.round(amtQualified) * 100 / 100;
					
					Locale locale = new Locale("ms", "MY");
					NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(locale);
					
					// Together the three branches take the smaller of cost and balance: with cost
					// 60000, a balance of 50000 gives 50000 and a balance of 80000 gives 60000.
					if (cost > acc2Bal) {
						amtWithdrawn = Math.round(acc2Bal)*100 / 100;
					}  
					
					if (cost < acc2Bal) {
						amtWithdrawn = Math.round(cost)*100/100;
					}
					
					if (cost == acc2Bal) {
						amtWithdrawn = Math.round(acc2Bal)*100/100;
					}
					
					
			        AlertDialog.Builder calcResult1 = new AlertDialog.Builder(getActivity());
			        calcResult1.setMessage(getResources().getString(R.string.eligibleAmt) + " " + currencyFormatter.format(amtQualified) + ". "+ getResources().getString(R.string.withdrwalAmt) + " "+ currencyFormatter.format(amtWithdrawn))
			        			.setTitle(getResources().getString(R.string.withCalc));
		        	calcResult1.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		        		public void onClick(DialogInterface dialog, int id) {
		        			//User clicked OK button
		        			
		        		}
		        	});
		        
		        	AlertDialog dialog1 = calcResult1.create();
		        	dialog1.show();
				}
				
			}
		});
	
	return v;	
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Records one app-view hit under the withdrawal screen name each time the fragment starts.
		Tracker easyTracker = EasyTracker.getInstance(getActivity());
		
		easyTracker.set("&cd", "Calculator Withdrawal Screen");
		
		easyTracker.send(MapBuilder.createAppView().build());
	}
}
