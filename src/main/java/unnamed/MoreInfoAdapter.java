/*
 * Feeds a RecyclerView a two-row information list: a terms-and-conditions row that opens a web
 * view and a read-only version row. Row titles come from the static items list of string resource
 * ids, which the first construction fills. getItemViewType returns the static viewType field and
 * onCreateViewHolder compares against that same field, so rows get the more_list_item layout and a
 * MoreViewHolder, which onBindViewHolder casts to. openNotificationSettings is a static helper
 * that does not use the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.utils.common.LazyWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoAdapter extends RecyclerView.Adapter<MoreInfoAdapter.BaseViewHolder> {

    public Activity activity;

    /**
     * Static and shared by every adapter instance. Both getItemViewType and onCreateViewHolder
     * read it, so while they see the same value the more_list_item branch is taken.
     */
    public static int viewType = 0;

    public MoreInfoAdapter(Activity activity) {
        this.activity = activity;

        // items is static, so this check stops a later adapter from appending the two ids a second
        // time.
        if(items.isEmpty()) {
            items.add(R.string.MoreInfoTnC);
            items.add(R.string.MoreInfoVersion);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Any other view type gets the switch_list_item layout and a SwitchViewHolder instead.
        if (viewType == MoreInfoAdapter.viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.more_list_item, parent, false);

            viewHolder = new MoreViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.switch_list_item, parent, false);

            viewHolder = new SwitchViewHolder(itemView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // Position 0 binds the terms row and position 1 the version row. The title text is the
        // string resource id that items holds at that position, and the position is also stored as
        // the title's tag.
        int pos = holder.getAdapterPosition();
        MoreViewHolder vh = (MoreViewHolder)holder;

        vh.titleView.setText(items.get(pos));
        vh.titleView.setTag(pos);

        switch (pos) {
            case 0: {
                vh.itemLayout.setEnabled(true);
                // ClickTracker.onClickStart and onClickEnd bracket the handler, and the finally
                // block makes sure the end call runs even when openTnC throws.
                vh.itemLayout.setOnClickListener(view -> {
                    ClickTracker.onClickStart(view);
                    try {
                        openTnC(view);
                    } finally {
                        ClickTracker.onClickEnd();
                    }
                });
            }
            break;

            case 1: {
                // The version row is disabled so it takes no clicks, and its details text shows
                // the string from getAppVersionText.
                vh.itemLayout.setEnabled(false);
                vh.detailsView.setText(getAppVersionText());
            }
            break;
        }
    }

    private void openTnC(View view) {

        try {

            // Passes the terms URL and the title from string resources to LazyWebViewActivity as
            // extras. Any exception while starting it is swallowed, so a failed tap shows nothing.
            Intent intent = new Intent(activity, LazyWebViewActivity.class);

            intent.putExtra(LazyWebViewActivity.EXTRA_URL, activity.getResources().getString(R.string.URLTnC));
            intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, activity.getResources().getString(R.string.MoreInfoTnC));

            activity.startActivity(intent);


        } catch(Exception e) {
        }
    }

    /**
     * Opens the app's notification settings, or its details page on older versions.
     */
    public static void openNotificationSettings(Activity activity) {

        // From Lollipop on, opens the app notification settings screen, sending the package under
        // both the app_package key and the provider extra key, along with the app uid. Earlier
        // versions open the app details screen through a package: URI. Both paths use request code
        // 1008 so the caller's result handler can match the return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Intent intent = new Intent();

            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);

            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());

            activity.startActivityForResult(intent, 1008);
        } else {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 1008);
        }
    }

    /**
     * Returns the Release Version text for the app, along with Build Info, if available
     * @return - the Version and Build text for the app
     */
    public final String getAppVersionText() {

        // App's Version
        String version = "";

        // App's Build
        String build = "";

        // Both strings start empty, so a NameNotFoundException yields an empty result. The build
        // text is appended with a leading space only when the build resource is non-empty; for
        // example, versionName 2.1 with build b7 gives "2.1 b7".
        try {
            version = this.activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;

            if(!this.activity.getResources().getString(R.string.build).isEmpty()) {
                build = String.format(" %s", this.activity.getResources().getString(
                        R.string.build));
            }
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }

        return version.concat(build);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Common base type so the adapter can hold either holder kind.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class MoreViewHolder extends BaseViewHolder {

        public TextView titleView;
        public TextView detailsView;

        public LinearLayout itemLayout;

        public MoreViewHolder(View itemView) {
            super(itemView);

            // Tags the row view with its holder so code that has only the view can get back to it.
            itemView.setTag(this);

            titleView = itemView.findViewById(R.id.tv_title);
            detailsView = itemView.findViewById(R.id.tv_details);

            itemLayout = itemView.findViewById(R.id.ll_item);

            View line = itemView.findViewById(R.id.line);
        }
    }

    public class SwitchViewHolder extends BaseViewHolder {

        public SwitchViewHolder(View itemView) {
            super(itemView);

            itemView.setTag(this);

            TextView titleView = itemView.findViewById(R.id.tv_title);
            Switch switchButton = itemView.findViewById(R.id.switchBtn);

            LinearLayout itemLayout = itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * String resource ids for row titles, shared by all adapter instances. getItemCount reports
     * its size.
     */
    public static List<Integer> items = new ArrayList<>();
}
