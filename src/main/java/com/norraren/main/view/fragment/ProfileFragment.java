/*
 * Builds a profile screen: a vertical list of four fixed rows bound through a BaseListAdapter, a
 * header that opens the profile page, and a logout control. A row's position decides both how
 * onBindData styles it and which activity onItemClick opens, so the order in which onCreateView
 * adds rows must match those position checks. The biometric row first goes through
 * PasswordAuthenticationActivity with request code 112, and onActivityResult moves on to
 * BiometricSettingActivity only when that activity returns RESULT_OK. Logout asks for
 * confirmation, then ends the session through AppSessionManager and finishes the host activity.
 * The screen reads shared state from AppState (profileHeader, isAuthenticated) and from
 * AppConfig's "snooze" value.
 */
package com.norraren.main.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.norraren.main.R;
import com.norraren.main.model.ProfileFragmentModel;
import com.norraren.main.view.activity.BiometricSettingActivity;
import com.norraren.main.view.activity.ChangePassword;
import com.norraren.main.view.activity.HomeSettingActivity;
import com.norraren.main.view.activity.InformationActivity;
import com.norraren.main.view.activity.NewProfileActivity;
import com.norraren.main.view.activity.PasswordAuthenticationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.AnalyticsHelper;
import unnamed.AppConfig;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.BaseListAdapter;
import unnamed.FingerprintHelper;
import unnamed.MoreListItemBinding;
import unnamed.ProfileLayoutBinding;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.DataBindingUtil;
import unnamed.TraceHelper;

