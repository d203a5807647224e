/*
 * Shows the More Info list through MoreInfoAdapter and keeps it in step with the PREF_CONFIG
 * shared preferences while the activity exists. A change to "lan" or "notification" refreshes the
 * list. A language change also retitles the toolbar and makes finish return RESULT_OK with type 4,
 * so the caller can react to it. A notification change logs the new state and deletes every stored
 * Message when notifications are off. A result for request 1008 refreshes the list, resets the
 * badge count if notifications are disabled and saves the notification preference.
 */
package com.norraren.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.Message;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Objects;

import unnamed.AnalyticsHelper;
import unnamed.AppInitializer;
import unnamed.AppSessionManager;
import unnamed.MoreInfoAdapter;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.ScreenIds;
import unnamed.TraceHelper;

public class InformationActivity extends BaseContext implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String TAG = "Settings Activity";
    public RecyclerView recyclerview;
    /**
     * Set only by a "lan" preference change and read in finish to choose the result code.
     */
    public boolean isChangeLanguage = false;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.onMenuItemSelectedEnter(item);

        try {
            // Finishes directly so the result chosen in finish is delivered.
            if (item.getItemId() == android.R.id.home) {
                finish();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.onMenuItemSelectedExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        AnalyticsHelper.logScreenView(ScreenIds.INFORMATION);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout =  findViewById(R.id.collapsing_toolbar_layout);

        collapsingToolbarLayout.setTitle(getResources().getString(R.string.MoreInfo));
        recyclerview = findViewById(R.id.rv_list);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        // A single-column grid, which lays items out like a vertical list.
        recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(),1));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(new MoreInfoAdapter(this));

        // Paired with the unregister call in onDestroy so the listener is removed when the
        // activity ends.
        getSharedPreferences("PREF_CONFIG", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        getSharedPreferences("PREF_CONFIG", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1008) {
            recyclerview.getAdapter().notifyDataSetChanged();
            updateBadge(this);

            AppSessionManager.saveNotificationPref(this);
        }
    }

    @Override
    public void finish() {
        // An intent is attached in both cases, but only a language change adds the "type" extra.
        Intent intent = new Intent();

        if(isChangeLanguage) {
            intent.putExtra("type", 4);
            setResult(RESULT_OK, intent);
        }
        else {
            setResult(RESULT_CANCELED, intent);
        }

        super.finish();

    }

    // Clears the badge when notifications are turned off
    private void updateBadge(Context context) {
        NotificationManagerCompat notificationSettings = NotificationManagerCompat.from(context);
        if (!notificationSettings.areNotificationsEnabled()) {
            // When notifications are disabled, the stored badge count is reset to zero.
            updateMessageBadge(0);
            AppSessionManager.setBadgeCount(0);
        }
    }

    private void updateMessageBadge(final int badgeCount) {
        InformationActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {

        if (key.equals("lan") || key.equals("notification")) {
            if(recyclerview.getAdapter() != null) {
                recyclerview.getAdapter().notifyDataSetChanged();
            }
            if (key.equals("lan")) {
                isChangeLanguage = true;
                // The title is read from resources again so it reflects the current language
                // strings.
                collapsingToolbarLayout.setTitle(getResources().getString(R.string.MoreInfo));

            }
            if (key.equals("notification")) {
                NotificationManagerCompat notificationSettings = NotificationManagerCompat.from(this);

                if(!notificationSettings.areNotificationsEnabled()) {
                    AnalyticsHelper.logSelectContent(ScreenIds.INFORMATION, ScreenIds.NOTIFICATION,ScreenIds.NOTIFICATION_OFF);

                    // Turning notifications off deletes every stored Message record.
                    AppInitializer.deleteAll(Message.class);
                } else {
                    AnalyticsHelper.logSelectContent(ScreenIds.INFORMATION, ScreenIds.NOTIFICATION,ScreenIds.NOTIFICATION_ON);

                }

            }
        }

    }
}
