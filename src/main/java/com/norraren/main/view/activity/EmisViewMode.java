/*
 * Lets the user pick how investment holdings are grouped, by fund manager ("FMI") or by product
 * ("PRODUCT"), and stores the choice through AppConfig. The radio group opens on the saved mode.
 * Any change saves the mode, returns RESULT_OK and closes the screen, so the caller can reload
 * with the new grouping.
 */
package com.norraren.main.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.R;

import unnamed.AppConfig;

/** Chooses how the investment is shown: by fund manager ("FMI") or by product ("PRODUCT"). */
public class EmisViewMode extends BaseContext {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emis_view_mode);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.emisViewMode);
        RadioGroup group = findViewById(R.id.rg_viewMode);
        // Any saved value other than "PRODUCT", including none, checks the fund-manager button.
        group.check("PRODUCT".equals(AppConfig.getSelectedMode()) ? R.id.rb_product : R.id.rb_fmi);
        // Attached after check so that the initial selection does not fire the listener and close
        // the screen at once.
        group.setOnCheckedChangeListener((g, checkedId) -> {
            AppConfig.setSelectedMode(checkedId == R.id.rb_product ? "PRODUCT" : "FMI");
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
