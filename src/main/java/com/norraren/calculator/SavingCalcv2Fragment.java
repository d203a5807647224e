/*
 * Estimates yearly savings contributions from an annual income and two percentage rates, and shows
 * the result in a dialog. onCreateView inflates the layout, finds the three inputs and attaches a
 * click listener to the calculate button. That listener validates, parses, computes and formats
 * everything in one pass. isEmpty backs the validation, and onStart reports a screen view to
 * analytics each time the fragment starts.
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

public class SavingCalcv2Fragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_calc_saving, container, false);
		
		final EditText editAnnualIncome = (EditText) rootView.findViewById(R.id.editAnnualIncome);
		final EditText editEmpCont = (EditText) rootView.findViewById(R.id.editEmpCont);
		final EditText editMemCont = (EditText) rootView.findViewById(R.id.editMemCont);
		
		Button btnKiraSavingCalc = (Button) rootView.findViewById(R.id.btnKiraSavingCalc);
		// The working values are fields of this listener, so they persist between clicks, but each
		// successful click overwrites every one of them before reading it.
		btnKiraSavingCalc.setOnClickListener(new View.OnClickListener() {
			
			double declareEmpRate, declareMemRate, annualIncome, 
					monthSalary, monthlyEmpCont, monthlyMemCont, totalCont =0;
			
			
			
			@Override
			public void onClick(View v) {
				
				// Inputs are checked in the order income, member rate, employer rate, and only the
				// first empty one is reported, each with its own message.
				if(isEmpty(editAnnualIncome.getText().toString())) {
					
					Toast.makeText(getActivity(), getResources().getString(R.string.calcSavingErr1), Toast.LENGTH_SHORT).show();
					
				} else if (isEmpty(editMemCont.getText().toString())) {
					
					Toast.makeText(getActivity(), getResources().getString(R.string.calcSavingErr2), Toast.LENGTH_SHORT).show();
				} else if (isEmpty(editEmpCont.getText().toString())) {
					
					Toast.makeText(getActivity(), getResources().getString(R.string.calcSavingErr3), Toast.LENGTH_SHORT).show();
				} else {
				
				
				// Text such as "." or spaces passes the empty check but fails to parse here, and
				// the click then ends with no toast and no dialog.
				try {
				declareMemRate = Double.parseDouble(editMemCont.getText().toString());
				declareEmpRate = Double.parseDouble(editEmpCont.getText().toString());
				annualIncome  = Double.parseDouble(editAnnualIncome.getText().toString());
				} catch (NumberFormatException e) {
					return;
				}
				
				// Each rate is a percentage of one month's salary multiplied back by 12, so both
				// figures are yearly amounts: income 36000 at 13% and 11% gives 3000 a month, then
				// 4680 and 3960, totalling 8640.
				monthSalary = annualIncome / 12;
				
				monthlyEmpCont = ((declareEmpRate/100) * monthSalary ) *12;
				
				monthlyMemCont = ((declareMemRate/100) * monthSalary ) *12;
				
				// round to two decimal places
				totalCont = ((monthlyEmpCont + monthlyMemCont)*100);
				// For example, 8640.456 becomes 864045.6, rounds to 864046 and divides back to
				// 8640.46.
				totalCont = Math.round(totalCont);
				
				totalCont= totalCont/100;
				
				Locale locale = new Locale("ms", "MY");
				// Uses the Malaysian locale's currency symbol, grouping and two fraction digits.
				NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(locale);
				
				AlertDialog.Builder calcResult1 = new AlertDialog.Builder(getActivity());
				
				calcResult1.setMessage(getResources().getString(R.string.estimatedSaving) + " " + currencyFormatter.format(totalCont)).setTitle(getResources().getString(R.string.savingCalc));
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
		return rootView;
	}
	
	/**
	 * Only null or zero-length text counts as empty; a string of spaces does not.
	 */
	public static boolean isEmpty(String s) { 
	    // Null-safe, short-circuit evaluation.
	    return s == null || s.length() <= 0;
	} 

	
	@Override
	public void onStart() {
		super.onStart();
		// Sets the screen name on the tracker before sending, so the app-view hit is recorded
		// under that name once per start, including returns from the background.
		Tracker easyTracker = EasyTracker.getInstance(getActivity());
		
		easyTracker.set("&cd", "Calculator Saving Screen");
		
		easyTracker.send(MapBuilder.createAppView().build());
	}
}
