/*
 * Shows one row per DownloadStatementModel, and every row is built from the header layout. Each
 * row shows a year title and one of two bodies. If the item's redirect flag is set and both its EN
 * and BM descriptions are non-empty, the row shows an HTML note in a WebView and hides the month
 * list. Otherwise it shows a nested month list, backed by a StatementMonthAdapter made from the
 * item's type and year. AppSessionManager's language code picks which description the note uses.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.app.Activity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.DownloadStatementModel;

import java.util.List;

public class DownloadStatementAdapter extends RecyclerView.Adapter<DownloadStatementAdapter.BaseViewHolder> {
    public Activity activity;
    public String TAG = "DownloadStatementAdapter";
    /**
     * May be null, in which case getItemCount reports zero rows and nothing is bound.
     */
    public List<DownloadStatementModel> items;

    public DownloadStatementAdapter(List<DownloadStatementModel> items, Activity act)
    {
        this.items = items;
        activity = act;
    }
    public static class BaseViewHolder extends RecyclerView.ViewHolder
    {
        public BaseViewHolder(View v)
        {
            super(v);
        }
    }
    public class EmptyViewHolder extends BaseViewHolder
    {
        public EmptyViewHolder(View v)
        {
            super(v);
        }
    }
    public class HeaderViewHolder extends BaseViewHolder
    {
        public TextView titleView;
        public RecyclerView recyclerView;
        /**
         * Replaced with a new StatementMonthAdapter on every bind.
         */
        public StatementMonthAdapter nestedAdapter;
        public LinearLayout mainWebview;
        public WebView webView;

        /**
         * The nested list and WebView settings are applied once, when the holder is created, so
         * each bind only swaps visibility and content.
         */
        public HeaderViewHolder(View v)
        {
            super(v);

            titleView = v.findViewById(R.id.tv_hdrTitle);
            recyclerView = v.findViewById(R.id.rv_list);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mainWebview = v.findViewById(R.id.mainWebview);
            webView = v.findViewById(R.id.wv_RedirectionNote);
            // The note is loaded as static HTML with script off, zoom support off, long-press
            // disabled and a default font size of 35.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            webView.setLongClickable(false);
            webView.setHapticFeedbackEnabled(false);
            // Cache and history are cleared only when the holder is created, not on each rebind.
            webView.clearCache(true);
            webView.clearHistory();
            webView.setHorizontalScrollBarEnabled(false);
            webView.setScrollbarFadingEnabled(true);
            webView.getSettings().setDefaultFontSize(35);
        }
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // 3 is the header view type
        if(viewType == 3)
        {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_statement_header, parent, false);
            return new HeaderViewHolder(headerView);
        }
        else {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
            return new EmptyViewHolder(emptyView);
        }
    }


    @Override
    public void onBindViewHolder(BaseViewHolder vh, int pos)
    {
        // The item is looked up by the holder's adapter position rather than by the pos argument.
        final int position = vh.getAdapterPosition();
        DownloadStatementModel item = items.get(position);
        // The cast holds because getItemViewType returns 3 for every position, so
        // onCreateViewHolder always builds a HeaderViewHolder.
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) vh;
        headerViewHolder.titleView.setText(activity.getResources().getString(R.string.transYear) + " " + item.year);
        headerViewHolder.titleView.setTag(position);

        // Both descriptions must be non-empty, even though only one is shown; if either is empty
        // the month list is shown instead.
        if(item.redirectionFlag && !item.redirectionDescriptionEN.isEmpty() && !item.redirectionDescriptionBM.isEmpty()){
            headerViewHolder.mainWebview.setVisibility(View.VISIBLE);
            headerViewHolder.recyclerView.setVisibility(View.GONE);
            String depositStatementNote;
            // Any language code other than "EN" selects the BM text.
            if(!AppSessionManager.getLanguageCode().equals("EN")){
                depositStatementNote = item.redirectionDescriptionBM;
            }else{
                depositStatementNote = item.redirectionDescriptionEN;
            }
            byte[] depositStatementNoteEncodeArray = depositStatementNote.getBytes();
            // The HTML is passed to loadData as base64, so characters such as '#' or '%' in the
            // note are not read as URL syntax; NO_PADDING drops any trailing '=' characters.
            String encodedDepositStatementNote = Base64.encodeToString(depositStatementNoteEncodeArray, Base64.NO_PADDING);
            headerViewHolder.webView.loadData(encodedDepositStatementNote, "text/html", "base64");
        }else{
            headerViewHolder.mainWebview.setVisibility(View.GONE);
            headerViewHolder.recyclerView.setVisibility(View.VISIBLE);
        }

        // A fresh month adapter is attached on every bind, even when the list is hidden behind the
        // note.
        headerViewHolder.nestedAdapter = new StatementMonthAdapter( item.type,item.year,activity);
        headerViewHolder.recyclerView.setAdapter(headerViewHolder.nestedAdapter);
    }

    @Override
    public int getItemViewType(int position) {
        // The single view type; it must match the check in onCreateViewHolder and the cast in
        // onBindViewHolder.
        return 3;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }

        return 0;
    }
}
