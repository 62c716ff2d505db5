/*
 * Runs a mobile recharge screen. It shows the wallet balance stored in preferences and takes a
 * mobile number, either typed or picked from contacts. It then finds the operator and state in one
 * of two ways: a server lookup on the number, or a dialog that asks for an operator and then a
 * state. Those choices sit in fragment fields that the recharge button reads before it opens a
 * summary screen with everything as extras. Each Retrofit call builds its own client and shows and
 * dismisses one shared progress dialog. onResume pulls a chosen plan from static Const fields, and
 * a nested AsyncTask queries a number-lookup web API.
 */
package com.jallavel.com.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.jallavel.com.Activity.RechargeHistory;
import com.jallavel.com.Activity.RechargePlans;
import com.jallavel.com.Activity.RechargeSummary;
import com.jallavel.com.Adapter.Offer_Adapter;
import com.jallavel.com.Adapter.Operator_Adapter;
import com.jallavel.com.Adapter.Recharge_State_Adapter;
import com.jallavel.com.Adapter.SliderPagerAdapter1;
import com.jallavel.com.Model.OfferModel;
import com.jallavel.com.Model.OpratorModel;
import com.jallavel.com.Model.RechargeStateModel;
import com.jallavel.com.Model.Recharge_Model;
import com.jallavel.com.Model.Slider_model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.Const;
import com.jallavel.com.Util.ExpandableHeightListView;
import com.jallavel.com.Util.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.tmall.ultraviewpager.UltraViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PhonerechargeFragment extends Fragment {

    /**
     * Static, so code outside this instance can reach the balance label through the class; it
     * holds the view from the most recent onCreateView.
     */
    public static TextView tvWAmt;
    CircleImageView ivCancel;
    EditText etMobile, etOptr, etAmt, etSearch;
    TextView tvPlan, tvPlandetail, nodata;
    RadioButton rbPrepaid, rbPostpaid;
    Button btnRechargeHistory;
    RadioGroup rgPaid;
    Dialog dialog_optr, dialog_state;
    GridView gvOptr;
    ListView rvStateCity;
    ExpandableHeightListView lvPromocode;
    TextInputLayout tilMobile, tilOptr, tilAmt;
    /**
     * Set to 1 after a contact pick that returned a name. The recharge button then sends the
     * picked name and number instead of an empty name and the typed number.
     */
    int isconselected = 0;
    /**
     * paid_type and r_type are changed together by the radio group. Only r_type ("0" prepaid, "1"
     * postpaid) goes into the summary intent as Recharge_Type.
     */
    String paid_type = "Prepaid";
    String r_type = "0";
    /**
     * These are filled either by getoperatordetail or by the operator and state dialogs, whichever
     * ran last. They stay null until one of them does, and they are passed to other screens as
     * they are.
     */
    String operator, state, operator_id, state_code;
    String con_name, con_no;
    Utils utils;
    ProgressDialog dialog;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    /**
     * The wallet balance parsed from preferences, 0 when the stored value is empty. The recharge
     * button compares the entered amount against it.
     */
    double Shopping_amount;
    /**
     * Both adapters are created only inside successful network callbacks, so they are null until
     * then; the search handlers check for that.
     */
    Operator_Adapter adapter;
    Recharge_State_Adapter state_adapter;
    LinearLayout llOptr, llAmt;
    View vOptr, vAmt;
    private UltraViewPager mPager11;
    /**
     * Offers list sent to the summary screen as the "model" extra; it stays an empty list if the
     * offers call has not succeeded.
     */
    ArrayList<OfferModel> alo = new ArrayList<>();
    ArrayList<Slider_model> alrecharge_slider = new ArrayList<>();
    ArrayList<OpratorModel> al = new ArrayList<OpratorModel>();
    ArrayList<RechargeStateModel> stateCityModels = new ArrayList<RechargeStateModel>();

    /**
     * Inflates the layout, binds every view to a field, and reads the balance. It then wires the
     * listeners, which use those fields, and finally starts the offers and slider requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_phonerecharge, container, false);
        utils = new Utils(getActivity());
        // One progress dialog is shared by all five network methods. Each shows it and each
        // callback dismisses it, so the first response to arrive hides it while others may still
        // be pending.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed = sp.edit();
        etMobile = v.findViewById(R.id.etMobile);
        etOptr = v.findViewById(R.id.etOptr);
        etAmt = v.findViewById(R.id.etAmt);
        tvPlan = v.findViewById(R.id.tvPlan);
        tvPlandetail = v.findViewById(R.id.tvPlandetail);
        nodata = v.findViewById(R.id.nodata);
        rbPrepaid = v.findViewById(R.id.rbPrepaid);
        rbPostpaid = v.findViewById(R.id.rbPostpaid);
        ivCancel = v.findViewById(R.id.ivCancel);
        llOptr = v.findViewById(R.id.llOptr);
        llAmt = v.findViewById(R.id.llAmt);
        vOptr = v.findViewById(R.id.vOptr);
        vAmt = v.findViewById(R.id.vAmt);
        rgPaid = v.findViewById(R.id.rgPaid);
        tvWAmt = v.findViewById(R.id.tvWAmt);
        tilMobile = v.findViewById(R.id.tilMobile);
        tilOptr = v.findViewById(R.id.tilOptr);
        tilAmt = v.findViewById(R.id.tilAmt);
        btnRechargeHistory = v.findViewById(R.id.btnRechargeHistory);
        mPager11 = v.findViewById(R.id.pager11);
        mPager11.setMultiScreen(0.9f);
        lvPromocode = v.findViewById(R.id.lvPromocode);
        lvPromocode.setExpanded(true);

        // The key is read exactly as it is stored. Example: "1234.567" is shown as 1234.57 with
        // the "##.##" pattern, while the full value goes into Shopping_amount. A stored value that
        // is not a number throws NumberFormatException here.
        if (sp.getString("shpping_amount", "") != null && sp.getString("shpping_amount", "").length() != 0) {
            tvWAmt.setText(Html.fromHtml("Wallet Balance: " + "\u20B9" + " " + new DecimalFormat("##.##").format(Double.parseDouble(sp.getString("shpping_amount", "")))));
            Shopping_amount = Double.parseDouble(sp.getString("shpping_amount", ""));
        } else {
            tvWAmt.setText(Html.fromHtml("Wallet Balance: " + "\u20B9" + " 0"));
            Shopping_amount = 0;
        }

        // Opens the contact phone picker; the result comes back to onActivityResult with request
        // code 1.
        v.findViewById(R.id.ivContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        });
        // The row and the operator field both open the same operator dialog, and each click builds
        // a new dialog and a new request.
        v.findViewById(R.id.llOptr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setdialog();
            }
        });
        etOptr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setdialog();
            }
        });
        tvPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // operator_id and state_code may still be null here if no operator has been found
                // or chosen yet.
                startActivity(new Intent(getActivity(), RechargePlans.class).putExtra("Operator", etOptr.getText().toString()).putExtra("Operator_id", operator_id).putExtra("State_code", state_code));
            }
        });
        v.findViewById(R.id.btnViewW).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the wallet fragment into the host activity's bottom_fram container, with a
                // back-stack entry so Back returns to this screen.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.bottom_fram, new ShoppingWallet()).addToBackStack(null).commit();
            }
        });
        btnRechargeHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RechargeHistory.class));
            }
        });
        etOptr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This label is overwritten in afterTextChanged of the same edit. After a change
                // it reads "Browse Plan" followed by "of" and the new operator text.
                tvPlan.setText(Html.fromHtml("<font color=#2f3193 >Browse Plan</font><br/>" + etOptr.getText().toString()));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvPlan.setText(Html.fromHtml("<font color=#2f3193 >Browse Plan</font><br/>" + "of " + etOptr.getText().toString()));
            }
        });
        // Runs on gaining and on losing focus alike, and shows the operator and amount rows. The
        // outer v used here is the fragment's root view, not the focused view.
        etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                v.findViewById(R.id.llOptr).setVisibility(View.VISIBLE);
                v.findViewById(R.id.vOptr).setVisibility(View.VISIBLE);
                v.findViewById(R.id.llAmt).setVisibility(View.VISIBLE);
                v.findViewById(R.id.vAmt).setVisibility(View.VISIBLE);
            }
        });
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Starts a lookup on every edit that leaves 10 or more characters, so typing the
                // 10th and then an 11th digit sends two requests. Text set from a contact pick
                // also triggers this.
                if (etMobile.getText().toString().length() >= 10) {
                    getoperatordetail();

                }
            }
        });
        rgPaid.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    // Only the checked button is shown in bold, so the typeface always matches
                    // paid_type.
                    case R.id.rbPrepaid:
                        paid_type = "Prepaid";
                        r_type = "0";
                        rbPrepaid.setTypeface(null, Typeface.BOLD);
                        rbPostpaid.setTypeface(null, Typeface.NORMAL);
                        break;
                    case R.id.rbPostpaid:
                        paid_type = "Postpaid";
                        r_type = "1";
                        rbPrepaid.setTypeface(null, Typeface.NORMAL);
                        rbPostpaid.setTypeface(null, Typeface.BOLD);
                        break;

                }
            }
        });

        v.findViewById(R.id.btnRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three errors are cleared first, so after a click only the first failing
                // check below shows an error.
                tilMobile.setErrorEnabled(false);
                tilOptr.setErrorEnabled(false);
                tilAmt.setErrorEnabled(false);
                // The checks run in order: mobile number, then operator, then amount. Each branch
                // flags only its own field.
                if (etMobile.getText().toString().trim() == null || etMobile.getText().toString().length() < 10) {
                    etMobile.setFocusable(true);
                    tilMobile.setErrorEnabled(true);
                    tilMobile.setError("Please select valid mobile number");
                } else if (etOptr.getText().toString().trim() == null || etOptr.getText().toString().trim().length() == 0) {
                    etOptr.setFocusable(true);
                    tilOptr.setErrorEnabled(true);
                    tilOptr.setError("Please select operator name");
                } else if (etAmt.getText().toString().trim() == null || etAmt.getText().toString().trim().length() == 0) {
                    etAmt.setFocusable(true);
                    tilAmt.setErrorEnabled(true);
                    tilAmt.setError("Please enter amount");
                } else {
                    // Text that does not parse as a number (for example a lone ".") throws
                    // NumberFormatException here.
                    double amount_reg = Double.parseDouble(etAmt.getText().toString());

                    // A strict comparison: with a balance of 100, an amount of 100 shows the
                    // toast, while 99.5 goes on to the summary screen.
                    if (Shopping_amount > amount_reg) {
                        tilMobile.setErrorEnabled(false);
                        tilOptr.setErrorEnabled(false);
                        tilAmt.setErrorEnabled(false);
                        String con_name;
                        String con_no;
                        // After a contact pick the stored name and number are sent. Otherwise the
                        // name is empty and the number is the typed text.
                        if (isconselected == 1) {
                            con_name = PhonerechargeFragment.this.con_name;
                            con_no = PhonerechargeFragment.this.con_no;
                        } else {
                            con_name = "";
                            con_no = etMobile.getText().toString();
                        }

                        // isselect is "1" when the static Const.planModels list holds any entries,
                        // "0" when it is empty.
                        String isselect = Const.planModels.size() == 0 ? "0" : "1";
                        startActivity(new Intent(getActivity(), RechargeSummary.class)
                                .putExtra("Operator", etOptr.getText().toString())
                                .putExtra("Mobile", etMobile.getText().toString())
                                .putExtra("ConName", con_name)
                                .putExtra("ConNumber", con_no)
                                .putExtra("OptrId", operator_id)
                                .putExtra("OptrName", operator)
                                .putExtra("StateCode", state_code)
                                .putExtra("StateName", state)
                                .putExtra("isplanselect", isselect)
                                .putExtra("Amount", etAmt.getText().toString())
                                .putExtra("Customer_ID", "")
                                .putExtra("Recharge_Type", r_type)
                                .putExtra("model", alo));
                    } else {
                        Toast.makeText(getActivity(), "Wallet Balance is Insufficient Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        getoffer();
        get_recharge_slider();
        return v;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Handles only the contact picker (request code 1) when it returns OK. A cancelled pick
        // changes nothing.
        if (reqCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri contactData = data.getData();
            Cursor c = getActivity().getContentResolver().query(contactData, null, null, null, null);
            // Only the first row of the returned cursor is read for the number and the display
            // name.
            c.moveToFirst();
            int phoneColumn = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameColumn = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            String phone = c.getString(phoneColumn);

            // Starts two background lookups, one with the raw phone string and one with the
            // contact name, each on its own task instance because an AsyncTask runs only once.
            normalizePhoneNumberTask task = new normalizePhoneNumberTask();
            task.execute(phone);

            task = new normalizePhoneNumberTask();
            task.execute(c.getString(nameColumn));

            con_name = c.getString(nameColumn);
            // The number is cleaned in steps. Example: "+91 98765-43210" becomes " 98765-43210"
            // after removing "+91", "98765-43210" after removing spaces, and "9876543210" after
            // removing hyphens.
            String rawNumber = c.getString(phoneColumn).replace("+91", "");
            rawNumber.replace("+91 ", "");
            con_no = rawNumber.replace(" ", "").replace("-", "");
            // Setting the text fires the mobile TextWatcher, so a cleaned number of 10 or more
            // characters also starts the operator lookup.
            etMobile.setText(Html.fromHtml("<b><big>" + con_no + "</big></b>"));
            // The contact flag is set and the hidden rows are shown only when the cursor gave a
            // display name.
            if (con_name != null && con_no != null) {
                isconselected = 1;
                ivCancel.setVisibility(View.VISIBLE);

                llOptr.setVisibility(View.VISIBLE);
                vOptr.setVisibility(View.VISIBLE);
                llAmt.setVisibility(View.VISIBLE);
                vAmt.setVisibility(View.VISIBLE);
            }

            // The listener is attached again on each pick. It clears the field and hides the
            // cancel icon.
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etMobile.setText("");
                    ivCancel.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Builds a new full-screen operator dialog on each call and starts the operator request to
     * fill its grid. It wires search filtering and a grid click that opens the state dialog.
     */
    public void setdialog() {
        dialog_optr = new Dialog(getActivity());
        dialog_optr.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_optr.setContentView(R.layout.popup_operators);
        // Back and the dialog's back icon close it, but a touch outside does not.
        dialog_optr.setCancelable(true);
        dialog_optr.setCanceledOnTouchOutside(false);
        // Copies the window's current attributes and then overrides only size and gravity, so the
        // dialog fills the screen.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog_optr.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.CENTER;
        dialog_optr.getWindow().setAttributes(wmlp);
        dialog_optr.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog_optr.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_optr.findViewById(R.id.back_optr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_optr.dismiss();
            }
        });
        if (utils.isNetworkAvailable()) {
            dialog_optr.findViewById(R.id.tvSlide).setSelected(true);
        } else {
            dialog_optr.findViewById(R.id.tvSlide).setSelected(true);
        }
        gvOptr = dialog_optr.findViewById(R.id.gvOptr);
        // The grid adapter is set only when this asynchronous call succeeds; until then the
        // search handlers below have nothing to filter.
        get_recharge_operator();
        etSearch = dialog_optr.findViewById(R.id.etSearch);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key and the search icon filter with trimmed text; live typing below
                // filters with the raw text.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String str_search = etSearch.getText().toString().trim();
                    if (adapter != null) adapter.getFilter().filter(str_search);
                }
                return false;
            }
        });
        dialog_optr.findViewById(R.id.ivSearchId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_search = etSearch.getText().toString().trim();
                if (adapter != null) adapter.getFilter().filter(str_search);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (adapter != null) adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        gvOptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen operator and its id are stored right away. The state dialog opened
                // next completes the pair, and etOptr changes only after a state is picked.
                operator = adapter.getItem(position).getOperator_name();
                operator_id = adapter.getItem(position).getOperator_id();
                dialog_optr.dismiss();
                dialog_state = new Dialog(getActivity());
                dialog_state.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_state.setContentView(R.layout.recharge_state);
                dialog_state.setCancelable(true);
                dialog_state.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams wmlp1 = new WindowManager.LayoutParams();
                wmlp1.copyFrom(dialog_state.getWindow().getAttributes());
                wmlp1.width = WindowManager.LayoutParams.MATCH_PARENT;
                wmlp1.height = WindowManager.LayoutParams.MATCH_PARENT;
                wmlp1.gravity = Gravity.CENTER;
                dialog_state.getWindow().setAttributes(wmlp1);
                dialog_state.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog_state.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog_state.findViewById(R.id.back_committee_state).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_state.dismiss();
                    }
                });
                rvStateCity = dialog_state.findViewById(R.id.rvStateCity);
                if (utils.isNetworkAvailable()) {
                    dialog_state.findViewById(R.id.tvSlide).setSelected(true);
                } else {
                    dialog_state.findViewById(R.id.tvSlide).setSelected(true);
                }
                // Fills the state list asynchronously; until the response arrives the list has no
                // adapter and clicks do nothing.
                getstate();
                rvStateCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Example: operator "A" and state "B" set etOptr to "A - B", which also
                        // refreshes the plan label through its TextWatcher.
                        state = state_adapter.getItem(position).getName();
                        state_code = state_adapter.getItem(position).getState_code();
                        dialog_state.dismiss();
                        etOptr.setText(operator + " - " + state);
                    }
                });
                dialog_state.show();
            }
        });
        dialog_optr.show();
    }

    /**
     * Always asks for the "Prepaid" operator list, whatever the radio group holds, and uses
     * Base_Url_New, unlike the offer, state and operator-detail calls.
     */
    public void get_recharge_operator() {
        dialog.show();
        // The list is reset before each request, so a failed call leaves an empty list rather than
        // the previous results.
        al = new ArrayList<>();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url_New)).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface retrofitInterface = retrofit.create(ApiInterface.class);
        retrofitInterface.get_recharge_operator("Prepaid").enqueue(new Callback<OpratorModel>() {
            @Override
            public void onResponse(Call<OpratorModel> call, Response<OpratorModel> response) {
                Log.e("fasdf", response.toString());
                try {
                    if (response.code() == 200) {
                        if (response.body().getSuccess().equals("1")) {
                            al = response.body().getRecharge_operator();
                            adapter = new Operator_Adapter(getActivity(), al);
                            gvOptr.setAdapter(adapter);
                        }
                    }
                    // Reached after both a successful and an unsuccessful answer, so the dialog
                    // closes either way.
                    dialog.dismiss();
                } catch (Exception e) {
                    // A null body or success field still closes the dialog, unless the screen,
                    // and its dialog with it, is already gone.
                    if (getActivity() != null) dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<OpratorModel> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills the offers list on success "1" and hides the empty-state text. Any other success value
     * shows it, and a non-200 code leaves it unchanged.
     */
    public void getoffer() {
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface retrofitInterface = retrofit.create(ApiInterface.class);
        retrofitInterface.getoffer().enqueue(new Callback<OfferModel>() {
            @Override
            public void onResponse(Call<OfferModel> call, Response<OfferModel> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getSuccess().equalsIgnoreCase("1")) {
                            alo = response.body().getOffer_list();
                            Offer_Adapter offerAdapter = new Offer_Adapter(getActivity(), alo, 0);
                            lvPromocode.setAdapter(offerAdapter);
                            nodata.setVisibility(View.GONE);
                        } else {
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    if (getActivity() != null) dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<OfferModel> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Loads the states into the list inside the state dialog; rvStateCity must already be bound by
     * the grid click before this runs.
     */
    public void getstate() {
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface retrofitInterface = retrofit.create(ApiInterface.class);
        retrofitInterface.getstatecode().enqueue(new Callback<RechargeStateModel>() {
            @Override
            public void onResponse(Call<RechargeStateModel> call, retrofit2.Response<RechargeStateModel> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getSuccess().equalsIgnoreCase("1")) {
                            stateCityModels = response.body().getState_list();
                            state_adapter = new Recharge_State_Adapter(getActivity(), stateCityModels, 0);
                            rvStateCity.setAdapter(state_adapter);
                        } else {
                            Toast.makeText(getActivity(), "no offer found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    if (getActivity() != null) dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<RechargeStateModel> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the current mobile text. On success it overwrites all four operator and state fields
     * and the operator text, replacing any earlier dialog choice.
     */
    public void getoperatordetail() {
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface retrofitInterface = retrofit.create(ApiInterface.class);
        retrofitInterface.getoperatordetail(etMobile.getText().toString()).enqueue(new Callback<Recharge_Model>() {
            @Override
            public void onResponse(Call<Recharge_Model> call, retrofit2.Response<Recharge_Model> response) {
                try {
                    if (response.code() == 200) {
                        Log.e("daatatata", response.toString());
                        if (response.body().getSuccess().equalsIgnoreCase("1")) {
                            operator_id = response.body().getOperator_id();
                            operator = response.body().getOperator_name();
                            state = response.body().getState_name();
                            state_code = response.body().getState_code();
                            etOptr.setText(operator + " - " + state);
                        }
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    if (getActivity() != null) dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Recharge_Model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks neither the status code nor a success flag. A null body throws inside the try, the
     * slider is left empty, and the dialog is still dismissed.
     */
    public void get_recharge_slider() {
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url_New)).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface retrofitInterface = retrofit.create(ApiInterface.class);
        retrofitInterface.get_recharge_slider().enqueue(new Callback<Slider_model>() {
            @Override
            public void onResponse(Call<Slider_model> call, retrofit2.Response<Slider_model> response) {
                try {
                    alrecharge_slider = response.body().getRecharge_slider();
                    mPager11.setAdapter(new SliderPagerAdapter1(getActivity(), alrecharge_slider));
                    mPager11.setCurrentItem(alrecharge_slider.size());
                    mPager11.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                    mPager11.setInfiniteLoop(true);
                    // The slider loops and advances every 3000 milliseconds.
                    mPager11.setAutoScroll(3000);
                } catch (Exception e) {
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Slider_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs each time the fragment resumes, including on return from another screen. Whenever
     * Const.plan_detail is non-null, it shows the detail and replaces the amount field with
     * Const.plan_amt.
     */
    @Override
    public void onResume() {
        super.onResume();
        utils.showLog("", "onResume gets called");
        if (Const.plan_detail != null) {
            tvPlandetail.setVisibility(View.VISIBLE);
            tvPlandetail.setText(Const.plan_detail);
            etAmt.setText(Const.plan_amt);
        }
    }

    /**
     * Sends a GET to a number-query web API with a Basic Authorization header and returns the
     * normalized number from the JSON reply. It returns an empty string when the request or
     * parsing fails.
     */
    public class normalizePhoneNumberTask extends AsyncTask<String, Void, String> {
        private String appKey = "your_app_key";
        private String appSecret = "your_app_secret";

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();

                // All whitespace is removed from the argument before it is appended to the path.
                // Example: "98765 43210" becomes "9876543210".
                HttpGet httpget = new HttpGet("https://callingapi.sinch.com/v1/calling/query/number/" + params[0].replaceAll("\\s+", ""));

                //Add needed headers for the API call
                this.addHeadersFromParams(httpget);

                //Execute the GET request
                HttpResponse httpResponse = httpclient.execute(httpget);

                // Create a response handler
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                // BasicResponseHandler throws an HttpResponseException, a ClientProtocolException,
                // for status codes of 300 and above; it is caught below and the task returns "".
                response = responseHandler.handleResponse(httpResponse);
                //Parse the response
                return parseJSONResponse(response);
            } catch (ClientProtocolException e) {
                //There was a protocol based error
                Log.d("ClientProtocolException", e.getMessage());
            } catch (IOException e) {
                //There was an IO Stream related error
                Log.d("IOException", e.getMessage());
            }

            // Reached only after a protocol or IO error.
            return "";
        }

        /**
         * Joins "application", the key and the secret with colons and Base64-encodes the bytes.
         * NO_WRAP keeps a line break out of the header value.
         */
        private void addHeadersFromParams(HttpGet get) {
            //Calculate the Authorization Header
            byte[] signedData = ("application:" + appKey + ":" + appSecret).getBytes();

            //Add the Authorization Header
            get.addHeader("Authorization", "Basic " + Base64.encodeToString(signedData, Base64.NO_WRAP));
        }

        /**
         * Reads number.normalizedNumber from the reply; bad JSON or a missing key leaves the
         * result as the empty string.
         */
        private String parseJSONResponse(String innerResponse) {
            String normalizedNumber = "";
            try {
                //Get the JSON inside the response
                JSONObject json = new JSONObject(innerResponse);

                //Extract the normalized number
                normalizedNumber = json.getJSONObject("number").getString("normalizedNumber");
            } catch (JSONException e) {
                //There was an issue parsing the JSON
                Log.d("JSONException", e.getMessage());
            }

            return normalizedNumber;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

}
