/*
 * Draws the row list that ProfileFragment builds, choosing a layout for each row from its position
 * alone. Positions 0, 2 and 4 are section titles, 1 is the profile, 3 is the address, and every
 * later position is a contact. getView inflates the layout for a type once and keeps its views in
 * a ViewHolder stored as the view's tag; when a view is reused, it takes the holder back and only
 * refills the text. The profile layout's passport, account-type and effective-date rows are
 * handled only when AppVersion reports 1.5 or above.
 */
package com.norraren.profile;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.norraren.main.AppVersion;
import com.norraren.main.R;

import java.util.ArrayList;

public class ProfileMainAdapter extends BaseAdapter{

	/**
	 * Held per instance, so each adapter keeps the list it was created with.
	 */
	private ArrayList<ProfileModel> profileArrayList;
	private LayoutInflater mInflater;
	/**
	 * These values double as the indexes ListView uses to keep a separate pool of recycled views
	 * for each type.
	 */
	private static final int TYPE_CONTACT_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;
	private static final int TYPE_PROFILE_ITEM = 2;
	private static final int TYPE_ADDRESS_ITEM = 3;
	/**
	 * Evaluates to 3 + 3 = 6. getViewTypeCount reports this, so each type from 0 to 3 that
	 * getItemViewType returns falls inside the 0 to 5 range ListView accepts.
	 */
	private static final int TYPE_MAX_COUNT = TYPE_ADDRESS_ITEM + 3;
	/**
	 * Kept for the AppVersion that getView builds each time it fills a profile row.
	 */
	Context mContext;
	
	public ProfileMainAdapter(Context context, ArrayList<ProfileModel> results) {
		// Holds the caller's list itself rather than a copy, so rows the fragment adds appear on
		// the next getView and getCount.
		profileArrayList = results;
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
	}
	
	@Override
    public int getItemViewType(int position) {
        // Types come from fixed positions, not from the row objects. They line up with the list
        // only when it holds exactly one profile row and one address row.
        int type = TYPE_SEPARATOR;
        if (position == 0) {
            type = TYPE_SEPARATOR;
        } else if (position == 1) {
            type = TYPE_PROFILE_ITEM;
        } else if (position == 2) {
            type = TYPE_SEPARATOR;
        } else if (position == 3) {
            type = TYPE_ADDRESS_ITEM;
        } else if (position == 4) {
            type = TYPE_SEPARATOR;
        } else {
        	type = TYPE_CONTACT_ITEM;
        }
        return type;
    }
	
	@Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

	@Override
	public int getCount() {
		// Counts title rows too. For example, one profile row, one address row and n contacts give
		// 3 titles + 2 + n = 5 + n.
		return profileArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return profileArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The type decides both which layout is inflated and which holder fields are filled.
		// ListView hands back only a convertView of the same type, so the tag read below matches
		// the layout.
		int type = getItemViewType(position);
		
		// View cases to load from XML
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
				case TYPE_CONTACT_ITEM:
					convertView = mInflater.inflate(R.layout.fragment_contact, null);
					holder.phoneOffice1 = (TextView) convertView.findViewById(R.id.phoneoffice1);
					holder.phoneHome = (TextView) convertView.findViewById(R.id.phonehome);
					holder.phoneMobile = (TextView) convertView.findViewById(R.id.phonemobile);
					holder.phoneTacMobile = (TextView) convertView.findViewById(R.id.phonetacmobile);
					// Only these five contact fields are bound; the model's second office number
					// and fax have no view in this layout.
					holder.email = (TextView) convertView.findViewById(R.id.email);
					
					break;
				case TYPE_SEPARATOR:
					convertView = mInflater.inflate(R.layout.separator, null);
					holder.txtSeparator = (TextView) convertView.findViewById(R.id.textSeparator);
					
					break;
				case TYPE_PROFILE_ITEM:
					convertView = mInflater.inflate(R.layout.activity_iakaun_profile, null);
					holder.name = (TextView) convertView.findViewById(R.id.textmembername);
					holder.epfno = (TextView) convertView.findViewById(R.id.textepfno);
					holder.icno = (TextView) convertView.findViewById(R.id.texticno);
					holder.dob  = (TextView) convertView.findViewById(R.id.textdob);
					holder.datemembership = (TextView) convertView.findViewById(R.id.textdateregisterepf);
					holder.dateRegisterIAkaun  = (TextView) convertView.findViewById(R.id.textdateregisteriakaun);
					holder.dateActivationIAkaun  = (TextView) convertView.findViewById(R.id.textdateactiveiakaun);
					holder.passportNo = (TextView) convertView.findViewById(R.id.textPassportNo);
					holder.accountType = (TextView) convertView.findViewById(R.id.textAccountType);
					holder.effectiveDate  = (TextView) convertView.findViewById(R.id.textEffectiveDate);
					holder.effectiveDateTable = (TableRow) convertView.findViewById(R.id.tableRowEffectiveDate);
					holder.accountTypeTable = (TableRow) convertView.findViewById(R.id.tableRowAccountType);
					holder.passportNoTable = (TableRow) convertView.findViewById(R.id.tableRowPassportNo);
					
					break;
				case TYPE_ADDRESS_ITEM:
					convertView = mInflater.inflate(R.layout.fragment_address, null);
					holder.add1 = (TextView) convertView.findViewById(R.id.add1);
					holder.add2 = (TextView) convertView.findViewById(R.id.add2);
					holder.add3 = (TextView) convertView.findViewById(R.id.add3);
					holder.add4 = (TextView) convertView.findViewById(R.id.add4);
					holder.add5 = (TextView) convertView.findViewById(R.id.add5);
					holder.postcode = (TextView) convertView.findViewById(R.id.postcode);
					holder.city = (TextView) convertView.findViewById(R.id.city);
					holder.state = (TextView) convertView.findViewById(R.id.state);
					holder.country = (TextView) convertView.findViewById(R.id.country);
					break;
			}
			
