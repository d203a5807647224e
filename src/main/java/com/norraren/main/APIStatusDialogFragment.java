/*
 * Builds a notice dialog whose message is the appDesc argument, with a titled header and a single
 * OK button.
 */
package com.norraren.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class APIStatusDialogFragment extends DialogFragment {
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		String statusDesc = getArguments().getString("appDesc");
		
		
		// The listener does nothing; pressing OK just dismisses the dialog, as AlertDialog buttons
		// do by default.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		    }
		};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(statusDesc);
		builder.setPositiveButton("OK", dialogClickListener);	
		builder.setTitle(getResources().getString(R.string.notice));
		Dialog commonDialog = builder.create();
		
		return commonDialog;
	}
}