public class ProfileFragment extends Fragment {
    public static final String TAG = "ProfileFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call the fragment never receives onCreateOptionsMenu, so the clear below
        // would not run.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing after super removes any items the host activity already put in the menu, so no
        // options appear while this screen is shown.
        menu.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 112 is the request code used when opening PasswordAuthenticationActivity
        if (requestCode == 112) {
            // Any other result, such as a cancelled authentication, leaves the user on this screen
            // with nothing opened.
            if (resultCode == Activity.RESULT_OK) {
                //next page
                Intent intent = new Intent(getActivity(), BiometricSettingActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ProfileLayoutBinding binding =
                DataBindingUtil.inflate(
                inflater,
                R.layout.profile_layout,
                container,
                false);
        View view = binding.getRoot();
        AnalyticsHelper.logScreenView(ScreenIds.PROFILE_SCREEN);

        // The add order fixes positions 0 to 3, which onBindData and onItemClick compare against.
        // Inserting or moving a row here shifts every later case in both methods.
        List<ProfileFragmentModel> data = new ArrayList<>();
        data.add(new ProfileFragmentModel().setTitle(getResources().getString(R.string.SecurityLoginChangePwd)));
        data.add(new ProfileFragmentModel().setTitle(getResources().getString(R.string.biometricLogin)));
        data.add(new ProfileFragmentModel().setTitle(getResources().getString(R.string.homeMenuSnooze)));
        data.add(new ProfileFragmentModel().setTitle(getResources().getString(R.string.MoreInfo)));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter calls onBindData for each visible row, calls onItemClick with the tapped
        // row's position, and inflates each row from getLayoutResId.
        BaseListAdapter<ProfileFragmentModel, MoreListItemBinding> adapter = new BaseListAdapter<ProfileFragmentModel, MoreListItemBinding>(getActivity(), data) {
            @Override
            public void onBindData(ProfileFragmentModel model, int position, final MoreListItemBinding dataBinding) {
                try {
                    dataBinding.titleText.setText(model.title);

                    // The snooze row is enabled only when the "snooze" config string parses as a
                    // non-empty JSON array. For example, "[1]" gives length 1, so the row is
                    // enabled with black text. "[]" gives length 0 and an empty string skips
                    // parsing, so both leave it disabled and grey. A parse failure is swallowed by
                    // the inner catch and leaves the row's enabled state and colour unchanged.
                    if (position == 2){
                        try {
                            String snooze = AppConfig.getString("snooze");
                            if (!snooze.isEmpty()) {
                                JSONArray jsonArray = new JSONArray(snooze);
                                if (jsonArray.length() > 0) {
                                    dataBinding.itemRow.setEnabled(true);
                                    dataBinding.titleText.setTextColor(getResources().getColor(R.color.Text_Black));
                                }else{
                                    dataBinding.itemRow.setEnabled(false);
                                    dataBinding.titleText.setTextColor(getResources().getColor(R.color.Text_Light_Grey));
                                }
                            }else{
                                dataBinding.itemRow.setEnabled(false);
                                dataBinding.titleText.setTextColor(getResources().getColor(R.color.Text_Light_Grey));
                            }
                        }catch (Exception e){
                        }
                    }

                    // Only the first row hides its divider; no other position touches divider
                    // visibility.
                    if (position == 0){
                        dataBinding.divider.setVisibility(View.GONE);
                    }

                    if (position == 1){ //Biometric Login
                        // The biometric row is enabled only when FingerprintHelper reports
                        // fingerprint support for the host activity; otherwise it is shown
                        // disabled and grey.
                        if (FingerprintHelper.isFingerprintAvailable(getActivity())){
                            dataBinding.itemRow.setEnabled(true);
                            dataBinding.titleText.setTextColor(getResources().getColor(R.color.Text_Black));
                        } else {
                            dataBinding.itemRow.setEnabled(false);
                            dataBinding.titleText.setTextColor(getResources().getColor(R.color.Text_Light_Grey));
                        }
                    }


                } catch (Exception e){
                }

            }

            @Override
            public void onItemClick(ProfileFragmentModel model, final int position) {
                Intent intent;

                try {
                    // Positions 0, 2 and 3 open their activity directly. Position 1 waits for a
                    // result, and any position outside 0 to 3 does nothing.
                    switch (position) {
                        case 0:{
                            AnalyticsHelper.logSelectContent(ScreenIds.CONTENT_TYPE_CHANGE_PASSWORD, ScreenIds.CONTENT_ID_CHANGE_PASSWORD, ScreenIds.CONTENT_NAME_CHANGE_PASSWORD);
                            intent = new Intent(getActivity(), ChangePassword.class);
                            startActivity(intent);
                            break;
                        }
                        case 1:{
                            intent = new Intent(getActivity(), PasswordAuthenticationActivity.class);
                                // Because the fragment's own startActivityForResult is used, the
                                // result comes back to this fragment's onActivityResult rather
                                // than only to the activity.
                                startActivityForResult(intent, 112);
                            break;
                        }
                        case 2:{
                            intent = new Intent(getActivity(), HomeSettingActivity.class);
                            startActivity(intent);
                            break;
                        }
                        case 3:{
                            intent = new Intent(getActivity(), InformationActivity.class);
                            startActivity(intent);
                            break;
                        }
                    }
                } catch (Exception e){
                }

            }

            @Override
            public int getLayoutResId() {
                return R.layout.more_list_item;
            }
        };

        // The adapter is attached before the header is filled, so a failure in the block below
        // still leaves the list working.
        binding.recyclerView.setAdapter(adapter);

        // Any exception here skips the rest of the block. A null profileHeader only leaves the
        // name unset.
        try {
            TextView name = view.findViewById(R.id.tv_navUserName);
            if (AppState.profileHeader != null) {
                name.setText(AppState.profileHeader.name);
            }
            RelativeLayout relativeLayout = view.findViewById(R.id.navHeader);
            ImageView profilePicture = view.findViewById(R.id.avatar);
            // The avatar always shows the same bundled drawable, whatever the user.
            Glide.with(this).load(R.drawable.ic_avatar_generic_bluegold).into(profilePicture);

            // TraceHelper.onClickExit sits in finally, so the trace is closed even when
            // startActivity throws.
            relativeLayout.setOnClickListener(v -> {
                TraceHelper.onClickEnter(v);
                try {
                    Intent intent2 = new Intent(getActivity(), NewProfileActivity.class);
                    startActivity(intent2);
                } finally {
                    TraceHelper.onClickExit();
                }
            });

             // The logout text is looked up inside the included logout view, not directly in the
             // root layout.
             TextView logout = view.findViewById(R.id.logout).findViewById(R.id.tv_logout);
             logout.setText(R.string.HomeLogout);
             // Login state is read once, when the view is created. onResume only calls super, so
             // the logout control keeps this state until the view is rebuilt.
             if (AppState.isAuthenticated) {
                 logout.setEnabled(true);
                 logout.setTextColor(ContextCompat.getColor(requireActivity(), R.color.Enabled_Red));
                 logout.setOnClickListener(v -> {
                     TraceHelper.onClickEnter(v);
                     try {
                         logout(v);
                     } finally {
                         TraceHelper.onClickExit();
                     }
                 });
             } else {
                 logout.setEnabled(false);
                 logout.setTextColor(ContextCompat.getColor(requireActivity(), R.color.Text_Light_Grey));
             }
        } catch (Exception e) { }



        return view;
    }

    /**
     * Shows a confirmation dialog for the tapped view v. Both buttons dismiss the dialog and
     * re-enable v. Only "yes" logs the logout events, ends the session, shows a toast and finishes
     * the host activity. Any exception while building the dialog is swallowed, so no dialog
     * appears.
     */
    private void logout(View v){
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
            alertDialogBuilder.setCustomTitle(TextFormatter.formatTitle(getActivity(), getActivity().getResources().getString(R.string.app_name)));
            // With cancelable off, back presses and outside touches do nothing, so the user must
            // pick one of the two buttons.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage(R.string.LogoutMsg);
            alertDialogBuilder.setPositiveButton(R.string.yes, (dialog, which) -> {
                dialog.dismiss();
                AnalyticsHelper.logScreenView(ScreenIds.LOGOUT);
                AnalyticsHelper.logSelectContent(ScreenIds.CONTENT_TYPE, ScreenIds.CONTENT_ID, ScreenIds.CONTENT_NAME);
                // The session is ended before the toast and finish, so the activity closes only
                // after logout has been requested.
                AppSessionManager.logout();
                v.setEnabled(true);
                Toast.makeText(getActivity(), R.string.SuccessfullyLogout, Toast.LENGTH_SHORT).show();
                requireActivity().finish();
            });
            alertDialogBuilder.setNegativeButton(R.string.btnCancel, (dialog, which) -> {
                dialog.dismiss();
                v.setEnabled(true);
            });
            alertDialogBuilder.show();

        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
