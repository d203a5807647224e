/*
 * Shows a list of past Shariah applications parsed from the "jsonarr" intent extra, a JSON array
 * of objects. onCreate logs the screen view, binds the layout and toolbar, turns each object into
 * a ShariahHistoryModel and hands the list to a BaseListAdapter that fills each row's application,
 * reference, status and date. Tapping a row whose reference is not empty opens
 * ShariahHistoryDetail with that row's fields and a slide animation, and finish plays the reverse
 * slide. Any failure during parsing is logged and leaves the header hidden with no adapter set.
 */
package com.norraren.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.ShariahHistoryModel;
import com.norraren.main.utils.common.BaseContext;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.BaseApplicationStatusBinding;
import unnamed.BaseListAdapter;
import unnamed.RecyclerBinding;
import unnamed.ScreenIds;
import unnamed.TraceHelper;
import unnamed.DataBindingUtil;

public class ShariahHistory extends BaseContext {
    public static final String TAG = "ShariahHistory";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.logScreenView(ScreenIds.ACTIVITY_SHARIAH_HISTORY_SCREEN);

        RecyclerBinding binding = DataBindingUtil.setContentView(this, R.layout.shariah_history);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        LinearLayout llHeader = findViewById(R.id.ll_header);

        setSupportActionBar(toolbar);

        // The action bar title is set empty, and the visible screen title comes from tv_title
        // instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        tv_title.setText(R.string.shariahHistory);
        ArrayList<ShariahHistoryModel> data = new ArrayList<>();
        try {
            // With no extras at all, the header and list stay as the layout defines them and no
            // adapter is set.
            if (getIntent().getExtras() != null) {
                // The header is shown before parsing. If parsing throws, the catch hides it and no
                // adapter is set.
                llHeader.setVisibility(View.VISIBLE);
                String jsonarr = getIntent().getStringExtra("jsonarr");
                // A missing or malformed string throws here. The catch below logs it and the
                // list stays empty.
                JSONArray jsonarr1 = new JSONArray(jsonarr);
                for (int i = 0, size = jsonarr1.length(); i < size; i++) {
                    // For a non-object element, optJSONObject returns null and the element is
                    // skipped.
                    JSONObject object = jsonarr1.optJSONObject(i);
                    if (object == null) {
                        continue;
                    }
                    ShariahHistoryModel model = new ShariahHistoryModel();
                    // Missing keys give "" for the strings and false for "act"; the "sss" value
                    // becomes the status.
                    model.setDate(object.optString("ati", ""));
                    model.setActive(object.optBoolean("act"));
                    model.setApplication(object.optString("aty", ""));
                    model.setReference(object.optString("ref", ""));
                    model.setSource(object.optString("sos", ""));
                    model.setStatus(object.optString("sss", ""));
                    data.add(model);
                }
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this,
                        RecyclerView.VERTICAL, false));


                BaseListAdapter<ShariahHistoryModel, BaseApplicationStatusBinding> adapter = new BaseListAdapter<ShariahHistoryModel, BaseApplicationStatusBinding>(this, data) {
                    @Override
                    public void onBindData(ShariahHistoryModel model, int position, BaseApplicationStatusBinding itemBinding) {
                        itemBinding.tvApplication.setText(model.getApplication());
                        itemBinding.tvReference.setText(model.getReference());
                        itemBinding.tvStatus.setText(model.getStatus());
                        itemBinding.tvDate.setText(model.getDate());
                    }


                    @Override
                    public void onItemClick(ShariahHistoryModel model, int position) {
                        // Rows with an empty reference, such as an object that had no "ref" key,
                        // ignore taps.
                        if (!model.getReference().isEmpty()) {
                            Intent startIntent = new Intent(ShariahHistory.this, ShariahHistoryDetail.class);

                            // The detail screen receives the fields under its own keys: status as
                            // "stt", application as "sat", reference as "srn", date as "sad",
                            // source as "sso" and the active flag as "act".
                            startIntent.putExtra("stt", model.getStatus());
                            startIntent.putExtra("sat", model.getApplication());
                            startIntent.putExtra("srn", model.getReference());
                            startIntent.putExtra("sad", model.getDate());
                            startIntent.putExtra("sso", model.getSource());
                            startIntent.putExtra("act", model.isActive());
                            ShariahHistory.this.startActivity(startIntent);
                            ShariahHistory.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    }


                    @Override
                    public int getLayoutResId() {
                        return R.layout.shariah_history_item;
                    }
                };

                binding.recyclerView.setAdapter(adapter);

            }

        } catch (Exception e) {
            // The stack trace is logged with the message. Rows parsed before the failure stay in
            // data, but no adapter is set, so nothing is shown.
            String message = "Ex " + e;
            Log.e(TAG, message, e);
            llHeader.setVisibility(View.GONE);
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so each time this screen finishes it slides out with the back
        // animation pair, the reverse of the pair used when opening a detail.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // start and stop are paired on every exit path, and an exception is rethrown after stop.
        TraceHelper.start(item);
        try {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                // The toolbar up arrow behaves like the back key.
                onBackPressed();
                TraceHelper.stop();
                return true;
            }
            boolean ret = super.onOptionsItemSelected(item);
            TraceHelper.stop();
            return ret;
        } catch (Throwable e) {
            TraceHelper.stop();
            throw e;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
