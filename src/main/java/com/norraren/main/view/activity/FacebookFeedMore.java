/*
 * Shows stored feed posts in a vertical list and opens a post's link in an external viewer when
 * its row or its image is tapped. onCreate picks the source list by session language, with "EN"
 * using AppState.fbPosts and any other code using AppState.fbPostsBackup. It hands that list to a
 * BaseListAdapter subclass, which binds each post into the facebook_item layout. The list is
 * assigned, not copied, so the adapter shows the same list object that AppState holds.
 */
package com.norraren.main.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.toolbox.ImageLoader;
import com.norraren.main.R;
import com.norraren.main.model.FbPost;
import com.norraren.main.utils.common.BaseContext;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.DataBindingUtil;
import unnamed.NetworkImageItemBinding;
import unnamed.AnalyticsHelper;
import unnamed.BaseListAdapter;
import unnamed.ScreenIds;
import unnamed.ViewDataBindingBase;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.ImageLoaderHolder;
import unnamed.FormatUtils;
import unnamed.TraceHelper;

public class FacebookFeedMore extends BaseContext {

    public static final String TAG = "FacebookFeedMore";

    /**
     * Starts empty and is replaced in onCreate by one of the AppState lists.
     */
    public ArrayList < FbPost > fbList = new ArrayList < > ();

    /**
     * Shared loader from ImageLoaderHolder, used to fetch the post images.
     */
    public ImageLoader mImageLoader;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.enterMenu(item);
        try {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.exitMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no items.
        return true;
    }

    @Override
    public void finish() {
        // Every finish plays the slide-back animation pair after closing.
        super.finish();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBindingBase binding = (ViewDataBindingBase) DataBindingUtil.setContentView(this, R.layout.general_list);

        AnalyticsHelper.logScreenView(ScreenIds.FACEBOOK_FEED_SCREEN);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout toolBarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        toolBarLayout.setTitle(getResources().getString(R.string.news));

        mImageLoader = ImageLoaderHolder.getImageLoader();

        // An exception anywhere in this block can leave the list without an adapter, so the screen
        // stays empty.
        try {
            // A language code of "EN" picks fbPosts; "HI", or any other code, picks fbPostsBackup.
            if (AppSessionManager.getLanguageCode().equals("EN")) {
                fbList = AppState.fbPosts;
            } else {
                fbList = AppState.fbPostsBackup;
            }

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            binding.recyclerView.setAdapter(new BaseListAdapter < FbPost, NetworkImageItemBinding > (this, fbList) {

                @Override
                public int getLayoutResId() {
                    return R.layout.facebook_item;
                }

                @Override
                public void onItemClick(FbPost post, int position) {
                    // Posts with an empty link ignore taps. A non-empty link is appended to the
                    // fixed site prefix to form the address the viewer opens.
                    if (!post.getPostLink().isEmpty()) {
                        AnalyticsHelper.logSelectContent(
                                ScreenIds.FACEBOOK_POST_CATEGORY,
                                ScreenIds.LINK_CLICKED,
                                ScreenIds.FACEBOOK_POST_LABEL_PREFIX +
                                post.getPostLink()
                        );
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://www.facebook.com/" + post.getPostLink()));
                            startActivity(intent);
                        } catch (Exception ex) {
                            startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.facebook.com/" + post.getPostLink())
                            ));
                        }
                    }
                }

                @Override
                public void onBindData(final FbPost post, int position, final NetworkImageItemBinding item) {
                    item.subtitleView.setText(post.getTitle());
                    // A null time shows empty text; otherwise formatIsoRelative turns the stored
                    // ISO time into a relative label.
                    item.amountView.setText(post.getTime() == null ? "" : FormatUtils.formatIsoRelative(post.getTime()));
                    item.titleView.setText(post.getPost());

                    // Only the first row hides its divider, so rows are separated but no line is
                    // drawn above the list.
                    if (position == 0) {
                        item.divider.setVisibility(View.GONE);
                    } else {
                        item.divider.setVisibility(View.VISIBLE);
                    }

                    // Rows are recycled, so each branch sets the image visibility explicitly; a
                    // post without an image link hides the view.
                    if (!post.getImgLink().isEmpty()) {
                        item.networkImage.setVisibility(View.VISIBLE);
                        item.networkImage.setImageUrl(post.getImgLink(), mImageLoader);
                    } else {
                        item.networkImage.setVisibility(View.GONE);
                    }

                    // Tapping the image repeats the row-click behaviour, wrapped in TraceHelper
                    // enter and exit calls.
                    item.networkImage.setOnClickListener(v -> {
                        TraceHelper.enterClick(v);
                        try {
                            if (!post.getPostLink().isEmpty()) {
                                AnalyticsHelper.logSelectContent(
                                        ScreenIds.FACEBOOK_POST_CATEGORY,
                                        ScreenIds.LINK_CLICKED,
                                        ScreenIds.FACEBOOK_POST_LABEL_PREFIX +
                                        post.getPostLink()
                                );

                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("https://www.facebook.com/" + post.getPostLink()));
                                    startActivity(intent);
                                } catch (Exception ex) {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://www.facebook.com/" + post.getPostLink())
                                    ));
                                }
                            }
                        } finally {
                            TraceHelper.exitClick();
                        }
                    });
                }

            });
        }
        catch (Exception e) {
        }
    }

}
