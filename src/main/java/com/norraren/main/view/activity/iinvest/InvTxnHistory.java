/*
 * Shows the investment transaction history as two tabs over one frame container. Picking a tab
 * calls showTab, which swaps a new fragment for that tab into frame_container. The toolbar's up
 * arrow is routed through onBackPressed, which hides the keyboard before going back. The first
 * tab's fragment is placed only on a fresh creation; after a restore, the fragment manager brings
 * back the fragment that was showing.
 */
package com.norraren.main.view.activity.iinvest;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.view.fragment.InvReinstatementFragment;
import com.norraren.main.view.fragment.InvTransferFragment;

import unnamed.KeyboardUtils;

/**
 * Investment transaction history: a transfer tab and a reinstatement tab, each one a fragment
 * that loads its own history.
 */
public class InvTxnHistory extends BaseContext {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inv_txn_history);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tbTitle = toolbar.findViewById(R.id.tb_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar's own title is cleared, so the only visible title is the tb_title
            // text set below.
            getSupportActionBar().setTitle("");
        }
        tbTitle.setText(R.string.invHomeBottomTxnHistory);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.invTxnHisTabTransfer));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.invTxnHisTabReinstatement));
        // Only selection is acted on: reselecting the current tab does nothing, so tapping it
        // again does not rebuild its fragment.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // On recreation the fragment manager restores the fragment already in frame_container, and
        // calling showTab here would replace it with a fresh one.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private void showTab(int position) {
        // Any position other than 0 gives the reinstatement fragment. Each call builds a new
        // instance, so no state from the previously shown fragment of that tab is carried over.
        Fragment fragment = position == 0 ? new InvTransferFragment() : new InvReinstatementFragment();
        // replace removes whatever fragment is in frame_container before adding the new one, so at
        // most one tab fragment is attached at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate is treated as back, so it also hides the keyboard.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
        super.onBackPressed();
    }
}
