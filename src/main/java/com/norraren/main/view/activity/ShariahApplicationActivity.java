/*
 * Hosts a three-step Shariah flow in which the boolean extra "sr" picks registration or revocation
 * for the collapsing toolbar title and is passed on to every step. onCreate wires the toolbar, the
 * app bar listener and the info icon, then calls setFragmentView(0, null), which builds step 1
 * from the launching intent's extras; setFragmentView with page 1 or 2 and a JSON string shows the
 * later steps. Each step replaces the content of frame_container. The back key and the toolbar
 * home button both lead to a confirmation dialog that, on yes, finishes this screen and opens the
 * acknowledgement screen marked as cancelled.
 */
package com.norraren.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.view.fragment.ShariahApplicationStep1Fragment;
import com.norraren.main.view.fragment.ShariahApplicationStep2Fragment;
import com.norraren.main.view.fragment.ShariahApplicationStep3Fragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Objects;

import unnamed.KeyboardUtils;
import unnamed.TraceHelper;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

public class ShariahApplicationActivity extends BaseContext implements AppBarLayout.OnOffsetChangedListener {
    public static final String TAG = "ShariahRegistration";
    /**
     * Static, so it holds the last dialog shown by any instance. onDestroy cancels and clears it so
     * neither the window nor the reference outlives the activity.
     */
    public static AlertDialog alert;
    /**
     * Starts false; onOffsetChanged sets it true once the app bar is below full collapse and back
     * to false when it reaches full collapse.
     */
    public boolean isHideToolbarView = false;
    public Fragment fragment;
    public TextView tv_title;
    public ImageView imgInfo;
    /**
     * Read once in onCreate from the "sr" extra and sent on to the acknowledgement screen when the
     * user cancels.
     */
    public boolean isRegisterSimpananShariah;

    /**
     * Opened from the info icon; the dialog cannot be dismissed by back or an outside touch, only
     * by OK, and any exception while building or showing it is swallowed, so the click then does
     * nothing.
     */
    private void showDialog() {
        try {

            AlertDialog.Builder dialogbox = new AlertDialog.Builder(this);
            dialogbox.setMessage(R.string.profileInfo);
            dialogbox.setTitle(R.string.profileInfoTitle);
            dialogbox.setCancelable(false);

            dialogbox.setPositiveButton(R.string.btnOk,
                    (dialog, which) -> dialog.dismiss());
            alert = dialogbox.create();
            alert.show();

        } catch (Exception ex) {
        }

    }

