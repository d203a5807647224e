/*
 * Fills RecyclerView rows from a list of MobileFaqModel entries, each row showing an icon, a title
 * and a divider. onBindViewHolder picks the EN or BM fields from the session language code and
 * installs a click listener that runs openFaq between TraceHelper.beginClick and endClick. openFaq
 * starts its screen through startActivityForResult, so the constructor's context must be an
 * Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norraren.main.R;
import com.norraren.main.controller.ApplicationController;
import com.norraren.main.model.MobileFaqModel;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.view.activity.EPFOfficeActivity;
import com.norraren.main.view.activity.EpfOfficeHMS;

import java.util.ArrayList;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {

  /**
   * Serves as the Glide request context and is cast to Activity in openFaq, so any other Context
   * type makes a tap throw ClassCastException.
   */
  public Context context;
  /**
   * The constructor replaces this empty list with the caller's list by reference, so the caller's
   * later changes are seen on the next bind.
   */
  public ArrayList<MobileFaqModel> faqs = new ArrayList<>();

  public FaqAdapter(Context context, ArrayList<MobileFaqModel> faqs) {
    this.context = context;
    this.faqs = faqs;
  }

  @Override
  public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.more_drawer_item, parent, false);
    FaqViewHolder vh = new FaqViewHolder(v);
    return vh;
  }

  @Override
  public void onBindViewHolder(FaqViewHolder holder, int position) {
    MobileFaqModel faq = faqs.get(position);
    // Row 0 hides the divider; every other row shows it.
    if (position == 0) {
      FaqViewHolder.getDivider(holder).setVisibility(View.GONE);
    } else {
      FaqViewHolder.getDivider(holder).setVisibility(View.VISIBLE);
    }

    // Only the exact code "EN" selects the EN fields; any other value, including "en", uses the BM
    // fields.
    if (AppSessionManager.getLanguageCode().equals("EN")) {
      FaqViewHolder.getIconText(holder).setText(faq.getFaqENTitle());
      // An image value of "more" loads the bundled ic_viewmore drawable; any other value is handed
      // to Glide as the load source, with a placeholder shown meanwhile.
      if (faq.getFaqENImage().equals("more")) {
        Glide.with(context).load(R.drawable.ic_viewmore).centerCrop()
            .apply(RequestOptions.circleCropTransform()).into(FaqViewHolder.getIcon(holder));
      } else {
        Glide.with(context).load(faq.getFaqENImage()).centerCrop()
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_kwsp_placeholder)
            .into(FaqViewHolder.getIcon(holder));
      }
    } else {
      FaqViewHolder.getIconText(holder).setText(faq.getFaqBMTitle());
      if (faq.getFaqBMImage().equals("more")) {
        Glide.with(context).load(R.drawable.ic_viewmore).centerCrop()
            .apply(RequestOptions.circleCropTransform()).into(FaqViewHolder.getIcon(holder));
      } else {
        Glide.with(context).load(faq.getFaqBMImage()).centerCrop()
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_kwsp_placeholder)
            .into(FaqViewHolder.getIcon(holder));
      }
    }

    // Set on every bind so a recycled row carries its current position rather than the one it was
    // first bound to.
    FaqViewHolder.getIconText(holder).setTag(position);

    // The finally block makes endClick run even when openFaq throws.
    FaqViewHolder.getItemLayout(holder).setOnClickListener(v -> {
      TraceHelper.beginClick(v);
      try {
        openFaq(faq, v);
      } finally {
        TraceHelper.endClick();
      }
    });
  }

  private void openFaq(MobileFaqModel faq, View v) {
    Intent intent;
    // Either language's URL matching the marker routes to an office screen, whatever the current
    // language; gmsAvailable then picks between the two office activity classes.
    if (faq.getFaqENUrl().equals("EPFOFFICE") || faq.getFaqBMUrl().equals("EPFOFFICE")) {
      if(ApplicationController.gmsAvailable){
        intent = new Intent(context, EPFOfficeActivity.class);
      }else{
        intent = new Intent(context, EpfOfficeHMS.class);
      }

    } else {
      intent = new Intent(context, LazyWebViewActivity.class);
      if (AppSessionManager.getLanguageCode().equals("EN")) {
        intent.putExtra(LazyWebViewActivity.EXTRA_URL, faq.getFaqENUrl());
        intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, faq.getFaqENTitle());
      } else {
        intent.putExtra(LazyWebViewActivity.EXTRA_URL, faq.getFaqBMUrl());
        intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, faq.getFaqBMTitle());
      }
    }
    ((Activity)context).startActivityForResult(intent,118);
  }

  @Override
  public int getItemCount() {
    // A null list reports zero rows, so nothing is bound.
    return faqs == null ? 0 : faqs.size();
  }

  public static class FaqViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout itemLayout;
    public AppCompatImageView icon;
    public TextView iconText;
    public View divider;

    public FaqViewHolder(View v) {
      super(v);
      // Storing the holder as the row view's tag lets code that holds only the view get the holder
      // back.
      v.setTag(this);
      icon = v.findViewById(R.id.icon);
      iconText = v.findViewById(R.id.icon_text);
      itemLayout = v.findViewById(R.id.ll_item);
      divider = v.findViewById(R.id.line);
    }

    public static LinearLayout getItemLayout(FaqViewHolder holder) {
      return holder.itemLayout;
    }

    public static AppCompatImageView getIcon(FaqViewHolder holder) {
      return holder.icon;
    }

    public static TextView getIconText(FaqViewHolder holder) {
      return holder.iconText;
    }

    public static View getDivider(FaqViewHolder holder) {
      return holder.divider;
    }
  }
}
