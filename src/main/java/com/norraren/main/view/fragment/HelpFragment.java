/*
 * Builds a help screen with two vertical lists: a fixed contact entry and a FAQ list parsed from
 * the "drawer" config JSON. Tapping the contact row opens popCMCMessage, which shows contact-hours
 * text for the current language and calls MainActivity.callCMC once the CALL_PHONE check passes.
 * FAQ rows open an office finder, chosen by ApplicationController.gmsAvailable, or a
 * LazyWebViewActivity with the URL and title for the current language. Both lists use
 * BaseListAdapter with the list_item_with_image row, and exceptions thrown during clicks are
 * swallowed.
 */
package com.norraren.main.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norraren.main.R;
import com.norraren.main.controller.ApplicationController;
import com.norraren.main.model.FollowUsModel;
import com.norraren.main.model.MobileFaqModel;
import com.norraren.main.utils.Permission;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.view.activity.EPFOfficeActivity;
import com.norraren.main.view.activity.EpfOfficeHMS;
import com.norraren.main.view.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.DataBindingUtil;
import unnamed.ListItemWithImageBinding;
import androidx.appcompat.app.AlertDialog;
import unnamed.AnalyticsHelper;
import unnamed.TextFormatter;
import unnamed.BaseListAdapter;
import unnamed.ScreenIds;
import unnamed.AppConfig;
import unnamed.AppSessionManager;
import unnamed.ScrollContentBinding;

public class HelpFragment extends Fragment {
    public static final String TAG = "HelpFragment";
    public ScrollContentBinding mDataBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on options-menu callbacks so onCreateOptionsMenu can clear the menu while this
        // fragment is shown.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment returns the root view and the framework
        // attaches it.
        mDataBinding = DataBindingUtil.inflate(inflater,R.layout.help_layout, container, false);
        View mView = mDataBinding.getRoot();
        AnalyticsHelper.logScreenView(ScreenIds.SCREEN_HELP);

        mDataBinding.secondaryList.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The FAQ list is filled before the contact list is set up; a parsing failure there does
        // not stop the rest of this method.
        setFaq();

        List<FollowUsModel> items = new ArrayList<>();
        // URL and fallback are empty because position 0 is handled by popCMCMessage, not by a
        // link.
        items.add(0, new FollowUsModel()
                .setIcon(this.getResources().getString(R.string.icon_CALL))
                .setTitle(this.getResources().getString(R.string.HelpContactCMC))
                .setUrl("")
                .setFallbackUrl(""));

