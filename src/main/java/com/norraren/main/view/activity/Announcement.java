/*
 * Shows the announcement screen: a collapsing toolbar titled from a string resource above a
 * single-column list filled by a BannerAdapter bound to this activity. Creation also logs a screen
 * view for analytics. The toolbar's home arrow closes the screen through the back action, and each
 * menu selection is wrapped in a begin/end trace pair.
 */
package com.norraren.main.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Objects;

import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.AnalyticsHelper;
import unnamed.ScreenIds;
import unnamed.BannerAdapter;
import unnamed.TraceHelper;

public class Announcement extends BaseContext {

    public BannerAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announcement);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar exists, so setSupportActionBar must run before
        // this line.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbarLayout.setTitle(getResources().getText(R.string.HomeAnnouncement));
        RecyclerView recyclerView = findViewById(R.id.rv_list);

        AnalyticsHelper.logScreenView(ScreenIds.ANNOUNCEMENT);

        // With nested scrolling off, the list does not dispatch nested scroll events to the
        // collapsing toolbar's parent.
        recyclerView.setNestedScrollingEnabled(false);
        // A span count of 1 makes the grid lay items out as a plain vertical list.
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        listAdapter = new BannerAdapter(this);
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.beginMenuTrace(item);
        try {
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            }

            return super.onOptionsItemSelected(item);
        }
        finally {
            TraceHelper.endMenuTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated shows an empty options menu; only the home button
        // is handled.
        return true;
    }
}