    /**
     * The super method is never called, so back never pops the fragment back stack or closes the
     * screen directly; it only asks the user to confirm cancelling.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder dialogbox = new AlertDialog.Builder(this);
        dialogbox.setMessage(R.string.cancelMessage);
        dialogbox.setCancelable(false);

        dialogbox.setPositiveButton(R.string.shariahBtnCancelTransactionYes,
                (dialog, which) -> {
                    // On confirm, the keyboard is hidden against the content view, this screen is
                    // finished, and the acknowledgement screen is started with the same "sr" flag
                    // and cancel set to true.
                    dialog.dismiss();
                    KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
                    finish();
                    Intent ack = new Intent(ShariahApplicationActivity.this, ShariahApplicationAcknowledgement.class);
                    ack.putExtra("sr", isRegisterSimpananShariah);
                    ack.putExtra("cancel", true);
                    startActivity(ack);
                });

        // The negative button only closes the dialog, leaving the user on the current step.
        dialogbox.setNegativeButton(R.string.shariahBtnCancelTransaction,
                (dialog, which) -> dialog.dismiss());
        alert = dialogbox.create();
        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shariah_registration_main_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        AppBarLayout appBarLayout = findViewById(R.id.toolbarMain);
        appBarLayout.addOnOffsetChangedListener(this);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        // The default is true, so with no extras at all the registration title shows, matching
        // the flag passed to the steps.
        isRegisterSimpananShariah = getIntent().getBooleanExtra("sr", true);
        // A false flag selects the revocation title.
        if (isRegisterSimpananShariah) {
            collapsingToolbarLayout.setTitle(getResources().getString(R.string.shariahRegistration));
        } else {
            collapsingToolbarLayout.setTitle(getResources().getString(R.string.shariahRevocationTitle));
        }


        imgInfo = findViewById(R.id.imgInfo);
        imgInfo.setOnClickListener(v -> {
            // clickStart and clickStop are paired on both the normal and the throwing path, and
            // the exception is rethrown after clickStop.
            TraceHelper.clickStart(v);
            try {
                showDialog();
                TraceHelper.clickStop();
            } catch (Throwable e) {
                TraceHelper.clickStop();
                throw e;
            }
        });


        // Must run after imgInfo is assigned, because setFragmentView changes its visibility for
        // every page.
        setFragmentView(0, null);
    }

    @Override
    public void onDestroy() {
        if (alert != null) {
            alert.cancel();
            alert = null;
        }
        super.onDestroy();
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // Fraction of the scroll range used, from 0 when expanded to 1 when collapsed: with a
        // range of 200, an offset of -100 gives 0.5 and -200 gives 1. With a range of 0 the result
        // is NaN or infinite, and neither branch below runs.
        float percentage = (float) Math.abs(i) / (float) maxScroll;

        if (percentage == 1f && isHideToolbarView) {
            isHideToolbarView = !isHideToolbarView;

        } else if (percentage < 1f && !isHideToolbarView) {
            isHideToolbarView = !isHideToolbarView;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // start and stop are paired on every exit, including a thrown exception, which is rethrown
        // after stop.
        TraceHelper.start(item);
        try {
            // Do onBackPressed for Back button in ActionBar
            int id = item.getItemId();
            if (id == android.R.id.home) {
                // The toolbar up arrow goes through the same cancel confirmation as the back key.
                this.onBackPressed();
                TraceHelper.stop();
                return true;
            }
            boolean handled = super.onOptionsItemSelected(item);
            TraceHelper.stop();
            return handled;
        } catch (Throwable e) {
            TraceHelper.stop();
            throw e;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    /**
     * Page 0 copies the intent's "efd", "sss", "stt" and "msg" strings into the arguments and
     * shows the info icon; pages 1 and 2 carry the caller's jsonobj and hide the icon. Every page
     * also gets "sr", read again from the intent with the same true default.
     */
    public void setFragmentView(int page, String jsonobj) {

        Bundle bundle = new Bundle();

        switch (page) {
            case 0:
                imgInfo.setVisibility(View.VISIBLE);
                bundle.putBoolean("sr", getIntent().getBooleanExtra("sr", true));
                bundle.putString("efd", getIntent().getStringExtra("efd"));
                bundle.putString("sss", getIntent().getStringExtra("sss"));
                bundle.putString("stt", getIntent().getStringExtra("stt"));
                bundle.putString("msg", getIntent().getStringExtra("msg"));
                fragment = new ShariahApplicationStep1Fragment();
                fragment.setArguments(bundle);
                break;

            case 1:
                imgInfo.setVisibility(View.GONE);
                bundle.putBoolean("sr", getIntent().getBooleanExtra("sr", true));
                bundle.putString("jsonobj", jsonobj);

                fragment = new ShariahApplicationStep2Fragment();
                fragment.setArguments(bundle);

                break;

            case 2:
                imgInfo.setVisibility(View.GONE);
                bundle.putBoolean("sr", getIntent().getBooleanExtra("sr", true));
                bundle.putString("jsonobj", jsonobj);


                fragment = new ShariahApplicationStep3Fragment();
                fragment.setArguments(bundle);

                break;

            default:
                break;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        transaction.replace(R.id.frame_container, fragment);
        // Each step, the first included, is pushed onto the back stack.
        transaction.addToBackStack(null);
        // Commit the transaction
        transaction.commit();
    }
}
