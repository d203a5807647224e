package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor accepts many more views than it stores. LLUser, LLLogo, linearBook, linearInv,
 * linearLock, linearMf, linearWith, linearTop, NestedScrollView1, headerTable, SchemeTable,
 * divider and every text view except txtInv are dropped, so they can't be reached from this
 * binding.
 */
public abstract class DashboardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChange;

  @NonNull
  public final Button btnPasswordChange;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final LinearLayout btnX;

  /**
   * mainContent, includeHead, includeprevious and portfolioFooter are included layouts with their
   * own bindings, each registered as a child in the constructor.
   */
  @NonNull
  public final MainContentBinding mainContent;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final MFDashboardHeadingBinding includeHead;

  @NonNull
  public final ItemBinding includeprevious;

  @NonNull
  public final ImageView imgbell;

  @NonNull
  public final ImageView imgbook;

  @NonNull
  public final ImageView imgcom;

  @NonNull
  public final ImageView imgdiv;

  @NonNull
  public final ImageView imghelp;

  @NonNull
  public final ImageView imginv;

  @NonNull
  public final ImageView imglock;

  @NonNull
  public final ImageView imgmf;

  @NonNull
  public final ImageView imgotiv;

  @NonNull
  public final ImageView imgotsip;

  @NonNull
  public final ImageView imgtran;

  @NonNull
  public final ImageView imgwith;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final LinearLayout linearButton;

  @NonNull
  public final LinearLayout linearCenter;

  @NonNull
  public final LinearLayout linearHead;

  @NonNull
  public final LinearLayout linearNored;

  @NonNull
  public final LinearLayout linearNote;

  @NonNull
  public final LinearLayout linearRR;

  @NonNull
  public final LinearLayout linearSupport;

  @NonNull
  public final LinearLayout linearTrans;

  @NonNull
  public final ItemBinding portfolioFooter;

  /**
   * This field has the same name as its type. In an expression the name means the field, so static
   * ProgressBar members need the qualified class name.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final RecyclerView RecyclerViewFourth;

  @NonNull
  public final RecyclerView RecyclerViewThird;

  @NonNull
  public final LinearLayout norMessage;

  @NonNull
  public final TableLayout ComPanyTable;

  @NonNull
  public final ScrollView companyScroll;

  @NonNull
  public final ScrollView fundScroll;

  @NonNull
  public final TableLayout MFTable;

  @NonNull
  public final TableLayout holdingTable;

  @NonNull
  public final TableLayout navTable;

  @NonNull
  public final TableLayout transactionTable;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView txtInv;

  /**
   * Arguments are matched by position, so adding or reordering layout views shifts every later
   * argument. Views without a field here are still passed and then ignored.
   */
  public DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChange, Button btnPasswordChange, Button btnSetting, LinearLayout btnX,
      MainContentBinding mainContent, CardView LLUser, ImageView imgHead,
      MFDashboardHeadingBinding includeHead, ItemBinding includeprevious, ImageView imgbell,
      ImageView imgbook, ImageView imgcom, ImageView imgdiv, ImageView imghelp,
      ImageView imginv, ImageView imglock, ImageView imgmf, ImageView imgotiv,
      ImageView imgotsip, ImageView imgtran, ImageView imgwith, ImageView imgLogo,
      ImageView imgUser, LinearLayout linearButton, LinearLayout linearCenter,
      LinearLayout LLLogo, LinearLayout linearBook, LinearLayout linearHead,
      LinearLayout linearInv, LinearLayout linearNored, LinearLayout linearNote,
      LinearLayout linearRR, LinearLayout linearLock, LinearLayout linearMf,
      LinearLayout linearSupport, LinearLayout linearTrans, LinearLayout linearWith,
      LinearLayout linearTop, ItemBinding portfolioFooter, ProgressBar ProgressBar,
      RecyclerView RecyclerViewFourth, RecyclerView RecyclerViewThird,
      NestedScrollView NestedScrollView1, LinearLayout norMessage, TableLayout headerTable,
      TableLayout SchemeTable, TableLayout ComPanyTable, ScrollView companyScroll,
      ScrollView fundScroll, TableLayout MFTable, TableLayout holdingTable, TableLayout navTable,
      TableLayout transactionTable, ProgressBar loadingBar, View divider, TextView txtBell,
      TextView txtBook, TextView txtCom, TextView txtDiv, TextView txtHelp, TextView txtInv,
      TextView txtLock, TextView txtMf, TextView txtOtiv, TextView txtOtsip, TextView txtTran,
      TextView txtWith, TextView txtNote, TextView txtSupport, TextView txt, TextView txt1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChange = btnChange;
    this.btnPasswordChange = btnPasswordChange;
    this.btnSetting = btnSetting;
    this.btnX = btnX;
    this.mainContent = mainContent;
    // Registering each included binding as a child makes the parent's pending bindings cover it;
    // an included binding left unregistered would be updated apart from this one.
    setContainedBinding(this.mainContent);
    this.imgHead = imgHead;
    this.includeHead = includeHead;
    setContainedBinding(this.includeHead);
    this.includeprevious = includeprevious;
    setContainedBinding(this.includeprevious);
    this.imgbell = imgbell;
    this.imgbook = imgbook;
    this.imgcom = imgcom;
    this.imgdiv = imgdiv;
    this.imghelp = imghelp;
    this.imginv = imginv;
    this.imglock = imglock;
    this.imgmf = imgmf;
    this.imgotiv = imgotiv;
    this.imgotsip = imgotsip;
    this.imgtran = imgtran;
    this.imgwith = imgwith;
    this.imgLogo = imgLogo;
    this.imgUser = imgUser;
    this.linearButton = linearButton;
    this.linearCenter = linearCenter;
    this.linearHead = linearHead;
    this.linearNored = linearNored;
    this.linearNote = linearNote;
    this.linearRR = linearRR;
    this.linearSupport = linearSupport;
    this.linearTrans = linearTrans;
    this.portfolioFooter = portfolioFooter;
    setContainedBinding(this.portfolioFooter);
    this.ProgressBar = ProgressBar;
    this.RecyclerViewFourth = RecyclerViewFourth;
    this.RecyclerViewThird = RecyclerViewThird;
    this.norMessage = norMessage;
    this.ComPanyTable = ComPanyTable;
    this.companyScroll = companyScroll;
    this.fundScroll = fundScroll;
    this.MFTable = MFTable;
    this.holdingTable = holdingTable;
    this.navTable = navTable;
    this.transactionTable = transactionTable;
    this.loadingBar = loadingBar;
    this.txtInv = txtInv;
  }
}