        mDataBinding.primaryList.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mDataBinding.primaryList.setAdapter(new BaseListAdapter<FollowUsModel,ListItemWithImageBinding>(getActivity(), items) {

            @Override
            public void onBindData(FollowUsModel data, int position, ListItemWithImageBinding mBinding) {
                mBinding.titleText.setText(data.getTitle());
                mBinding.iconText.setVisibility(View.VISIBLE);
                mBinding.iconText.setText(data.getIcon());
                // The first row drops its top divider so no line shows above the list.
                if (position == 0) {
                    // hide top div
                    mBinding.topDivider.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemClick(FollowUsModel data, int position) {

                // The screen-view event is named by the tapped row's title.
                AnalyticsHelper.logScreenView(data.getTitle());

                try {
                    if(position == 0) {
                        popCMCMessage(getActivity());
                    } else if(position == 1) {
                        AnalyticsHelper.logSelectContent(ScreenIds.CATEGORY_HELP, ScreenIds.ACTION_CLICK, ScreenIds.LABEL_EPF_OFFICE);
                        // GMS availability picks the screen: EPFOfficeActivity when true,
                        // EpfOfficeHMS otherwise.
                        if (ApplicationController.gmsAvailable) {
                            Intent i = new Intent(getActivity(), EPFOfficeActivity.class);
                            requireActivity().startActivity(i);
                        } else {
                            Intent hms = new Intent(getActivity(), EpfOfficeHMS.class);
                            requireActivity().startActivity(hms);
                        }
                    } else {
                        // set link
                        try {
                            // If the main URL cannot be opened, the fallback URL is tried; a
                            // failure there is caught by the outer catch.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
                        } catch (Exception e) {
                            // fall back to the alternate URL
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getFallbackUrl())));
                        }
                    }



                } catch (Exception e) {
                    // click failures are ignored
                }
            }

            @Override
            public int getLayoutResId() {
                return R.layout.list_item_with_image;
            }
        });

        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // clear() removes every item in the menu, including ones the host activity added, so this
        // screen shows no menu entries.
        menu.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static and context-based, so it needs no fragment instance and can be called from other
     * screens.
     */
    public static void popCMCMessage(final Context context) {
        AnalyticsHelper.logSelectContent(ScreenIds.CATEGORY_HELP, ScreenIds.ACTION_CLICK, ScreenIds.LABEL_CMC_POPUP);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCustomTitle(TextFormatter.formatTitle(context, context.getResources().getString(R.string.HelpContactCMCHourTitle)));
        // Any language code other than "EN" shows the cmc_BM text.
        if (AppSessionManager.getLanguageCode().equals("EN")) {
            builder.setMessage(AppConfig.getString("cmc_EN"));
        } else {
            builder.setMessage(AppConfig.getString("cmc_BM"));
        }
        builder.setPositiveButton(R.string.btnCallNow, (dialog, i) -> {
            dialog.dismiss();

            try {
                // callCMC runs only when the check with request code 103 returns true; a
                // SecurityException is swallowed, leaving the dialog closed with no call made.
                if (Permission.checkPermission(context, Manifest.permission.CALL_PHONE, 103)) {
                    MainActivity.callCMC(context);
                }
            } catch (SecurityException e) {
            }

        });
        builder.setNegativeButton(R.string.btnCancel, (dialog, i) -> {
            dialog.dismiss();
            AnalyticsHelper.logSelectContent(ScreenIds.CATEGORY_HELP, ScreenIds.ACTION_CANCEL, ScreenIds.LABEL_CMC_CANCEL);
        });
        builder.create().show();
    }

    private void setFaq(){
        try {
            ArrayList<MobileFaqModel> tempL = new ArrayList<>();
            // An empty "drawer" string keeps the empty list. Otherwise Gson maps the JSON array to
            // MobileFaqModel objects, with the TypeToken supplying the element type.
            String menuL = AppConfig.getString("drawer");
            if (!menuL.isEmpty()) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<MobileFaqModel>>(){}.getType();
                tempL = gson.fromJson(menuL, listType);
            }

            // The FAQ title shows only when at least one entry was parsed.
            if (tempL.size() > 0) {
                mDataBinding.titleView.setVisibility(View.VISIBLE);
            } else {
                mDataBinding.titleView.setVisibility(View.GONE);
            }


            mDataBinding.secondaryList.setAdapter(new BaseListAdapter<MobileFaqModel, ListItemWithImageBinding>(getActivity(),tempL) {

                @Override
                public void onBindData(MobileFaqModel data, int position, ListItemWithImageBinding mBinding) {
                    mBinding.iconText.setText(R.string.icon_ELIGIBLE);
                    // Both branches set the divider, so a reused row view does not carry over the
                    // first row's hidden divider.
                    if (position == 0) {
                        // hide top div
                        mBinding.topDivider.setVisibility(View.GONE);
                    } else {
                        mBinding.topDivider.setVisibility(View.VISIBLE);
                    }
                    mBinding.numberLayout.setVisibility(View.VISIBLE);
                    // Rows are numbered from 1: position 0 shows "1" and position 4 shows "5".
                    mBinding.numberText.setText(String.valueOf(position + 1));

                    if (AppSessionManager.getLanguageCode().equals("EN")) {
                        // English
                        mBinding.titleText.setText(data.getFaqENTitle());
                    } else {
                        // Malay
                        mBinding.titleText.setText(data.getFaqBMTitle());
                    }


                }

                @Override
                public void onItemClick(MobileFaqModel data, int position) {
                    try {
                        Intent intent;
                        // The "EPFOFFICE" marker in either language's URL sends the row to the
                        // office screen instead of a web page.
                        if ((data.getFaqENUrl().equals("EPFOFFICE")) ||
                                (data.getFaqBMUrl().equals("EPFOFFICE"))){
                            if (ApplicationController.gmsAvailable) {
                                 intent = new Intent(getActivity(), EPFOfficeActivity.class);
                            } else {
                                intent = new Intent(getActivity(), EpfOfficeHMS.class);
                            }
                        } else {
                            // The web view gets the URL and title for the current language, and a
                            // screen view is logged under that title.
                            intent = new Intent(getActivity(), LazyWebViewActivity.class);
                            if (AppSessionManager.getLanguageCode().equals("EN")) {
                                // English
                                AnalyticsHelper.logScreenView(data.getFaqENTitle());
                                intent.putExtra(LazyWebViewActivity.EXTRA_URL,data.getFaqENUrl());
                                intent.putExtra(LazyWebViewActivity.EXTRA_TITLE,data.getFaqENTitle());
                            } else {
                                // Malay
                                AnalyticsHelper.logScreenView(data.getFaqBMTitle());
                                intent.putExtra(LazyWebViewActivity.EXTRA_URL,data.getFaqBMUrl());
                                intent.putExtra(LazyWebViewActivity.EXTRA_TITLE,data.getFaqBMTitle());
                            }
                        }
                        // Both branches end here; an exception from the lookups or from
                        // startActivity is swallowed, so the tap does nothing.
                        requireActivity().startActivity(intent);
                    } catch (Exception e) {
                        // click failures are ignored
                    }
                }

                @Override
                public int getLayoutResId() {
                    return R.layout.list_item_with_image;
                }
            });
        } catch (Exception e) {
            // an unreadable FAQ list leaves the section as it is
        }
    }

}
