package com.norraren.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** Tells the user the session is no longer valid; OK ends it and returns to the login screen. */
public class InvalidLoginDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setCancelable(false);
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.invalidLoginTitle)
				.setMessage(R.string.invalidLoginMsg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new SessionManager(getActivity()).logoutUser();
					}
				}).create();
	}
}
