/*
 * Investment account history menu: a toolbar with its own title view and two entries that open
 * EMISRedemptionHistory and EMISWithdrawalHistory. The up arrow finishes this screen, returning to
 * whichever screen opened it.
 */
package com.norraren.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.R;

/** The investment account history: opens the redemption or the withdrawal history. */
public class EmisAccountHistory extends BaseContext {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emis_account_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar title is blanked so that the heading shows only in the toolbar_title
            // text view set below.
            getSupportActionBar().setTitle("");
        }
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.emisAccountHistory);
        // Each entry starts its history screen on top of this one, so back from there returns
        // here.
        findViewById(R.id.tv_redemption).setOnClickListener(v -> startActivity(new Intent(this, EMISRedemptionHistory.class)));
        findViewById(R.id.tv_withdrawal).setOnClickListener(v -> startActivity(new Intent(this, EMISWithdrawalHistory.class)));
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
