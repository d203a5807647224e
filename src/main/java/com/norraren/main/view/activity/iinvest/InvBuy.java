/*
 * Runs a fund-buying cart screen. An FMI spinner and a fund spinner, filled from
 * AppState.ipdDetails and AppState.availableFunds, let the user add funds to the static cartList
 * shown in a RecyclerView. Every request goes through callAPI, and setData routes each parsed
 * reply by service name; several cases start the next call. On resume the chain runs
 * getMemberTacNo, getBuyStartupData and getFundCart. At checkout it runs checkAssessmentStatus,
 * getMemberTacNo, the risk check and saveBuyCart before opening InvCheckout. The flags
 * firstCallUponLanding, isAllowToClick, isFundDelete and isRefreshData decide which branch each
 * reply takes.
 */
package com.norraren.main.view.activity.iinvest;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.InvBuyCartModel;
import com.norraren.main.model.ProfileHeader;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.TextViewIcon;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AnalyticsHelper;
import unnamed.AppState;
import unnamed.BadgeUtils;
import unnamed.DataBindingUtil;
import unnamed.DialogHelper;
import unnamed.FormatUtils;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.InvBuyCartAdapter;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import unnamed.RecyclerTouchListener;
import androidx.core.content.res.ResourcesCompat;
import unnamed.ScreenIds;
import unnamed.ScrollableLayoutBinding;
import unnamed.TextFormatter;

public class InvBuy extends BaseContext
{
	/**
	 * Static so the static countTotalInvAmount can reach the checkout card. It is assigned in each
	 * onCreate, so it points at the most recently created layout.
	 */
	public static ScrollableLayoutBinding mDataBinding;
	public JsonRequestHelper jsonHelper = null;
	public RecyclerView buyRecyclerview;
	public static final String TAG = "InvBuy";
	/**
	 * Static cart contents shared with countTotalInvAmount. It is replaced by a new list in
	 * onCreate and on every getFundCart reply, and fundInfoData replies only append to it.
	 */
	public static List<InvBuyCartModel> cartList;
	public InvBuyCartAdapter recyclerviewAdapter;
	public boolean invHeaderExpand = true;
	public boolean enableSearch = true;
	public AppCompatSpinner fundSpinner, fmiSpinner;
	public AlertDialog alert;
	public TextView checkoutAmount;
	/**
	 * Cart size from the last countTotalInvAmount. onCreateOptionsMenu uses it for the first
	 * badge, and the cart menu item opens checkout only when it is positive.
	 */
	public static int badgeCount;
	/**
	 * Menu kept from onCreateOptionsMenu. countTotalInvAmount reads its cart item directly, so it
	 * must be set before that method runs.
	 */
	public static Menu badgeMenu;
	public ProgressBar progressBar;
	/**
	 * Eligibility balance from getBuyStartupData. It caps the cart total in countTotalInvAmount
	 * and is the checkout limit for the two special scheme codes.
	 */
	public static BigDecimal availableInvAmount = new BigDecimal("0");
	/**
	 * Cart total last written by countTotalInvAmount. The checkout button compares it against the
	 * limit.
	 */
	public static BigDecimal totalBuyCartAmount = new BigDecimal("0");
	/**
	 * Set true by both launchers' callbacks and false by onActivityResult. While false, the next
	 * refreshData only sets it back to true and skips the reload.
	 */
	public static boolean isRefreshData = true;
	/**
	 * True while the dialog from setErrorDialog is open; its OK button resets it.
	 */
	public static boolean isDialogShowing = false;
	/**
	 * Comma-joined fund ids of the cart, built when checkout is pressed. The mobile-number step
	 * later sends it as epfFundCodes with the risk check.
	 */
	public StringBuilder buyCartFundCodeBuilder;
	public CardView cvCheckout;
	public RecyclerTouchListener touchListener;
	public JsonRequestHelper jsonHelperQuestion = new JsonRequestHelper(TAG);
	public final String STATE = "STATE";
	/**
	 * Full FMI list with the placeholder. fmiList points either at it or at the filtered copy
	 * built by setFMIshortOrFullList.
	 */
	public List<FMIlist> originalFmiList = new ArrayList<>();
	public List<FMIlist> fmiList = new ArrayList<>();
	public ArrayList<Fundlist> fundList = new ArrayList<>();
	public ArrayList<Fundlist> filteredfundList = new ArrayList<>();
	/**
	 * Fund codes taken from the launching intent. getFundCart fetches those not yet in the cart,
	 * and pressing checkout empties this list.
	 */
	public ArrayList<FundCode> fundCode = new ArrayList<>();
	public String fundCodeFromFundInfo = "";
	public boolean showAddWatchlist = true;
	/**
	 * Fund ids already in the cart. Both fund-spinner fillers skip these, so the same fund cannot
	 * be picked twice.
	 */
	public ArrayList<String> selectedFund = new ArrayList<>();
	/**
	 * One FMI id per cart item, so an id repeats when several funds share an FMI. filterIPDSpinner
	 * counts its distinct values.
	 */
	public ArrayList<String> selectedFMIList = new ArrayList<>();
	/**
	 * FMI id of the current FMI spinner choice; empty when the placeholder is chosen.
	 */
	public String selectedIPDid = "";
	/**
	 * Set from the eligibility value 'initial' for ordinary schemes; it is their checkout limit.
	 */
	public BigDecimal eligibleInvAmount = new BigDecimal("0");
	/**
	 * A balance below this makes getBuyStartupData show the insufficient-amount dialog.
	 */
	public BigDecimal minInvAmount = new BigDecimal("1000");
	/**
	 * Set before the saveBuyCart that follows a swipe delete. Its reply then only clears the flag
	 * instead of opening checkout.
	 */
	public boolean isFundDelete = false;
	/**
	 * True from each refresh until the first getMemberTacNo or saveTacNoIntoDb reply starts
	 * getBuyStartupData. After that, those replies lead to the risk check instead. Several dialogs
	 * leave the screen only while it is still true.
	 */
	public boolean firstCallUponLanding = true;
	/**
	 * Cleared by every callAPI and set true only when a reply reaches the processor. Checkout and
	 * the cart menu item therefore ignore taps while a call is running and before the first reply.
	 */
	public boolean isAllowToClick = false;

	/**
	 * Sets isRefreshData whatever the result code; the empty switch selects nothing.
	 */
	public ActivityResultLauncher<Intent> checkoutResultLauncher = registerForActivityResult(
		new ActivityResultContracts.StartActivityForResult(), (result) ->
		{
			isRefreshData = true;
			switch (result.getResultCode())
			{
			}
		});
	/**
	 * Sets isRefreshData on return from the assessment form; RESULT_OK adds nothing further.
	 */
	public ActivityResultLauncher<Intent> saRetakeLauncher = registerForActivityResult(
		new ActivityResultContracts.StartActivityForResult(), (result) ->
		{
			isRefreshData = true;
			switch (result.getResultCode())
			{
				case RESULT_OK:
					break;
			}
		});

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The binding is stored in the static field used later for the account details and the
		// checkout card; other views are found by id.
		mDataBinding = DataBindingUtil.setContentView(this, R.layout.inv_buy);
		AnalyticsHelper.logScreenView(ScreenIds.INV_BUY);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView tbTitle = (TextView) toolbar.findViewById(R.id.tb_title);
		TextView tbDescription = (TextView) toolbar.findViewById(R.id.tb_description);

		buyRecyclerview = (RecyclerView) findViewById(R.id.buyRecyclerview);
		recyclerviewAdapter = new InvBuyCartAdapter(this);

