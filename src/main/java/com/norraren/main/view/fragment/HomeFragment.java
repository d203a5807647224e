/*
 * Shows the home screen: a greeting header, an optional view-mode notice, a promotional banner and
 * a paged list of home modules. Pages are fetched by getSecureData, which posts to the URL from
 * HomeSettingActivity.getNextHomeUrl and hands the reply to a HomeModuleProcessor. The outcome
 * comes back through this fragment's ApiErrorListener callbacks. Paging state lives in the shared
 * SessionStorage: fetchingHomeData blocks overlapping requests, homeEndOfFile and
 * homeNextPageIndex track progress, and a "LOADING" marker in securedModules stands for the
 * loading row. Scrolling fetches the next page once that row is on screen, and a "session"
 * preference change also starts a fetch.
 */
package com.norraren.main.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.SessionStorage;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.view.activity.HomeSettingActivity;
import com.norraren.main.view.activity.ShariahMainActivity;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.AppConfig;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.HomeAdapter;
import unnamed.HomeModuleProcessor;
import unnamed.JsonRequestHelper;
import unnamed.ScreenIds;
import unnamed.TextFormatter;
import unnamed.TraceHelper;

/**
 * Listens to the "PREF_CONFIG" preferences. The listener is registered in onCreateView and
 * unregistered in onDestroy.
 */
