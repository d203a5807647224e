/*
 * Builds the statement screen's view after logging the screen view and storing a new dialog
 * builder in DownloadStatementActivity's static field. When the profile header's statementViewmode
 * is false, the list is hidden and the header's invalidTACmessage shows with a link to a web page.
 * Otherwise the message is hidden and the session's statementList fills the list through
 * DownloadStatementAdapter. The builder is set on both paths, so it always belongs to the current
 * activity.
 */
package com.norraren.main.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.view.activity.DownloadStatementActivity;

import unnamed.AnalyticsHelper;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.DownloadStatementAdapter;
import unnamed.ScreenIds;

/**
 * The Statement tab of MainActivity: the statement years held in the session, each with its
 * statements to download. Without statementViewmode the server's message and a more-info link
 * show instead, as on DownloadStatementActivity.
 */
public class StatementFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsHelper.logScreenView(ScreenIds.downloadStatement);
        View view = inflater.inflate(R.layout.statement_layout, container, false);
        RecyclerView list = view.findViewById(R.id.rv_list);
        View messageLayout = view.findViewById(R.id.ll_message);
        // getStatement and showMessage show their dialogs through this static builder.
        DownloadStatementActivity.builder = new AlertDialog.Builder(requireActivity());

        // The profile header flag alone picks the branch; the session's statement list is never
        // read in the message case.
        if (!AppState.profileHeader.statementViewmode) {
            list.setVisibility(View.GONE);
            messageLayout.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_msg)).setText(AppState.profileHeader.invalidTACmessage);
            // The link opens the URLViewModeInfo page in LazyWebViewActivity, with
            // viewmodeLinkTitle as the title.
            view.findViewById(R.id.tv_moreInfo).setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), LazyWebViewActivity.class);
                intent.putExtra(LazyWebViewActivity.EXTRA_URL, getString(R.string.URLViewModeInfo));
                intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, getString(R.string.viewmodeLinkTitle));
                startActivity(intent);
            });
        } else {
            messageLayout.setVisibility(View.GONE);
            // A GridLayoutManager with a span count of 1 lays the statements out as a single
            // vertical column.
            list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            list.setAdapter(new DownloadStatementAdapter(AppSessionManager.getSessionStorage().statementList, requireActivity()));
        }
        return view;
    }
}