		setSupportActionBar(toolbar);
		if (null != getSupportActionBar())
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("");
		}
		tbTitle.setText(R.string.invBuyTitle);
		tbDescription.setText(R.string.invBuyDesc);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// A fresh empty cart is bound to the adapter before any server data arrives; the
		// getFundCart reply replaces it.
		cartList = new ArrayList<>();

		Intent i = getIntent();
		// The fundCode extra may hold several codes separated by commas, e.g. 'F1, F2' becomes F1
		// and F2 once whitespace is stripped. showAddWatchlist is read only when that extra
		// exists.
		if (i.hasExtra("fundCode"))
		{
			fundCodeFromFundInfo = i.getStringExtra("fundCode");
			showAddWatchlist = i.getBooleanExtra("showAddWatchlist", true);
		}

		if (!fundCodeFromFundInfo.equals(""))
		{
			String[] fundCodeArr = fundCodeFromFundInfo.split(",");

			for (String code : fundCodeArr)
			{
				String epfFundCode = code.replaceAll("\\s", "");//remove spaces if any

				fundCode.add(new FundCode(epfFundCode));
			}

		}

		//note msg
		LinearLayout llNote = (LinearLayout) findViewById(R.id.notes);
		TextView note = (TextView) llNote.findViewById(R.id.tvNoteMsg);
		note.setText(R.string.invBuyNote);

		LinearLayout llaccbal = (LinearLayout) findViewById(R.id.titleAccDetails);
		TextView accBal = (TextView) llaccbal.findViewById(R.id.tv_title);
		accBal.setText(R.string.invBuyAccDetails);

		LinearLayout llfmi = (LinearLayout) findViewById(R.id.titleFMI);
		TextView fmiTitle = (TextView) llfmi.findViewById(R.id.tv_title);
		fmiTitle.setText(R.string.invBuyFMItitle);

		LinearLayout llfunds = (LinearLayout) findViewById(R.id.titleFunds);
		TextView fundsTitle = (TextView) llfunds.findViewById(R.id.tv_title);
		fundsTitle.setText(R.string.invBuyFundstitle);

		LinearLayout ll = (LinearLayout) findViewById(R.id.titleCart);
		TextView title = (TextView) ll.findViewById(R.id.tv_title);
		TextView desc = (TextView) ll.findViewById(R.id.tv_desc);
		title.setText(R.string.invBuyCart);
		desc.setText(R.string.invBuyCartDesc);
		desc.setVisibility(View.VISIBLE);

		// invDetails
		View v = (CardView) findViewById(R.id.invDetails);
		RelativeLayout mRlParent = (RelativeLayout) v.findViewById(R.id.expandHeader);
		LinearLayout mLlExpand = (LinearLayout) v.findViewById(R.id.expandSub);
		TextViewIcon arrow = (TextViewIcon) v.findViewById(R.id.arrow);
		TextView tvAccType = (TextView) v.findViewById(R.id.tv_AccType);

		// The account type label follows the profile's shariah flag; with no profile loaded it
		// keeps its layout text.
		ProfileHeader profile = AppState.profileHeader;
		if (profile != null)
		{
			if (profile.shariahFlag)
				tvAccType.setText(R.string.invBuyCartShariah);
			else
				tvAccType.setText(R.string.invBuyCartConventional);
		}

		CardView cvFmi = (CardView) findViewById(R.id.fmiSpinner);
		fmiSpinner = (AppCompatSpinner) cvFmi.findViewById(R.id.spinner);

		CardView cvFund = (CardView) findViewById(R.id.fundSpinner);
		fundSpinner = (AppCompatSpinner) cvFund.findViewById(R.id.spinner);

		CardView cvAmount = (CardView) findViewById(R.id.checkout);
		this.cvCheckout = cvAmount;
		checkoutAmount = (TextView) cvAmount.findViewById(R.id.checkoutAmount);

		Button btnCheckout = (Button) cvAmount.findViewById(R.id.btnCheckout);
		// Checkout starts disabled; countTotalInvAmount enables it once the cart passes all its
		// checks.
		btnCheckout.setEnabled(false);

		// The details start expanded, matching invHeaderExpand being true. Each header tap flips
		// the visibility, the flag and the arrow together.
		mLlExpand.setVisibility(View.VISIBLE);
		mRlParent.setOnClickListener((view) ->
		{
			try
			{
				if (invHeaderExpand)
				{
					mLlExpand.setVisibility(View.GONE);
					invHeaderExpand = false;
					TextFormatter.setArrowExpanded(false, arrow);

				}
				else
				{
					mLlExpand.setVisibility(View.VISIBLE);
					invHeaderExpand = true;
					TextFormatter.setArrowExpanded(true, arrow);
				}

			} catch (Exception ex)
			{
			}
		});

		recyclerviewAdapter.setCartItems(cartList, showAddWatchlist);
		buyRecyclerview.setAdapter(recyclerviewAdapter);

		buyRecyclerview.setNestedScrollingEnabled(false);

		// The row-click callbacks are empty, so only the swipe to the delete view changes the
		// cart.
		touchListener = new RecyclerTouchListener(this, buyRecyclerview);
		touchListener.setRowTouchCallback(new RecyclerTouchListener.RowTouchCallback()
		{
			@Override
			public void onIndependentViewClicked(int independentViewID, int position)
			{
			}

			@Override
			public void onRowClicked(int position)
			{
			}
		});

		touchListener.setSwipeViews(R.id.rlDelete);
		touchListener.setSwipeListener(R.id.cvBuyCartForeground, R.id.cvBuyCartBackground, (isDeleted, position) ->
		{
			// Acts only when the swipe callback reports the delete view's id.
			if (isDeleted == R.id.rlDelete)
			{
				// Update the selection lists before filterIPDSpinner, which counts distinct FMIs
				// from selectedFMIList. ArrayList.remove(Object) drops only the first match.
				// The item leaves cartList before filterIPDSpinner and filterSelectedFunds run, so
				// their 8-fund limits see the new size.
				InvBuyCartModel removedItem = cartList.remove(position);
				selectedFund.remove(removedItem.getFundId());
				selectedFMIList.remove(removedItem.getIpdId());
				// reset spinner
				filterIPDSpinner();

				filterSelectedFunds();

				// A deleted fund also leaves the intent's code list, so a later getFundCart reply
				// does not fetch it again.
				if (fundCode.size() > 0)
				{
					for (int iter = 0; iter < fundCode.size(); iter++)
					{
						if (fundCode.get(iter).getFundId().equals(removedItem.getFundId()))
						{
							fundCode.remove(iter);
						}
					}
				}

				// The adapter gets the shortened list, and the total and badge are recounted
				// before the save request goes out.
				recyclerviewAdapter.setCartItems(cartList, showAddWatchlist);
				countTotalInvAmount();
				isFundDelete = true; // save buy cart will called and tag as true to prevent relaunch checkoutResultLauncher
				saveBuyCart();
			}
		});

		buyRecyclerview.addOnItemTouchListener(touchListener);
		// Touching the list hides the soft keyboard and clears focus. It returns false so
		// scrolling and swipes still receive the event.
		buyRecyclerview.setOnTouchListener((v1, event) ->
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (Objects.requireNonNull(imm).isAcceptingText())
			{
				imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
				v1.clearFocus();
			}
			return false;
		});

		btnCheckout.setOnClickListener((view) ->
		{
			// Ignored while a request is running or before the first reply, because callAPI clears
			// isAllowToClick.
			if (isAllowToClick)
			{
				// Builds ids in cart order, e.g. 'F1,F2,F3', with no comma before the first.
				buyCartFundCodeBuilder = new StringBuilder();

				for (int iter = 0; iter < cartList.size(); iter++)
				{
					if (iter == 0)
						buyCartFundCodeBuilder.append(cartList.get(iter).getFundId());
					else
						buyCartFundCodeBuilder.append(",").append(cartList.get(iter).getFundId());
				}

				// schemeCode holds the scheme code from getBuyStartupData. For these two codes
				// the limit is the available balance, otherwise the eligible amount. A total above
				// the limit stops here, with no request sent.
				if (AppState.schemeCode != null && (AppState.schemeCode.equals("AGE55EMIS") || AppState.schemeCode.equals("AGE60EMIS")))
				{
					// Example: a total of 5000 against an available balance of 4000 compares as
					// greater, so the notice shows and no assessment call is made.
					if (totalBuyCartAmount.compareTo(availableInvAmount) > 0)
					{
						showBasicDialog(getResources().getString(R.string.invHomeSANoticeTitle), getResources().getString(R.string.invBuyExceedEliAmtDesc), false);
						return;
					}
				}
				else
				{
					if (totalBuyCartAmount.compareTo(eligibleInvAmount) > 0)
					{
						showBasicDialog(getResources().getString(R.string.invHomeSANoticeTitle), getResources().getString(R.string.invBuyExceedEliAmtDesc), false);
						return;
					}
				}

				// check for SA
				try
				{
					// Starts the checkout chain. The assessment reply leads to getMemberTacNo,
					// which, with firstCallUponLanding already false, goes on to the risk check
					// and then saveBuyCart.
					callAPI("checkAssessmentStatus", new JSONObject());
				} catch (Exception e)
				{
				}

				// close bundle
				if (fundCode.size() > 0)
				{
					fundCode = new ArrayList<>();
				}
			}
		});

		mDataBinding.scrollView.setNestedScrollingEnabled(false);
		// Like the list's listener, this hides an open keyboard and returns false so the scroll
		// view still handles the touch.
		mDataBinding.scrollView.setOnTouchListener((v12, event) ->
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (Objects.requireNonNull(imm).isAcceptingText())
			{ // verify if the soft keyboard is open
				imm.hideSoftInputFromWindow(v12.getWindowToken(), 0);
			}
			return false;
		});

		// init jsonhelper for get data from API
		jsonHelper = new JsonRequestHelper(TAG);

		// fetch FMI list
		try
		{
			// Keys of AppState.ipdDetails are FMI ids and its values are labels. The placeholder has
			// an empty key, which the spinner listener treats as no FMI chosen.
			Iterator<String> s = AppState.ipdDetails.keys();
			String key = "";
			fmiList.add(new FMIlist("", getResources().getString(R.string.invBuyPleaseSelectFMI)));
			while (s.hasNext())
			{
				try
				{
					key = s.next();
					Object label = AppState.ipdDetails.get(key);
					fmiList.add(new FMIlist(key, label.toString()));
				} catch (JSONException ignored)
				{
				}
			}
			// originalFmiList becomes the same list object as fmiList, so the sort below also
			// orders the original.
			originalFmiList = fmiList;
		} catch (Exception e)
		{
		}

		if (fmiList.size() > 0)
		{
			Collections.sort(fmiList, (fmilist, fmilist1) -> String.CASE_INSENSITIVE_ORDER.compare(fmilist.getFmiValue(), fmilist1.getFmiValue()));

			ArrayAdapter<FMIlist> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.inv_spinner_style, fmiList);
			spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
			fmiSpinner.setAdapter(spinnerArrayAdapter);
			fmiSpinner.setVisibility(View.VISIBLE);
		}

		fmiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id)
			{
				// pos indexes fmiList. setFMIshortOrFullList swaps that list and the adapter
				// together, so positions stay in step.
				selectedIPDid = fmiList.get(pos).getFmiKey();

				// Choosing the placeholder empties the fund spinner, so no fund can be chosen
				// without an FMI.
				if (selectedIPDid.isEmpty())
				{
					fundList.clear();
					ArrayAdapter<Fundlist> spinnerArrayAdapter = new ArrayAdapter<>(InvBuy.this, R.layout.inv_spinner_style, fundList);
					spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
					fundSpinner.setAdapter(spinnerArrayAdapter);
					return;
				}

				// Funds come from AppState.availableFunds under the FMI id. Funds already in the
				// cart are left out so none is added twice. If the FMI is absent from
				// availableFunds, the fund spinner keeps its previous contents.
				if (AppState.availableFunds.has(selectedIPDid))
				{
					fundList.clear();
					fundList.add(new Fundlist("", getResources().getString(R.string.invBuyPleaseSelectFund)));
					String fundId = "";
					Iterator<String> k = Objects.requireNonNull(AppState.availableFunds.optJSONObject(selectedIPDid)).keys();
					while (k.hasNext())
					{
						try
						{
							fundId = k.next();
							Object label = Objects.requireNonNull(AppState.availableFunds.optJSONObject(selectedIPDid)).get(fundId);

							if (!selectedFund.contains(fundId))
							{
								fundList.add(new Fundlist(fundId, label.toString()));
							}
						} catch (JSONException ignored)
						{
						}
					}
					if (fundList.size() > 0)
					{
						Collections.sort(fundList, (fundlist, fundlist1) -> String.CASE_INSENSITIVE_ORDER.compare(fundlist.getFundName(), fundlist1.getFundName()));

						ArrayAdapter<Fundlist> spinnerArrayAdapter = new ArrayAdapter<>(InvBuy.this, R.layout.inv_spinner_style, fundList);
						spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
						fundSpinner.setAdapter(spinnerArrayAdapter);
						fundSpinner.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{

			}
		});

		fundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id)
			{
				// A cart larger than 8 ignores the selection; filterSelectedFunds already disables
				// this spinner from 8 items.
				if (cartList.size() > 8)
				{
					return;    // do not proceed here
				}
				String fundIdCode = fundList.get(pos).getFundId();

				// The placeholder has an empty id and sends nothing.
				if (!fundIdCode.isEmpty())
				{
					try
					{
						// If the chosen FMI may not share the cart with an FMI already in it, a
						// notice shows and the fund is not fetched.
						boolean checkCoexist = checkRHBcoexist(selectedIPDid);
						if (checkCoexist)
						{
							showBasicDialog(getResources().getString(R.string.invHomeSANoticeTitle), getResources().getString(R.string.invBuyRHBCoexistMsg), false);
						}
						else
						{
							JSONObject objx = new JSONObject();
							objx.put("epfFundCodes", fundIdCode);
							// The fundInfoData reply appends this fund with an empty amount and
							// refilters both spinners.
							callAPI("fundInfoData", objx);
						}
					} catch (Exception e)
					{
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{

			}
		});

		// The checkout card is hidden while the soft keyboard is shown and shown again when it
		// closes.
		KeyboardUtils.setOnKeyboardVisibilityListener(this, (isKeyboardShown) -> {
			try
			{
				if (isKeyboardShown)
				{
					cvCheckout.setVisibility(View.GONE);
				}
				else
				{
					cvCheckout.setVisibility(View.VISIBLE);
				}

			} catch (Exception ignored)
			{
			}
		});
	}

	/**
	 * Posts one service call to the single service endpoint, adding the service name to obj, or to
	 * a new object when obj is null. JSONObject.put returns the same object, so the caller's obj
	 * also gains the 'service' key. The progress bar stays visible until a reply or an error. Only
	 * a processed reply re-enables clicks, and setData's exceptions are swallowed.
	 */
	private void callAPI(String service, final JSONObject obj)
	{
		try
		{
			isAllowToClick = false; // avoid click double event while service is running
			JSONObject jsonData = new JSONObject();
			if (null != obj)
			{
				jsonData = obj.put("service", service);
			}
			else
			{
				jsonData.put("service", service);
			}

			progressBar.setVisibility(View.VISIBLE);

			jsonHelper.postRequest("/m2/s/postEmisService",
				jsonData,
				new ApiErrorListener()
				{
					@Override
					public void onFinishProcess(boolean success)
					{

					}

					@Override
					public void onErrorRequest(final String ttl, final String msg)
					{
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onErrorResponse(JSONObject mObj)
					{
						progressBar.setVisibility(View.GONE);
					}
				},
				new ApiResponseProcessor()
				{
					@Override
					public void process(boolean cached, final JSONObject mObj, ApiErrorListener listener)
					{
						progressBar.setVisibility(View.GONE);
						isAllowToClick = true; // allow click

						// A cached reply only stops the progress bar. setData runs for fresh,
						// non-null replies only, so no follow-up call starts from a cache hit.
						if (!cached && mObj != null)
						{
							try
							{
								setData(service, mObj);
							} catch (Exception es)
							{
							}
						}
					}
				});
		} catch (Exception e)
		{
		}
	}

	/**
	 * Each case reads the first element of the reply's 'lis' array and usually its 'dtl' part. It
	 * updates views or cart state and may start the next call through callAPI.
	 * Objects.requireNonNull throws on a missing part; the processor's catch absorbs that, so the
	 * rest of that reply is dropped.
	 */
	private void setData(String service, JSONObject mObj)
	{
		switch (service)
		{
			// Fills the account details card, stores the scheme code, checks the buy period and
			// then loads the cart.
			case "getBuyStartupData":
				JSONObject json;
				JSONArray lis = Objects.requireNonNull(mObj.optJSONArray("lis"));
				json = lis.optJSONObject(0);

				// With no dtl the whole case is skipped, so neither the details nor the cart load.
				JSONObject tempJson = json.optJSONObject("dtl");

				if (tempJson != null)
				{
					JSONObject tempObj = tempJson.optJSONObject("buyEligibilityModel");
					JSONObject eligibility = Objects.requireNonNull(tempObj).optJSONObject("eligibility");
					JSONObject misPeriod = tempObj.optJSONObject("misPeriod");

					JSONObject schemeObj = tempObj.optJSONObject("scheme");
					// Null when the scheme object is missing. The checks on schemeCode test for
					// null first.
					String schemeCode = schemeObj != null ? schemeObj.optString("code", "") : null;
					AppState.schemeCode = schemeCode; // save temporary

					BigDecimal utilisationAmt = new BigDecimal("0.0");
					double utilisationBase;
					MathContext mc = MathContext.UNLIMITED;

					// For the two special scheme codes the eligible and transfer rows are hidden
					// and both dates show '-'. Utilisation is amount minus balance over amount,
					// e.g. amount 8000 and balance 2000 give 6000 / 8000, which is 75%.
					if (AppState.schemeCode != null && (AppState.schemeCode.equals("AGE55EMIS") || AppState.schemeCode.equals("AGE60EMIS")))
					{
						// hide tooltips item
						mDataBinding.accDetails.eligibleAmtLayout.setVisibility(View.GONE);
						mDataBinding.accDetails.transferAmtLayout.setVisibility(View.GONE);
						mDataBinding.accDetails.validStartDate.setText("-");
						mDataBinding.accDetails.validEndDate.setText("-");

						JSONObject eligibilityObj = eligibility;
						BigDecimal eligibleAmount = BigDecimal.valueOf(Objects.requireNonNull(eligibilityObj).optDouble("amount", 0));
						BigDecimal eligibleBalance = BigDecimal.valueOf(eligibilityObj.optDouble("balance", 0));
						eligibleInvAmount.subtract(eligibleBalance, mc);
						utilisationAmt = BigDecimal.valueOf(eligibleAmount.doubleValue() - eligibleBalance.doubleValue());
						utilisationBase = eligibleAmount.doubleValue();
					}
					else
					{
						JSONObject eligibilityObj = eligibility;
						// Ordinary schemes: the eligible amount is 'initial', the transfer amount
						// is initial minus balance, and utilisation is transfer over initial. For
						// example, 10000 and 2500 give 7500 and 75.00%.
						eligibleInvAmount = BigDecimal.valueOf(Objects.requireNonNull(eligibilityObj).optDouble("initial", 0));
						mDataBinding.accDetails.eligibleAmt.setText(FormatUtils.formatRmAmount(eligibleInvAmount.doubleValue()));
						mDataBinding.accDetails.eligibleAmtLabel.setText(DialogHelper.buildLinkSpannable(getResources().getString(R.string.invBuyInvEliAmt)));
						DialogHelper.bindInvestmentInfoDialog(mDataBinding.accDetails.eligibleAmtLabel, InvBuy.this, getResources()
								.getString(R.string.invBuyInvEliAmtTooltips), getResources().getString(R.string.invBuyInvEliAmt));

						BigDecimal eligibleBalance = BigDecimal.valueOf(eligibilityObj.optDouble("balance", 0));
						BigDecimal transferAmt = eligibleInvAmount.subtract(eligibleBalance, mc);
						mDataBinding.accDetails.transferAmt.setText(FormatUtils.formatRmAmount(transferAmt.doubleValue()));
						mDataBinding.accDetails.transferAmtLabel.setText(DialogHelper.buildLinkSpannable(getResources().getString(R.string.invBuyInvAmtTransfer)));
						DialogHelper.bindInvestmentInfoDialog(mDataBinding.accDetails.transferAmtLabel, InvBuy.this, getResources()
								.getString(R.string.invBuyInvAmtTransferTooltips), getResources().getString(R.string.invBuyInvAmtTransfer));

						mDataBinding.accDetails.validStartDate.setText(FormatUtils.formatDateLongMillis(Long.valueOf(Objects.requireNonNull(misPeriod).optLong("startDate", 0L))));
						mDataBinding.accDetails.validEndDate.setText(FormatUtils.formatDateLongMillis(Long.valueOf(misPeriod.optLong("endDate", 0L))));
						utilisationAmt = transferAmt;
						utilisationBase = eligibleInvAmount.doubleValue();
					}

					// utilisation as a percentage of the base amount
					double utilisationPercentage = utilisationAmt.doubleValue() / utilisationBase * 100;

					JSONObject balanceObj = eligibility;
					// Every scheme uses the eligibility balance as its available amount. Below
					// minInvAmount (1000) the insufficient dialog appears and its OK leaves the
					// screen, but the code after it still runs.
					availableInvAmount = BigDecimal.valueOf(Objects.requireNonNull(balanceObj).optDouble("balance", 0));

					if (availableInvAmount.compareTo(minInvAmount) < 0)
					{
						showInsufficientAmtDialog(getResources().getString(R.string.invBuyInsufficientAmt));
					}

					mDataBinding.accDetails.availableAmt.setText(FormatUtils.formatRmAmount(availableInvAmount.doubleValue()));
					mDataBinding.accDetails.availableAmtLabel.setText(DialogHelper.buildLinkSpannable(getResources().getString(R.string.invBuyInvAvailableAmt)));
					DialogHelper.bindInvestmentInfoDialog(mDataBinding.accDetails.availableAmtLabel, InvBuy.this, getResources()
							.getString(R.string.invBuyInvAvailableAmtTooltips), getResources().getString(R.string.invBuyInvAvailableAmt));

					mDataBinding.accDetails.validPeriodLabel.setText(DialogHelper.buildLinkSpannable(getResources().getString(R.string.invBuyInvValidPeriod)));
					DialogHelper.bindInvestmentInfoDialog(mDataBinding.accDetails.validPeriodLabel, InvBuy.this, getResources()
							.getString(R.string.invBuyInvValidPeriodTooltips), getResources().getString(R.string.invBuyInvValidPeriod));

					// Outside the buy period, the first two entries of 'data' supply two time
					// windows for the dialog. The case then returns before the rate is shown and
					// before getFundCart, so the cart stays empty.
					boolean isValid = tempJson.optBoolean("isValidBuyPeriod");

					if (!isValid)
					{
						JSONArray bypassPeriods = tempJson.optJSONArray("data");
						JSONObject firstPeriodObj = Objects.requireNonNull(bypassPeriods).optJSONObject(0);
						JSONObject secondPeriodObj = Objects.requireNonNull(bypassPeriods).optJSONObject(1);
						String startTime1 = FormatUtils.formatTime12h(Objects.requireNonNull(firstPeriodObj).optLong("startTime", 0L));
						String endTime1 = FormatUtils.formatTime12h(Objects.requireNonNull(firstPeriodObj).optLong("endTime", 0L));
						String startTime2 = FormatUtils.formatTime12h(Objects.requireNonNull(secondPeriodObj).optLong("startTime", 0L));
						String endTime2 = FormatUtils.formatTime12h(Objects.requireNonNull(secondPeriodObj).optLong("endTime", 0L));

						outOfOperationHourDialog(startTime1, endTime1, startTime2, endTime2);
						return;
					}

					// A zero base makes the double division give NaN or Infinity instead of
					// throwing, and %.2f prints that text.
					String text = String.format(Locale.getDefault(), "%.2f", utilisationPercentage) + "%"; // format 2 decimal places
					mDataBinding.accDetails.utilisationRate.setText(text);

					try
					{
						callAPI("getFundCart", new JSONObject());
					} catch (Exception e)
					{
					}
				}
				break;
			// Rebuilds the cart from the server. Each fund's amount is looked up by fund id in the
			// 'investmentAmount' object.
			case "getFundCart":
				cartList = new ArrayList<>();
				JSONObject jobj;
				JSONArray arr;
				arr = Objects.requireNonNull(mObj.optJSONArray("lis"));
				jobj = arr.optJSONObject(0);

				JSONObject x = Objects.requireNonNull(jobj).optJSONObject("dtl");
				JSONArray tempObj = Objects.requireNonNull(x).optJSONArray("fundsInfoData");
				JSONObject amountObj = Objects.requireNonNull(x).optJSONObject("investmentAmount");

				if (tempObj != null)
				{
					for (int iter = 0; iter < Objects.requireNonNull(tempObj).length(); iter++)
					{
						JSONObject jObj = tempObj.optJSONObject(iter);

						String ipdid = jObj.optString("ipdId");
						String fundCodeId = jObj.optString("fundInfoId"); //epf code
						// A fund with no entry in investmentAmount keeps 0 and enters the cart as
						// '0', not as an empty amount. An unparsable value is caught and also
						// leaves 0.
						BigDecimal x1 = new BigDecimal("0");

						Iterator<String> s = Objects.requireNonNull(amountObj).keys();
						String key = "";
						while (s.hasNext())
						{
							try
							{
								key = s.next();
								if (key.equals(fundCodeId))
								{
									String value = Objects.requireNonNull(amountObj).optString(key, "0");
									x1 = new BigDecimal(value);
								}
							} catch (Exception e)
							{
							}
						}

						String fundCodeName = jObj.optString("fundName", "");
						double mininitial = jObj.optDouble("minInitial", 0);
						double minsub = jObj.optDouble("minSubsequent", 0);
						String volatility = jObj.optString("lipperFundVolatility", "");
						String volatilityLevel = jObj.optString("lipperFundVolatilityLevel", "");
						String lipperConsistentReturn = jObj.optString("lipperConsistenceReturn", "");
						boolean hold = jObj.optBoolean("hold", false);
						boolean isWatchlisted = jObj.optBoolean("watchlist", false);

						InvBuyCartModel buycartModel = new InvBuyCartModel(ipdid, fundCodeId, fundCodeName, mininitial, minsub, volatility, volatilityLevel, lipperConsistentReturn, String.valueOf(x1), hold, isWatchlisted);
						cartList.add(buycartModel);
						// These two lists are only appended to here; refreshData resets them
						// before the chain that leads to this reply.
						selectedFund.add(fundCodeId);
						selectedFMIList.add(ipdid);
					}
				}
				recyclerviewAdapter.setCartItems(cartList, showAddWatchlist);
				// FMI filtering runs before the fund refilter, and both read the lists just
				// rebuilt.
				filterIPDSpinner();
				filterSelectedFunds();

				// Intent codes not yet in the cart are joined with ', ' and fetched in one
				// fundInfoData call. For example, codes A, B and C with B already in the cart give
				// 'A, C'.
				if (fundCode.size() > 0)
				{
					fundCodeFromFundInfo = "";

					for (int iter = 0; iter < fundCode.size(); iter++)
					{
						String code = fundCode.get(iter).getFundId();
						if (!selectedFund.contains(code))
						{
							if (!fundCodeFromFundInfo.isEmpty()) fundCodeFromFundInfo += ", ";
							fundCodeFromFundInfo += code;
						}
					}
					if (!fundCodeFromFundInfo.equals(""))
					{
						try
						{
							JSONObject objx = new JSONObject();
							objx.put("epfFundCodes", fundCodeFromFundInfo);
							callAPI("fundInfoData", objx);
						} catch (Exception e)
						{
						}
					}
				}
				countTotalInvAmount();
				break;
			// Appends every fund in the reply with an empty amount. countTotalInvAmount counts an
			// empty amount as invalid and saveBuyCart skips it until the user enters one.
			case "fundInfoData":
				JSONObject jsonObj;
				JSONArray fArr;
				fArr = Objects.requireNonNull(mObj.optJSONArray("lis"));
				jsonObj = fArr.optJSONObject(0);

				JSONArray arrb = jsonObj.optJSONArray("dtl");

				for (int iter = 0; iter < Objects.requireNonNull(arrb).length(); iter++)
				{
					JSONObject jObj = arrb.optJSONObject(iter);

					String ipdId = jObj.optString("ipdId");
					String fundCodeId = jObj.optString("fundInfoId"); //epf code
					String fundCodeName = jObj.optString("fundName", "");
					double mininitial = jObj.optDouble("minInitial", 0);
					double minsub = jObj.optDouble("minSubsequent", 0);
					String volatility = jObj.optString("lipperFundVolatility", "");
					String volatilityLevel = jObj.optString("lipperFundVolatilityLevel", "");
					String lipperConsistentReturn = jObj.optString("lipperConsistenceReturn", "");
					boolean hasHold = jObj.optBoolean("hold", false);
					boolean isWatchlisted = jObj.optBoolean("watchlist", false);

					InvBuyCartModel buycartModel = new InvBuyCartModel(ipdId, fundCodeId, fundCodeName, mininitial, minsub, volatility, volatilityLevel, lipperConsistentReturn, "", hasHold, isWatchlisted);
					cartList.add(buycartModel);
					selectedFund.add(fundCodeId);
					selectedFMIList.add(ipdId);
				}

				recyclerviewAdapter.setCartItems(cartList, showAddWatchlist);

				// update filter ipd and funds
				filterIPDSpinner();
				filterSelectedFunds();

				// count total inv amount
				countTotalInvAmount();
				break;
			// A reply with 'msg' shows that text in an error dialog and stops the chain. Otherwise
			// its dtl replaces AppState.assessmentStatus. A non-empty category continues to
			// getMemberTacNo; a null dtl or an empty category shows the assessment notice.
			case "checkAssessmentStatus":
				if (mObj.has("msg"))
					try
					{
						setErrorDialog(mObj.getString("msg"));
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				else
				{
					JSONArray arr1 = Objects.requireNonNull(mObj.optJSONArray("lis"));
					JSONObject jObj = arr1.optJSONObject(0);
					JSONObject tempVal = Objects.requireNonNull(jObj).optJSONObject("dtl");

					AppState.assessmentStatus = tempVal;

					if (tempVal != null)
					{
						String category = tempVal.optString("category", "");
						// has sa dont show
						if (!category.isEmpty())
						{
							callAPI("getMemberTacNo", null);

						}
						// does not have sa show dialog
						else
						{
							showSAdialog();
						}
					}
					else
					{
						showSAdialog();
					}
				}
				break;
			// An inactive mobile number shows a notice that leaves the screen only on first
			// landing. An active one with isShown set asks the user to confirm it; otherwise the
			// chain goes on at once.
			case "getMemberTacNo":
				JSONObject jObj;
				JSONArray tacList;
				tacList = Objects.requireNonNull(mObj.optJSONArray("lis"));
				jObj = tacList.optJSONObject(0);
				JSONObject tacObj = Objects.requireNonNull(jObj).optJSONObject("dtl");

				if (Objects.requireNonNull(tacObj).optBoolean("active"))
				{ // mobile number active
					if (!tacObj.optBoolean("isShown"))  // mobile number dont show warning message
					{
						try
						{
							if (firstCallUponLanding)
							{
								firstCallUponLanding = false;
								// Clearing firstCallUponLanding before the call makes the next
								// pass through this case, at checkout, take the risk-check branch.
								callAPI("getBuyStartupData", null);
							}
							else
							{
								JSONObject objx = new JSONObject();
								objx.put("epfFundCodes", buyCartFundCodeBuilder.toString());
								callAPI("checkLipperRiskClassification", objx);
							}
						} catch (Exception e)
						{
						}
					}
					else // mobile number dialog to continue or not
					{
						mobileNumberConfirmationDialog(tacObj);
					}
				}
				else
				{
					showBasicDialog(getResources().getString(R.string.invHomeSANoticeTitle), getResources()
						.getString(R.string.invBuyMobileNoInvalid), firstCallUponLanding);
				}
				break;
			// Reached after the user confirms the number; it continues with the same first-landing
			// branching as getMemberTacNo.
			case "saveTacNoIntoDb":
				JSONObject saveTacRow;
				JSONArray saveTacList;
				saveTacList = Objects.requireNonNull(mObj.optJSONArray("lis"));
				saveTacRow = saveTacList.optJSONObject(0);
				saveTacRow.optJSONObject("dtl");
				try
				{
					if (firstCallUponLanding)
					{
						firstCallUponLanding = false;
						callAPI("getBuyStartupData", null);
					}
					else
					{
						JSONObject objx = new JSONObject();
						objx.put("epfFundCodes", buyCartFundCodeBuilder.toString());
						callAPI("checkLipperRiskClassification", objx);
					}
				} catch (Exception e)
				{
				}
				break;
			// If profileLowerThanFund is set, a warning shows whose proceed button still saves;
			// otherwise the cart is saved at once. With a null dtl nothing further happens.
			case "checkLipperRiskClassification":
				JSONArray jArrLipper;
				JSONObject jObjLipper;
				jArrLipper = Objects.requireNonNull(mObj.optJSONArray("lis"));
				jObjLipper = jArrLipper.optJSONObject(0);
				JSONObject tmpVal = Objects.requireNonNull(jObjLipper).optJSONObject("dtl");

				if (tmpVal != null)
				{
					boolean profileLowerThanFund = tmpVal.optBoolean("profileLowerThanFund", false);
					if (!profileLowerThanFund)
					{
						saveBuyCart();
					}
					else
					{// show dialog warning
						showLipperStatus(tmpVal);
					}

				}

				break;
			case "saveBuyCart":
				JSONObject jsObj;
				JSONArray funds;
				funds = Objects.requireNonNull(mObj.optJSONArray("lis"));
				jsObj = funds.optJSONObject(0);
				JSONObject dtl = Objects.requireNonNull(jsObj).optJSONObject("dtl");
				// optString returns an empty string for an absent key, so code is null only when
				// dtl itself is missing.
				String code = dtl != null ? dtl.optString("result") : null;

				if (code != null)
				{
					if (isFundDelete)
					{
						isFundDelete = false;
					}
					else
					{
						Intent checkout = new Intent(InvBuy.this, InvCheckout.class);
						checkoutResultLauncher.launch(checkout);
					}
				}
				else
				{
					showBasicDialog(getResources().getString(R.string.invHomeSANoticeTitle), getResources()
						.getString(R.string.SomethingWrongTitle), false);
				}
				break;
		}
	}

	/**
	 * Sends the entered amounts as one string of the form {id:amount,...}. For example, F1 with
	 * 1500, F2 empty and F3 with 2000 give '{F1:1500,F3:2000}'. Funds without an amount are left
	 * out, and an empty cart sends '{}'. The reply goes to the saveBuyCart case of setData.
	 */
	private void saveBuyCart()
	{
		// get current item in the cart
		StringBuilder result = new StringBuilder();
		for (int iter = 0; iter < cartList.size(); iter++)
		{
			String amt = cartList.get(iter).getEnterAmount();

			if (!amt.isEmpty())
			{
				if (result.length() == 0)
				{
					result.append(cartList.get(iter).getFundId()).append(":").append(cartList.get(iter).getEnterAmount());
				}
				else
				{
					result.append(",").append(cartList.get(iter).getFundId()).append(":").append(cartList.get(iter).getEnterAmount());
				}

			}
		}

		String IPDresult = "{" + result + "}";

		try
		{
			JSONObject obj = new JSONObject();
			obj.put("investmentAmt", IPDresult);

			callAPI("saveBuyCart", obj);
		} catch (Exception e)
		{
		}
	}

	/**
	 * A non-cancelable notice that fills the two buy windows into the format string in the order
	 * start1, end1, start2, end2. OK dismisses it and leaves the screen.
	 */
	private void outOfOperationHourDialog(String startTime1, String endTime1, String startTime2, String endTime2)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.inv_custom_dialog, null);
		alertDialogBuilder.setView(view);
		alertDialogBuilder.setCancelable(false);

		TextView title = (TextView) view.findViewById(R.id.title);
		TextView message = (TextView) view.findViewById(R.id.message);
		TextView message2 = (TextView) view.findViewById(R.id.message2);
		message2.setVisibility(View.GONE);

		Button buttonNegative = (Button) view.findViewById(R.id.btnNegative);
		buttonNegative.setVisibility(View.GONE);
		Button buttonPositive = (Button) view.findViewById(R.id.btnPositive);

		String msg = String.format(getResources().getString(R.string.invBuyOutOfOperationHour), startTime1, endTime1, startTime2, endTime2);
		title.setText(R.string.invBuyOutOfOperationHourTitle);
		message.setText(msg);
		buttonPositive.setText(R.string.btnOk);

		final AlertDialog dialog = alertDialogBuilder.create();
		buttonPositive.setOnClickListener((v) ->
		{
			dialog.dismiss();
			onBackPressed();
		});

		dialog.show();
	}

	/**
	 * A non-cancelable notice with a single OK button, which also leaves the screen.
	 */
	private void showInsufficientAmtDialog(String msg)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.inv_custom_dialog, null);
		alertDialogBuilder.setView(view);
		alertDialogBuilder.setCancelable(false);

		TextView title = (TextView) view.findViewById(R.id.title);
		TextView message = (TextView) view.findViewById(R.id.message);

		TextView message2 = (TextView) view.findViewById(R.id.message2);
		message2.setVisibility(View.GONE);

		Button buttonNegative = (Button) view.findViewById(R.id.btnNegative);
		buttonNegative.setVisibility(View.GONE);
		Button buttonPositive = (Button) view.findViewById(R.id.btnPositive);

		title.setText(R.string.invBuyExceedEliAmtTitle);
		message.setText(msg);
		buttonPositive.setText(R.string.btnOk);

		final AlertDialog dialog = alertDialogBuilder.create();
		buttonPositive.setOnClickListener((ButtonOK) ->
		{
			dialog.dismiss();
			onBackPressed();
		});

		dialog.show();
	}

	/**
	 * No opens the invalid-number notice, whose OK always goes back. Yes sends saveTacNoIntoDb,
	 * whose reply resumes the chain. The dialog cannot be cancelled.
	 */
	private void mobileNumberConfirmationDialog(JSONObject content)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.inv_custom_dialog, null);
		alertDialogBuilder.setView(view);
		alertDialogBuilder.setCancelable(false);

		TextView title = (TextView) view.findViewById(R.id.title);
		TextView message = (TextView) view.findViewById(R.id.message);
		TextView message2 = (TextView) view.findViewById(R.id.message2);
		message2.setVisibility(View.GONE);

		Button buttonNegative = (Button) view.findViewById(R.id.btnNegative);
		Button buttonPositive = (Button) view.findViewById(R.id.btnPositive);

		// Joins the two string resources and the reply's 'tacNo' with single spaces; a missing
		// tacNo adds an empty string.
		String msg = getString(R.string.invBuyTACMessage) + " " + getString(R.string.invBuyTACMask) + " " + content.optString("tacNo");
		title.setText(R.string.invBuyTACTitle);
		message.setText(msg);
		buttonNegative.setText(R.string.invBuyTACBtnNo);
		buttonPositive.setText(R.string.invBuyTACBtnYes);

		final AlertDialog dialog = alertDialogBuilder.create();
		buttonNegative.setOnClickListener((v) ->
		{
			dialog.dismiss();
			showBasicDialog(getResources().getString(R.string.invHomeSANoticeTitle), getResources().getString(R.string.invBuyMobileNoInvalid), true);
		});
		buttonPositive.setOnClickListener((v) ->
		{
			dialog.dismiss();
			callAPI("saveTacNoIntoDb", null);
		});

		dialog.show();
	}

	/**
	 * Rebuilds the fund spinner for the current FMI: a placeholder plus that FMI's funds not yet
	 * in the cart, sorted case-insensitively by name. A non-empty selectedIPDid needs an object
	 * under that key in availableFunds, or requireNonNull throws. From 8 cart items the spinner is
	 * disabled and dimmed to half opacity.
	 */
	private void filterSelectedFunds()
	{
		fundList.clear();

		fundList.add(new Fundlist("", getResources().getString(R.string.invBuyPleaseSelectFund)));

		if (!selectedIPDid.isEmpty())
		{
			String fundId = "";
			Iterator<String> k = Objects.requireNonNull(AppState.availableFunds.optJSONObject(selectedIPDid)).keys();
			while (k.hasNext())
			{
				try
				{
					fundId = k.next();
					Object label = Objects.requireNonNull(AppState.availableFunds.optJSONObject(selectedIPDid)).get(fundId);

					if (!selectedFund.contains(fundId))
					{
						fundList.add(new Fundlist(fundId, label.toString()));
					}
				} catch (JSONException ignored)
				{
				}
			}
		}

		if (cartList.size() >= 8)
		{
			fundSpinner.setEnabled(false);
			fundSpinner.setAlpha(0.5f);
		}
		else
		{
			fundSpinner.setEnabled(true);
			fundSpinner.setAlpha(1.0f);
		}

		if (fundList.size() > 0)
		{
			Collections.sort(fundList, (fundlist, fundlist1) -> String.CASE_INSENSITIVE_ORDER.compare(fundlist.getFundName(), fundlist1.getFundName()));

			ArrayAdapter<Fundlist> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.inv_spinner_style, fundList);
			spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
			fundSpinner.setAdapter(spinnerArrayAdapter);
			fundSpinner.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Once the cart spans 5 or more distinct FMIs, only those FMIs stay selectable, and at 8 or
	 * more items the spinner is also disabled. Example: [A, A, B, C, D, E] has 5 distinct ids and
	 * 6 items, so the short list A to E shows and the spinner stays enabled. Below 5 distinct ids
	 * the full list returns.
	 */
	private void filterIPDSpinner()
	{
		Set<String> uniquefMiList = new HashSet<>(selectedFMIList);

		if (uniquefMiList.size() >= 5)
		{
			setFMIshortOrFullList(true);

			if (cartList.size() >= 8)
			{
				fmiSpinner.setEnabled(false);
				fmiSpinner.setAlpha(0.5f);
			}
			else
			{
				fmiSpinner.setEnabled(true);
				fmiSpinner.setAlpha(1.0f);
			}
		}
		else
		{
			setFMIshortOrFullList(false);
			fmiSpinner.setEnabled(true);
			fmiSpinner.setAlpha(1.0f);
		}
	}

	/**
	 * Sums the entered amounts and decides whether checkout is enabled. An item is invalid when
	 * its amount is empty or below its minimum: the subsequent minimum if held, the initial one
	 * otherwise. Amounts are also summed per FMI, and any FMI under 1000 disables checkout and
	 * shows the minimum note. Example: 600 and 300 under one FMI give 900, so the note shows even
	 * when both meet their own minimums.
	 */
	public static void countTotalInvAmount()
	{
		// sum of the amounts the user intends to buy, with cart validation
		BigDecimal result = new BigDecimal("0");
		JSONObject objTemp = new JSONObject();

		int totalInvalid = 0;
		for (int iter = 0; iter < cartList.size(); iter++)
		{
			if (cartList.get(iter).getEnterAmount().isEmpty())
			{ // an empty amount counts as invalid
				result = result.add(new BigDecimal("0"));
				totalInvalid++;
			}
			else
			{
				result = result.add(new BigDecimal(cartList.get(iter).getEnterAmount()));
				if (cartList.get(iter).isHold() ? (new BigDecimal(cartList.get(iter).getEnterAmount()).compareTo(new BigDecimal(cartList.get(iter).getSubsequentAmount()))) < 0 :
					(new BigDecimal(cartList.get(iter).getEnterAmount()).compareTo(new BigDecimal(cartList.get(iter).getInitialAmount()))) < 0)
				{// below the subsequent minimum when held, else below the initial minimum
					totalInvalid++;
				}

				if (cartList.get(iter).getEnterAmount().isEmpty())
				{
					totalInvalid++;
				}

				// check ipd with 1000
				if (!objTemp.has(cartList.get(iter).getIpdId()))
				{
					try
					{
						objTemp.put(cartList.get(iter).getIpdId(), cartList.get(iter).getEnterAmount());
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					try
					{
						double tempVal = objTemp.optDouble(cartList.get(iter).getIpdId());
						BigDecimal val = BigDecimal.valueOf(tempVal);
						BigDecimal sum = val.add(new BigDecimal(cartList.get(iter).getEnterAmount()));
						objTemp.put(cartList.get(iter).getIpdId(), sum);
					} catch (Exception e)
					{
					}
				}
			}
		}
		// add notification badge number
		badgeCount = cartList.size();
		// Relies on badgeMenu, which is set only once onCreateOptionsMenu has run.
		if (badgeCount > 0)
		{
			BadgeUtils.setBadge(badgeMenu.findItem(R.id.invBuy), badgeCount);
		}
		else
		{
			BadgeUtils.setBadge(badgeMenu.findItem(R.id.invBuy), null);
		}

		int isNotMeet1k = 0;
		Iterator<String> s = objTemp.keys();
		String key = "";
		while (s.hasNext())
		{
			try
			{
				key = s.next();
				// The stored value may be a string or a BigDecimal; getString returns its text,
				// which BigDecimal then parses.
				String iterval = objTemp.getString(key);
				if (new BigDecimal(iterval).compareTo(new BigDecimal(1000)) < 0)
				{
					isNotMeet1k++;
				}
			} catch (JSONException e)
			{
			}
		}

		// After this assignment the later checks only switch the button off, so it ends enabled
		// only when every check passes.
		if (totalInvalid > 0)
		{
			mDataBinding.checkout.btnCheckout.setEnabled(false);
		}
		else
		{
			mDataBinding.checkout.btnCheckout.setEnabled(true);
		}

		if (isNotMeet1k > 0)
		{
			mDataBinding.checkout.btnCheckout.setEnabled(false);
			mDataBinding.checkout.minFmiAmtNote.setVisibility(View.VISIBLE);
		}
		else
		{
			mDataBinding.checkout.minFmiAmtNote.setVisibility(View.GONE);
		}

		// total less than 1000 false
		// total more than available amt false
		if (new BigDecimal(String.valueOf(result)).compareTo(new BigDecimal(1000)) < 0 || (new BigDecimal(String.valueOf(result)).compareTo((availableInvAmount)) > 0))
		{
			mDataBinding.checkout.btnCheckout.setEnabled(false);
		}

		// Stored for the checkout button's limit check, and shown on the checkout card.
		totalBuyCartAmount = result;
		mDataBinding.checkout.checkoutAmount.setText(FormatUtils.formatRmAmount(result.doubleValue()));
	}

	/**
	 * A single-button, non-cancelable notice. When isBackKeyPressed is true, OK also leaves the
	 * screen. Any exception while building it or dismissing it is swallowed.
	 */
	private void showBasicDialog(String title, String msg, boolean isBackKeyPressed)
	{
		try
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			View view = LayoutInflater.from(this).inflate(R.layout.inv_custom_dialog, null);
			alertDialogBuilder.setView(view);

			TextView tvTitle = (TextView) view.findViewById(R.id.title);
			Button btnNegative = (Button) view.findViewById(R.id.btnNegative);
			Button btnPositive = (Button) view.findViewById(R.id.btnPositive);
			TextView tvContent = (TextView) view.findViewById(R.id.message);
			tvContent.setVisibility(View.VISIBLE);
			TextView tvContent2 = (TextView) view.findViewById(R.id.message2);

			tvContent2.setVisibility(View.GONE);

			tvContent.setText(msg);
			alertDialogBuilder.setCancelable(false);
			tvTitle.setText(title);
			btnNegative.setVisibility(View.GONE);
			btnPositive.setText(R.string.btnOk);

			final AlertDialog dialog = alertDialogBuilder.create();
			btnPositive.setOnClickListener(View ->
			{
				try
				{
					dialog.dismiss();

					if (isBackKeyPressed) onBackPressed();
				} catch (Exception e)
				{
				}
			});

			dialog.show();
		} catch (Exception e)
		{
		}
	}

	/**
	 * Proceed opens SAFform in retake mode through saRetakeLauncher. The other button only closes
	 * the dialog, and leaves the screen only on first landing.
	 */
	private void showSAdialog()
	{
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.inv_custom_dialog, null);
		alertDialogBuilder.setView(view);
		alertDialogBuilder.setCancelable(false);

		TextView title = (TextView) view.findViewById(R.id.title);
		TextView message = (TextView) view.findViewById(R.id.message);
		Button buttonNegative = (Button) view.findViewById(R.id.btnNegative);
		Button buttonPositive = (Button) view.findViewById(R.id.btnPositive);

		TextView message2 = (TextView) view.findViewById(R.id.message2);
		message2.setVisibility(View.GONE);

		title.setText(R.string.invBuySANoticeTitle);
		message.setText(R.string.invHomeSANoticeMsg);
		buttonPositive.setText(R.string.invHomeSANoticeBtnProceed);
		buttonNegative.setText(R.string.invHomeSANoticeBtnComplete);

		final AlertDialog dialog = alertDialogBuilder.create();
		buttonPositive.setOnClickListener((v) ->
		{
			dialog.dismiss();
			Intent intent = new Intent(this, SAFform.class);
			intent.putExtra("SA_FORM_RETAKE", true);
			saRetakeLauncher.launch(intent);
		});
		buttonNegative.setOnClickListener((v) ->
		{
			dialog.dismiss();

			if (firstCallUponLanding)
				onBackPressed();
		});

		dialog.show();
	}

	/**
	 * The cart icon opens checkout directly, skipping the save chain, but only when the last count
	 * found items and no request is running. Up navigation goes back.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.invBuy:
				if (badgeCount > 0 && isAllowToClick)
				{
					Intent checkout = new Intent(this, InvCheckout.class);
					checkoutResultLauncher.launch(checkout);
				}
				return true;
			case android.R.id.home:
				onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refreshData();
	}

	/**
	 * When a refresh is due, an empty assessment category shows the notice. Otherwise the
	 * selection lists are reset and the getMemberTacNo chain reloads everything with
	 * firstCallUponLanding true. When no refresh is due it only re-arms the flag, so a single
	 * resume is skipped.
	 */
	public void refreshData()
	{
		if (isRefreshData)
		{
			if (AppState.assessmentStatus.optString("category", "").isEmpty())
			{
				showSAdialog();
			}
			else
			{
				firstCallUponLanding = true;
				selectedFund = new ArrayList<>();
				selectedFMIList = new ArrayList<>();
				callAPI("getMemberTacNo", null);
			}
		}
		else
		{
			isRefreshData = true;
		}
	}

	/**
	 * Calls super first, then clears isRefreshData so the next onResume skips its reload. Request
	 * code 123 with RESULT_OK also reloads the adapter.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		isRefreshData = false;
		if (requestCode == 123 && resultCode == RESULT_OK)
		{
			recyclerviewAdapter.reload();
		}
	}

	/**
	 * Keeps the menu for countTotalInvAmount and draws the cart badge, with no number while the
	 * count is zero.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_buy, menu);

		badgeMenu = menu; // object for count item in cart

		if (badgeCount == 0)
		{
			BadgeUtils.setupBadge(this, menu.findItem(R.id.invBuy),
				ResourcesCompat.getDrawable(getResources(), R.drawable.ic_cart, null),
				BadgeUtils.BadgeColor.RED,
				null);
		}
		else
		{
			BadgeUtils.setupBadge(this, menu.findItem(R.id.invBuy),
				ResourcesCompat.getDrawable(getResources(), R.drawable.ic_cart, null),
				BadgeUtils.BadgeColor.RED,
				badgeCount);
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * A plain, non-cancelable message dialog whose OK button clears isDialogShowing.
	 */
	private void setErrorDialog(String msg)
	{
		isDialogShowing = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.btnOk, (dialog1, whichButton) ->
		{
			isDialogShowing = false;
		});

		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();
		dialog.show();
		Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		nbutton.setTextColor(getResources().getColor(R.color.accent_material_light));
		nbutton.setOnClickListener(v ->
		{
			dialog.cancel();
		});
	}

	/**
	 * Hides the keyboard before the default back handling.
	 */
	@Override
	public void onBackPressed()
	{
		KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
		super.onBackPressed();
	}

	/**
	 * Cancels the helper's requests, closes the stored alert if there is one, and hides the
	 * keyboard before the default teardown.
	 */
	@Override
	public void onDestroy()
	{
		if (jsonHelper != null)
		{
			jsonHelper.cancelRequests();
		}
		if (alert != null)
		{
			alert.cancel();
		}
		KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content));
		super.onDestroy();
	}

	/**
	 * Checks whether the selected IPD may not coexist with an IPD already in the cart.
	 */
	private boolean checkRHBcoexist(String tempString)
	{
		boolean result = false;

		for (int iter = 0; iter < cartList.size(); iter++)
		{
			// True when the two listed ids appear as a pair in either order, one already in the
			// cart and the other just chosen. The loop scans the whole cart even after a match.
			if ((cartList.get(iter).getIpdId().equals("IPD000026") && tempString.equals("IPD000058")) || (cartList.get(iter).getIpdId()
				.equals("IPD000058") && tempString.equals("IPD000026")))
			{
				result = true;
			}
		}
		return result;
	}

	/**
	 * Fills the profile category and the funds' highest risk classification from the reply into a
	 * format string rendered as HTML. Reselect only closes the dialog; proceed saves the cart, and
	 * that reply opens checkout. Cancelable is left on, unlike the other dialogs here.
	 */
	private void showLipperStatus(JSONObject content)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.inv_custom_dialog, null);
		alertDialogBuilder.setView(view);

		TextView title = (TextView) view.findViewById(R.id.title);
		TextView message = (TextView) view.findViewById(R.id.message);
		TextView message2 = (TextView) view.findViewById(R.id.message2);
		Button buttonNegative = (Button) view.findViewById(R.id.btnNegative);
		Button buttonPositive = (Button) view.findViewById(R.id.btnPositive);

		String msg = String.format(getResources().getString(R.string.invBuyChkoutMessage2),
			content.optString("profileCategory", ""), content.optString("fundHighestLipperRiskClassification", ""));

		title.setText(R.string.invBuyChkoutWarning);
		message.setText(R.string.invBuyChkoutMessage);
		message2.setText(Html.fromHtml(msg));

		buttonNegative.setText(R.string.invBuyChkoutBtnReselect);
		buttonPositive.setText(R.string.invBuyChkoutBtnProceed);

		final AlertDialog dialog = alertDialogBuilder.create();
		buttonNegative.setOnClickListener((v) ->
		{
			dialog.dismiss();
		});

		buttonPositive.setOnClickListener((v) ->
		{
			dialog.dismiss();
			saveBuyCart();
		});

		dialog.show();
	}

	/**
	 * Short mode copies, in original order, the FMIs whose ids appear in selectedFMIList, then
	 * sorts them. This leaves out the empty-keyed placeholder unless a cart item has an empty FMI
	 * id. Full mode points fmiList back at originalFmiList. Either way a new adapter is set, so
	 * fmiList and the spinner positions stay in step.
	 */
	private void setFMIshortOrFullList(boolean shortFmiList)
	{
		if (shortFmiList)
		{
			ArrayList<FMIlist> tempList = new ArrayList<>();
			for (int i = 0; i < originalFmiList.size(); i++)
			{
				if (selectedFMIList.contains(originalFmiList.get(i).getFmiKey()))
				{
					tempList.add(originalFmiList.get(i));
				}
			}
			fmiList = tempList;

			Collections.sort(fmiList, (fmilist, fmilist1) -> String.CASE_INSENSITIVE_ORDER.compare(fmilist.getFmiValue(), fmilist1.getFmiValue()));

			ArrayAdapter<FMIlist> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.inv_spinner_style, fmiList);
			spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
			fmiSpinner.setAdapter(spinnerArrayAdapter);

		}
		else
		{
			fmiList = originalFmiList;
			ArrayAdapter<FMIlist> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.inv_spinner_style, fmiList);
			spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
			fmiSpinner.setAdapter(spinnerArrayAdapter);
		}

	}
}
