/*
 * Shows the biometric-login settings screen: a collapsing toolbar, a note built from two string
 * resources, and a single-column list driven by BiometricSettingAdapter. A dialog and its builder
 * live in static fields shared by every instance, and each onCreate replaces the builder. On
 * destroy the dialog is dismissed, and each static is cleared only if it was built on this
 * instance. An older instance being destroyed therefore leaves a newer instance's objects in
 * place.
 */
package com.norraren.main.view.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import unnamed.TraceHelper;
import unnamed.BiometricSettingAdapter;

public class BiometricSettingActivity extends BaseContext {
    public static final String TAG = "BiometricSettingActivity";
    public static AlertDialog alert;
    public static AlertDialog.Builder builder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biometric_setting);

        AnalyticsHelper.logScreenView(ScreenIds.BIOMETRIC_SETTING);

        builder = new AlertDialog.Builder(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.ViewTitleFingerprintSetting));
        TextView tvNote = findViewById(R.id.tvNote);
        // Joins the two resource texts as paragraphs separated by one blank line.
        tvNote.setText(getResources().getString(R.string.TouchText2) + "\n\n" + getResources().getString(R.string.TouchText3));
        RecyclerView recyclerView = findViewById(R.id.rv_list);

        recyclerView.setNestedScrollingEnabled(false);
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        BiometricSettingAdapter listAdapter = new BiometricSettingAdapter(this);
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed whatever context built it, but the static reference is dropped
        // only when isOwnContext shows it belongs to this activity.
        if(BiometricSettingActivity.alert != null) {
            BiometricSettingActivity.alert.dismiss();
            if (isOwnContext(BiometricSettingActivity.alert.getContext())) {
                BiometricSettingActivity.alert = null;
            }
        }
        // If another instance has since replaced builder in its own onCreate, this check fails and
        // that builder is kept.
        if (BiometricSettingActivity.builder != null && isOwnContext(BiometricSettingActivity.builder.getContext())) {
            BiometricSettingActivity.builder = null;
        }
        super.onDestroy();
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext. A dialog's theme wrapper around this
     * activity, for example, yields true on the second step. The walk returns false once it
     * reaches a context that is not a ContextWrapper, or null.
     */
    private boolean isOwnContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context == this) {
                return true;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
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
            // The finally block ends the trace on every path, including both returns and any
            // exception.
            TraceHelper.endMenuTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated shows an empty options menu.
        return true;
    }
}
