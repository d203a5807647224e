/*
 * Lists the states by name with the current choice checked; a tap stores the matching code in
 * AppState.selectedStateCode, returns RESULT_OK and closes. The names come from officeStates and
 * the codes from officeStateCodes, and the two arrays must line up by position.
 */
package com.norraren.main.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;

import java.util.Arrays;

import unnamed.AppState;

/**
 * Picks the state whose offices the office list shows. The choice is kept in AppState.selectedStateCode
 * ("00" = all states); the office screens apply it again when this screen returns (request 113).
 */
public class OfficeFilterActivity extends BaseContext {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.office_filter);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.OfficeFilter);
        }
        String[] codes = getResources().getStringArray(R.array.officeStateCodes);
        ListView list = findViewById(R.id.lv_state);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, getResources().getStringArray(R.array.officeStates)));
        // The checked row is the position of the saved code in the codes array, which only picks
        // the right name because both arrays share their order.
        list.setItemChecked(Arrays.asList(codes).indexOf(AppState.selectedStateCode), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped position indexes codes directly; for example, tapping the third name
            // stores codes[2].
            AppState.selectedStateCode = codes[position];
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes without setting a result, so the saved code stays as it was.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