			convertView.setTag(holder); // store each ViewHolder into a View
			
		} else {
			holder = (ViewHolder) convertView.getTag(); // retrieve ViewHolder stored in the recycled View
		}
		
		// View cases to load Java values for each View
		switch (type) {
			case TYPE_CONTACT_ITEM:
					holder.phoneOffice1.setText(profileArrayList.get(position).getPhoneOffice1());
					holder.phoneHome.setText(profileArrayList.get(position).getPhoneHome());
					holder.phoneMobile.setText(profileArrayList.get(position).getPhoneMobile());
					holder.phoneTacMobile.setText(profileArrayList.get(position).getPhoneTacMobile());
					holder.email.setText(profileArrayList.get(position).getEmail());
					
					break;
			case TYPE_SEPARATOR:
					// Chooses the title getter by position: 0 reads the profile title, 2 reads the
					// address title, and any other separator position (4) reads the contact title.
					if (position == 0)
						holder.txtSeparator.setText(profileArrayList.get(position).getTitleProfile());
					else if (position == 2)
						holder.txtSeparator.setText(profileArrayList.get(position).getTitleAddress());
					else holder.txtSeparator.setText(profileArrayList.get(position).getTitleContact());
					break;
					
			case TYPE_PROFILE_ITEM:
					holder.name.setText(profileArrayList.get(position).getName());
					holder.epfno.setText(profileArrayList.get(position).getEpfno());
					holder.icno.setText(profileArrayList.get(position).getIcno());
					holder.dob.setText(profileArrayList.get(position).getDob());
					holder.datemembership.setText(profileArrayList.get(position).getDatemembership());
					holder.dateRegisterIAkaun.setText(profileArrayList.get(position).getDateRegisterIAkaun());
					holder.dateActivationIAkaun.setText(profileArrayList.get(position).getDateActivationIAkaun());
					
					// A new AppVersion is built on every bind of a profile row. Below 1.5, the
					// three optional table rows are left exactly as the layout declares them.
					AppVersion appVersion = new AppVersion(mContext);
			        double ver = appVersion.getAppVersion();
					if (ver >= 1.5) {
						Log.i("APPVERSION", "ver " + ver);
						
						// These rows are made visible here, and nothing in this method hides them
						// again, so their starting visibility comes from the layout.
						if (profileArrayList.get(position).getPassportNo() != null) {
							holder.passportNoTable.setVisibility(View.VISIBLE);
							holder.passportNo.setText(profileArrayList.get(position).getPassportNo());
						}
						
						if (profileArrayList.get(position).getAccountType() != null) {
							// Only account type "I" shows the account-type and effective-date
							// rows. It displays the simpananShariah string in place of the raw
							// code.
							if (profileArrayList.get(position).getAccountType().equals("I")) {
								holder.accountTypeTable.setVisibility(View.VISIBLE);
								holder.effectiveDateTable.setVisibility(View.VISIBLE);
								holder.accountType.setText(R.string.simpananShariah);
								holder.effectiveDate.setText(profileArrayList.get(position).getEffectiveDate());
							}

						}
					}
					break;
	
			case TYPE_ADDRESS_ITEM:
					holder.add1.setText(profileArrayList.get(position).getAdd1());
					holder.add2.setText(profileArrayList.get(position).getAdd2());
					holder.add3.setText(profileArrayList.get(position).getAdd3());
					holder.add4.setText(profileArrayList.get(position).getAdd4());
					holder.add5.setText(profileArrayList.get(position).getAdd5());
					holder.postcode.setText(profileArrayList.get(position).getPostcode());
					holder.city.setText(profileArrayList.get(position).getCity());
					holder.state.setText(profileArrayList.get(position).getState());
					holder.country.setText(profileArrayList.get(position).getCountry());
					break;
		}
		
		return convertView;
	}

	/**
	 * One holder per inflated row. Only the fields for that row's layout are assigned; the others
	 * stay null and are never read for that type.
	 */
	static class ViewHolder {  
		TextView name,epfno,icno,dob,datemembership,dateRegisterIAkaun,dateActivationIAkaun;
		TextView phoneEmail,phoneHome,phoneMobile,phoneOffice1,phoneOffice2,phoneTacMobile,phoneFax,email;
		TextView add1,add2,add3,add4,add5,postcode,city,state,country;
		TextView laststmtopenbal,totalContribution,employeeCont,employerCont,contributionMonth, accountType, passportNo, effectiveDate;
		TextView accountBalance1,accountBalance2,accountBalance3;
		TextView transactionDate,transactionAmountForAC1,transactionAmountForAC2,runningBalance;
		TextView txtSeparator;
		TableRow effectiveDateTable, accountTypeTable, passportNoTable;
	}

}