public class HomeFragment extends Fragment implements ApiErrorListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String TAG = "HomeFragment";
    /**
     * One helper per fragment, so retryRequest in onErrorRequest resends whatever this fragment
     * last posted.
     */
    public final JsonRequestHelper jsonHelper = new JsonRequestHelper(TAG);
    public TextView nameTextView;
    /**
     * Static, so the builder and dialog are shared by every instance; onDestroy cancels the dialog
     * and clears both.
     */
    public static AlertDialog.Builder builder;
    public static AlertDialog alert;
    public HomeAdapter homeAdapter = null;
    public RecyclerView securedDataRecyclerview;
    public View shariahBanner;
    public TextView greetingTextView;
    public RecyclerView rvBanner;

    // loads the next page once the loading row has scrolled onto the screen
    private void loadMoreIfScrollEnd() {
        // getGlobalVisibleRect returns false when no part of the view is on screen, so scroll
        // events while the fragment is hidden fetch nothing.
        View view = getView();
        if (view != null) {
            Rect rootRect = new Rect();
            if (view.getGlobalVisibleRect(rootRect)) {
                // The cast relies on the LinearLayoutManager set in onCreateView. The result is -1
                // when nothing is visible.
                int position = ((LinearLayoutManager) Objects.requireNonNull(securedDataRecyclerview.getLayoutManager())).findLastVisibleItemPosition();
                // This is null for -1 or a row without a bound holder, and then the instanceof
                // check below is false.
                RecyclerView.ViewHolder viewHolder = securedDataRecyclerview.findViewHolderForAdapterPosition(position);
                boolean bottomLoader = viewHolder instanceof HomeAdapter.LoadingViewHolder;
                if (bottomLoader) {
                    View loadingView = ((HomeAdapter.LoadingViewHolder) viewHolder).firstLine;
                    int[] location = new int[2];
                    loadingView.getLocationOnScreen(location);
                    int heightPixels = getResources().getDisplayMetrics().heightPixels;
                    // location[1] is the top edge of the loading row in screen pixels. With a 2000
                    // px display, a top of 1950 fetches and 2100 does not. Repeated scroll events
                    // are harmless, because getSecureData returns early while fetchingHomeData is
                    // set.
                    if (location[1] < heightPixels) {
                        getSecureData();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Logged on every view creation, so returning from the back stack counts as another view.
        AnalyticsHelper.logScreenView(ScreenIds.HOME);

        View view = inflater.inflate(R.layout.home_fragment, container, false);

        RelativeLayout rlUserProfile = view.findViewById(R.id.ll_greeting);
        NestedScrollView scrollView = view.findViewById(R.id.scroll);

            rlUserProfile.setVisibility(View.VISIBLE);

        greetingTextView = view.findViewById(R.id.tv_greet);
        nameTextView = view.findViewById(R.id.tv_name);

        shariahBanner = view.findViewById(R.id.shariahBanner);
        ImageView adsCancel = shariahBanner.findViewById(R.id.adsCancel);

        View viewLayout = view.findViewById(R.id.viewmodeHeader);

        ImageView infoImg = viewLayout.findViewById(R.id.img_info);

        // Created early so the static field is never left from an earlier instance; the info click
        // builds its own.
        builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));

        // Any exception while reading AppState.profileHeader is swallowed. The header and banner
        // then keep their layout visibility, and the info icon gets no click handler.
        try {
            if (AppState.profileHeader.memberViewmode) {
                viewLayout.setVisibility(View.VISIBLE);
            } else {
                viewLayout.setVisibility(View.GONE);
            }
            shariahBanner.setVisibility(AppState.profileHeader.shariahBanner ? View.VISIBLE : View.GONE);
            infoImg.setOnClickListener(view2 -> {
                TraceHelper.onClickEnter(view2);
                try {
                    // A fresh builder per click, so each dialog starts without settings from a
                    // previous one.
                    builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                    builder.setCancelable(false);
                    builder.setMessage(AppState.profileHeader.invalidTACmessage);
                    builder.setCustomTitle(TextFormatter.formatTitle(getActivity(), Objects.requireNonNull(getActivity()).getResources().getString(R.string.viewmodeDialogTitle)));
                    builder.setPositiveButton(R.string.viewmodeMoreInfo, (dialog, id) -> {
                        dialog.dismiss();
                        Intent infoIntent = new Intent(getActivity(), LazyWebViewActivity.class);
                        // The web view gets its URL and title from string resources, not from the
                        // server.
                        infoIntent.putExtra(LazyWebViewActivity.EXTRA_URL, getActivity().getResources().getString(R.string.URLViewModeInfo));
                        infoIntent.putExtra(LazyWebViewActivity.EXTRA_TITLE, getActivity().getResources().getString(R.string.viewmodeLinkTitle));
                        getActivity().startActivity(infoIntent);
                    });
                    builder.setNegativeButton(R.string.viewmodeCancel, (dialog, id) -> dialog.dismiss());
                    alert = builder.create();
                    alert.show();
                } finally {
                    TraceHelper.onClickExit();
                }

            });
        } catch (Exception ignored) {
        }

        securedDataRecyclerview = view.findViewById(R.id.rv_home);
        // The list does not scroll by itself; it scrolls inside the enclosing NestedScrollView,
        // which is why paging listens to the view tree rather than to the RecyclerView.
        securedDataRecyclerview.setNestedScrollingEnabled(false);
        securedDataRecyclerview.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // set RecyclerView layout manager to LinearLayoutManager
        securedDataRecyclerview.setLayoutManager(layoutManager);
        //customise the item animations of recycler view
        securedDataRecyclerview.setItemAnimator(new DefaultItemAnimator());
        ((DefaultItemAnimator) Objects.requireNonNull(securedDataRecyclerview.getItemAnimator())).setSupportsChangeAnimations(false);

        homeAdapter = new HomeAdapter(getContext(), getActivity(), securedDataRecyclerview);
        securedDataRecyclerview.setAdapter(homeAdapter);

        if (securedDataRecyclerview != null) {
            // Fires on any scroll anywhere in this view tree, including the outer
            // NestedScrollView.
            view.getViewTreeObserver()
                    .addOnScrollChangedListener(this::loadMoreIfScrollEnd);
        }

        TextView btnApply = shariahBanner.findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(v -> startActivity(new Intent(getActivity(), ShariahMainActivity.class)));

        setGreetingText();

        // Hides the banner only for this view. The next onCreateView shows it again when
        // profileHeader.shariahBanner is true.
        adsCancel.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                shariahBanner.setVisibility(View.GONE);
            } finally {
                TraceHelper.onClickExit();
            }

        });

        requireActivity().getSharedPreferences("PREF_CONFIG", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);

        return view;
    }

    /**
     * set Greeting text
     */
    private void setGreetingText() {
        try {
            // Any language code other than "EN" gets the BM greeting. An exception here leaves
            // both texts as inflated.
            if (AppSessionManager.getLanguageCode().equals("EN")) {
                greetingTextView.setText(AppState.profileHeader.greetingEN);
            } else {
                greetingTextView.setText(AppState.profileHeader.greetingBM);
            }
            nameTextView.setText(AppState.profileHeader.name);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs on every resume. It shows the list and appends the "LOADING" marker when more pages
     * remain, so the loading row can trigger a fetch.
     */
    private void shiftView() {
        try {
            securedDataRecyclerview.setVisibility(View.VISIBLE);

            SessionStorage sessionStorage = AppSessionManager.getSessionStorage();

            // No session or no module list leaves the list visible without the marker.
            if (sessionStorage != null && sessionStorage.securedModules != null) {
                if (!sessionStorage.homeEndOfFile) {
                    sessionStorage.securedModules.add("LOADING");

                }
            }


        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        shiftView();
    }

    /**
     * sent a request to get home data from datasource
     */
    private void getSecureData() {
        String s;
        try {
            // Unauthenticated users send nothing. A later "session" preference change calls this
            // method again.
            if (!AppState.isAuthenticated)
                return;
            SessionStorage ss = AppSessionManager.getSessionStorage();
            String a = "getSecureData sessionStorage.fetchingHomeData: " + ss.fetchingHomeData + " - sessionStorage.homeEndOfFile: " + ss.homeEndOfFile;

            // A call made while a fetch is flagged sends nothing. A call after the last page sends
            // nothing, clears the flag and drops the loading entry.
            if (ss.fetchingHomeData) return;
            if (ss.homeEndOfFile) {
                ss.fetchingHomeData = false;
                ss.securedModules.remove("LOADING");
                homeAdapter.notifyDataSetChanged();
                return;
            }

            JSONObject q = new JSONObject();
            String s1 = "NEXT PG 1 - " + AppSessionManager.getSessionStorage().homeNextPageIndex;
            // "INV" is always sent. "DLY" is added only when lastContributiondisplay is non-empty.
            q.put("INV", AppConfig.getInvFlag());
            if (!ss.lastContributiondisplay.isEmpty()) {
                q.put("DLY", ss.lastContributiondisplay);
            }

            // An empty string means no URLs remain, which ends paging at the else branch below.
            // "LAS" means this step sends nothing.
            s = HomeSettingActivity.getNextHomeUrl();
            if (!s.isEmpty()) {
                // Set before sending so scroll events during the request return early.
                // onFinishProcess, onErrorResponse, onPause or onDestroy clear it.
                ss.fetchingHomeData = true;
                if (!s.equals("LAS")) {
                    //create request
                    HomeModuleProcessor ap = new HomeModuleProcessor();
                    jsonHelper.postRequest(s, q, this, ap);
                } else {
                    AppSessionManager.getSessionStorage().fetchingHomeData = false;
                    // Skips this entry by advancing homeNextPageIndex and calling itself again
                    // right away, without a network request.
                    AppSessionManager.getSessionStorage().homeNextPageIndex++;
                    getSecureData();
                }
            } else {
                // Drops the loading row when no URL is returned, so the list stops asking for
                // more.
                ss.fetchingHomeData = false;
                ss.securedModules.remove("LOADING");
                homeAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    ////////////////////////////////////*************** Handle Home screen events functions
    @Override
    public void onFinishProcess(boolean b) {
        // Cleared before anything else, so the chained call below is not blocked by the guard.
        AppSessionManager.getSessionStorage().fetchingHomeData = false;
        // The UI refresh is posted with runOnUiThread because this callback may not run on the
        // main thread.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> homeAdapter.notifyDataSetChanged());
        AppSessionManager.getSessionStorage().homeNextPageIndex++;

        String a = "NEXT PG 3 - " + AppSessionManager.getSessionStorage().homeNextPageIndex;

        // When b is true and homeNextPageIndex is not -1, the next page is requested at once
        // instead of waiting for a scroll.
        if (b && AppSessionManager.getSessionStorage().homeNextPageIndex != -1) {
            getSecureData();
        }
    }

    @Override
    public void onErrorResponse(JSONObject r) {
        try {
            String msg = r.optString("msg");
            SessionStorage ss = AppSessionManager.getSessionStorage();
            // The page index moves past the failed page, so the next fetch asks for the following
            // one.
            AppSessionManager.getSessionStorage().homeNextPageIndex++;

            String a = "NEXT PG 2 - " + AppSessionManager.getSessionStorage().homeNextPageIndex;

            ss.securedModules.remove("LOADING");
            homeAdapter.notifyDataSetChanged();

            // With a message, fetchingHomeData stays set while the dialog is up, blocking scroll
            // fetches until OK is pressed. Without one, the next page is requested at once.
            if (!msg.isEmpty()) {
                builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                builder.setCancelable(false);
                builder.setMessage(msg);
                builder.setCustomTitle(TextFormatter.formatTitle(getActivity(), Objects.requireNonNull(getActivity()).getResources().getString(R.string.SomethingWrongTitle)));
                builder.setNeutralButton(R.string.btnOk, (dialog, id) -> {
                    dialog.cancel();
                    AppSessionManager.getSessionStorage().fetchingHomeData = false;
                    getSecureData();
                });
                alert = builder.create();
                alert.show();
            } else {
                AppSessionManager.getSessionStorage().fetchingHomeData = false;
                getSecureData();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onErrorRequest(String ttl, String msg) {
        try {


            builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
            builder.setCancelable(false);
            // The title is set only when it differs from the message, so the same text is not
            // shown twice.
            if (!ttl.equals(msg)) {
                builder.setCustomTitle(TextFormatter.formatTitle(getActivity(), ttl));
            }
            builder.setMessage(msg);
            // Retry resends the last request through the same helper, and its answer comes back to
            // these callbacks.
            builder.setPositiveButton(R.string.btnTryAgain, (dialog, id) -> jsonHelper.retryRequest());
            // Cancel removes the loading row so scrolling no longer reaches it. The null checks
            // guard a session that has already ended.
            builder.setNeutralButton(R.string.btnCancel, (dialog, id) -> {
                SessionStorage ss = AppSessionManager.getSessionStorage();
                if (ss != null) {
                    if (ss.securedModules != null) ss.securedModules.remove("LOADING");
                }
                homeAdapter.notifyDataSetChanged();
                dialog.cancel();
            });
            alert = builder.create();
            alert.show();
        } catch (Exception e) {
        }
    }


    @Override
    public void onDestroy() {
        // Throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(getActivity()).getSharedPreferences("PREF_CONFIG", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);

        // Cleared so a request that never answered does not block the next instance from fetching.
        AppSessionManager.getSessionStorage().fetchingHomeData = false;
        Dialog diag = alert;
        // Cancelling before clearing the static fields keeps a dialog from outliving the fragment
        // that showed it.
        if (diag != null) diag.cancel();
        alert = null;
        builder = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Cleared on pause so an unanswered request does not block fetching after resume.
        AppSessionManager.getSessionStorage().fetchingHomeData = false;
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // "lan" rebinds rows for the new language; "session" starts a fetch.
        if ("lan".equals(key)) {
            homeAdapter.notifyDataSetChanged();
        } else if ("session".equals(key)) {
            getSecureData();
        }
    }
}
