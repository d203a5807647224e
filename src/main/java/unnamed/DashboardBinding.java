/*
 * Data-binding holder for a dashboard screen with buttons, a header, icon rows, several tables,
 * two lists, two progress bars and four included child bindings. The constructor receives the
 * layout's views by position and keeps only a subset, often under a field name unrelated to its
 * parameter name, so the assignments in the constructor body are the only guide to which view each
 * field holds. Parameters that are not assigned are simply dropped.
 */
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

public abstract class DashboardBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button backButton;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * includedContent, includedList, summaryIncluded and includedFooter are included layouts with their
   * own bindings, each registered as a child in the constructor.
   */
  @NonNull
  public final MainContentBinding includedContent;

  @NonNull
  public final ImageView avatarImage;


  @NonNull
  public final InvDialogSpinnerBinding includedList;
  @NonNull
  public final ItemBinding summaryIncluded;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final ImageView iconSeven;

  @NonNull
  public final ImageView iconEight;

  @NonNull
  public final ImageView iconNine;

  @NonNull
  public final ImageView iconTen;

  @NonNull
  public final ImageView iconEleven;

  @NonNull
  public final ImageView iconTwelve;

  @NonNull
  public final ImageView iconThirteen;

  @NonNull
  public final ImageView iconFourteen;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final LinearLayout rowSix;

  @NonNull
  public final LinearLayout rowSeven;

  @NonNull
  public final LinearLayout rowEight;

  @NonNull
  public final ItemBinding includedFooter;

  @NonNull
  public final ProgressBar loadingLayout;

  @NonNull
  public final RecyclerView rvTableCell;

  @NonNull
  public final RecyclerView rvTableCellFiltered;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TableLayout tableMain;

  @NonNull
  public final ScrollView scrollTop;

  @NonNull
  public final ScrollView scrollBottom;

  @NonNull
  public final TableLayout tableOne;

  @NonNull
  public final TableLayout tableTwo;

  @NonNull
  public final TableLayout tableThree;

  @NonNull
  public final TableLayout tableFour;

  @NonNull
  public final ProgressBar secondaryBar;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are positional: fifteen ImageViews and many LinearLayouts, TableLayouts and
   * TextViews share types, so passing two of one type in the wrong order still compiles but binds
   * the wrong view to a field.
   */
  public DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChange, Button btnPasswordChange, Button btnSetting, LinearLayout btnX,
      MainContentBinding mainContent, CardView LLUser, ImageView imgHead,
      InvDialogSpinnerBinding includeHead, ItemBinding includeprevious, ImageView imgbell,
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
    // The superclass takes the binding component, the root view and the local field count before
    // any field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    // The buttons map by position, not by name: btnChange becomes cancelButton, btnPasswordChange
    // becomes saveButton and btnSetting becomes backButton.
    this.cancelButton = btnChange;
    this.saveButton = btnPasswordChange;
    this.backButton = btnSetting;
    // headerLayout holds the LinearLayout passed as btnX.
    this.headerLayout = btnX;
    this.includedContent = mainContent;
    // Each included binding is stored in its field first and then registered, so
    // setContainedBinding receives the stored child.
    setContainedBinding(this.includedContent);
    // imgHead becomes avatarImage; the CardView LLUser is accepted but not kept.
    this.avatarImage = imgHead;
    this.includedList = includeHead;
    setContainedBinding(this.includedList);
    this.summaryIncluded = includeprevious;
    setContainedBinding(this.summaryIncluded);
    // The fourteen remaining ImageViews fill iconOne to iconFourteen in parameter order, from
    // imgbell through imgUser.
    this.iconOne = imgbell;
    this.iconTwo = imgbook;
    this.iconThree = imgcom;
    this.iconFour = imgdiv;
    this.iconFive = imghelp;
    this.iconSix = imginv;
    this.iconSeven = imglock;
    this.iconEight = imgmf;
    this.iconNine = imgotiv;
    this.iconTen = imgotsip;
    this.iconEleven = imgtran;
    this.iconTwelve = imgwith;
    this.iconThirteen = imgLogo;
    this.iconFourteen = imgUser;
    // Only eight LinearLayouts become rowOne to rowEight; LLLogo, linearBook, linearInv,
    // linearLock, linearMf, linearWith and linearTop are accepted but not stored.
    this.rowOne = linearButton;
    this.rowTwo = linearCenter;
    this.rowThree = linearHead;
    this.rowFour = linearNored;
    this.rowFive = linearNote;
    this.rowSix = linearRR;
    this.rowSeven = linearSupport;
    this.rowEight = linearTrans;
    this.includedFooter = portfolioFooter;
    setContainedBinding(this.includedFooter);
    // Two separate progress bars are kept: the parameter named ProgressBar becomes loadingLayout,
    // and loadingBar later becomes secondaryBar.
    this.loadingLayout = ProgressBar;
    // RecyclerViewFourth fills rvTableCell and RecyclerViewThird fills rvTableCellFiltered;
    // NestedScrollView1 is not kept.
    this.rvTableCell = RecyclerViewFourth;
    this.rvTableCellFiltered = RecyclerViewThird;
    // emptyState is the LinearLayout passed as norMessage.
    this.emptyState = norMessage;
    // ComPanyTable becomes tableMain, and MFTable, holdingTable, navTable and transactionTable
    // fill tableOne to tableFour; headerTable and SchemeTable are not kept.
    this.tableMain = ComPanyTable;
    // companyScroll and fundScroll become scrollTop and scrollBottom respectively.
    this.scrollTop = companyScroll;
    this.scrollBottom = fundScroll;
    this.tableOne = MFTable;
    this.tableTwo = holdingTable;
    this.tableThree = navTable;
    this.tableFour = transactionTable;
    this.secondaryBar = loadingBar;
    // txtInv is the only TextView kept; the other TextViews and the divider View are accepted but
    // not stored.
    this.titleText = txtInv;
  }
}
