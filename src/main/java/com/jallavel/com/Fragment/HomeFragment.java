/*
 * Builds the home screen: onCreateView inflates the layout, binds its views, starts four
 * independent Retrofit requests (slider, wallet charges, packages, videos) and wires search and
 * click handlers that open other activities. Each response arrives asynchronously and either fills
 * a RecyclerView, sets up the auto-scrolling pager, or writes wallet values into the default
 * SharedPreferences through the editor ed. GetSlider and GetVideo show and dismiss the same field
 * dialog, while getpackage uses a dialog of its own. onResume refreshes the cart count and welcome
 * text, and onDestroyView cancels the slider timer.
 */
package com.jallavel.com.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jallavel.com.Activity.AllGroceryMainCat;
import com.jallavel.com.Activity.AllStore;
import com.jallavel.com.Activity.ReviewOrder;
import com.jallavel.com.Activity.Searching;
import com.jallavel.com.Adapter.All_video_Adapter;
import com.jallavel.com.Adapter.Package_Adapter;
import com.jallavel.com.Adapter.SliderPagerMlmAdapter;
import com.jallavel.com.Model.Package_Model;
import com.jallavel.com.Model.Slider_model;
import com.jallavel.com.Model.Video_model;
import com.jallavel.com.Model.Wallet_model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.ExpandableHeightListView;
import com.jallavel.com.Util.GPSTracker;
import com.jallavel.com.Util.Utils;
import com.smarteist.autoimageslider.SliderView;
import com.tiagosantos.enchantedviewpager.EnchantedViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeFragment extends Fragment {

    View v;
    ImageView ivshare;
    GridView gvlist;
    TextView tvallcat, txttitale,tvallstore;
    ExpandableHeightListView neatstorelist, neatservicemanlist;
    RecyclerView recyclerviewcat3;
    RecyclerView rlyplan, rlyvideo;
    LinearLayout ll2Id;
    AutoCompleteTextView tvSearchId;
    GPSTracker gpsTracker;
    SharedPreferences sp;
    SliderView sliderView;
    ProgressDialog dialog;
    SharedPreferences.Editor ed;
    Utils utils;
    private EnchantedViewPager mPager;
    /**
     * Static, so the slide index and slide count outlive this fragment instance and are shared by
     * every HomeFragment, including one whose view is recreated.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    int pager_pos;
    Timer swipeTimer;
    /**
     * Replaced wholesale by the list from a successful slider response; the initial empty list is
     * only a placeholder until then.
     */
    ArrayList<Slider_model> alcat_slider = new ArrayList<>();
    ArrayList<Video_model> video_model = new ArrayList<>();
    ArrayList<Package_Model> packageModels;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_home, container, false);
        gpsTracker = new GPSTracker(getActivity());
        // Default preferences hold the values this screen reads ("name", "id", "contact") and the
        // wallet values GetAdminAndTDSCharge writes.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed = sp.edit();
        // Shared by GetSlider and GetVideo: both show it, and whichever of their responses ends
        // first dismisses it for both.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        utils = new Utils(getActivity());
        mPager = v.findViewById(R.id.pager);
        neatservicemanlist = v.findViewById(R.id.neatservicemanlist);
        recyclerviewcat3 = v.findViewById(R.id.recyclerviewcat3);
        rlyplan = v.findViewById(R.id.rlyplan);
        rlyvideo = v.findViewById(R.id.rlyvideo);
        ll2Id = v.findViewById(R.id.ll2Id1);
        tvallcat = v.findViewById(R.id.tvallcat);
        tvallstore=v.findViewById(R.id.tvallstore);
        gvlist = v.findViewById(R.id.gvlist);
        neatstorelist = v.findViewById(R.id.neatstorelist);
        sliderView = v.findViewById(R.id.imageSlider);
        txttitale = v.findViewById(R.id.txttitale1);
        ivshare = v.findViewById(R.id.ivshare);
        tvSearchId = v.findViewById(R.id.tvSearchId);

        // The four requests are enqueued back to back and none waits for another, so their
        // callbacks can arrive in any order.
        GetSlider();
        GetAdminAndTDSCharge();
        getpackage();
        GetVideo();
        // Falls back to an empty name when none is stored, giving just "Welcome,".
        txttitale.setText("Welcome," + sp.getString("name", ""));
        tvSearchId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView pView, int pAction, KeyEvent pEvent) {
                // Fires on a hardware Enter key or on the keyboard's Done action; pEvent is null
                // for IME actions, hence the null check before reading its key code.
                if ((pEvent != null && pEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        (pAction == EditorInfo.IME_ACTION_DONE)) {
                    String lSearchCriteria = tvSearchId.getText().toString().trim();
                    // Text that is empty after trimming, such as "   ", only shows a toast and
                    // opens nothing.
                    if (lSearchCriteria == null || lSearchCriteria.length() == 0) {
                        Toast.makeText(getActivity(), "please enter search text!", Toast.LENGTH_SHORT).show();
                    } else {
                       // The trimmed query reaches Searching through the "text" extra.
                       startActivity(new Intent(getActivity(), Searching.class).putExtra("text", lSearchCriteria).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                }
                // Returning false leaves the action unconsumed, so the framework still applies its
                // default handling.
                return false;
            }
        });
        ll2Id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ReviewOrder.class));
            }
        });
        tvallcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AllGroceryMainCat.class).putExtra("name", "Store Category"));
            }
        });
        tvallstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AllStore gets a title through "name" and a "status" of "0".
                startActivity(new Intent(getActivity(), AllStore.class).putExtra("name", "Near By Stores").putExtra("status","0"));
            }
        });

        ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        // Called here and again in onResume, so the cart count is current both on first display
        // and on return from another screen.
        manageCheckoutFooter();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        manageCheckoutFooter();
        // Re-read on every resume so a name changed elsewhere appears when the user comes back.
        txttitale.setText("Welcome," + sp.getString("name", ""));
    }

    /**
     * Stops the slider's timer with the pager it moves; onCreateView loads the slider again and
     * starts a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (swipeTimer != null) swipeTimer.cancel();
    }

    /**
     * Loads the plan list for the stored user id into rlyplan, under a dialog local to this call
     * so it never closes the shared field dialog.
     */
    public void getpackage() {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        // A new Retrofit instance is built on each call, from the base URL string resource.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).
                addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiinterface = retrofit.create(ApiInterface.class);
        // Sends an empty id when no "id" is stored.
        Call<Package_Model> listCall = apiinterface.getpackage(sp.getString("id", ""));
        listCall.enqueue(new Callback<Package_Model>() {
            @Override
            public void onResponse(Call<Package_Model> call, Response<Package_Model> response) {
                try {
                    if (response.code() == 200) {
                        // A null body or null success field throws here and is handled by the
                        // catch below; any value other than "1" leaves the list unchanged.
                        if (response.body().getSuccess().equals("1")) {
                            packageModels = response.body().getPackage_list();
                            Package_Adapter package_adapter = new Package_Adapter(getActivity(), packageModels);
                            rlyplan.setAdapter(package_adapter);
                        }
                    }
                    dialog.dismiss();
                } catch (Exception ex) {
                    // A null body or success field still closes the dialog, unless the screen,
                    // and its dialog with it, is already gone.
                    if (getActivity() != null) dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Package_Model> call, Throwable t) {
                // Network or conversion failures only close the dialog; the list stays as it was.
                dialog.dismiss();

            }
        });


    }

    /**
     * Loads the video list into rlyvideo with no user id, under the shared field dialog.
     */
    public void GetVideo() {
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).
                addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiinterface = retrofit.create(ApiInterface.class);
        Call<Video_model> listCall = apiinterface.getvideo();
        listCall.enqueue(new Callback<Video_model>() {
            @Override
            public void onResponse(Call<Video_model> call, Response<Video_model> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getSuccess().equals("1")) {
                            // The field is replaced by the server list only on success "1";
                            // otherwise the previous list is kept.
                            video_model = response.body().getYoutube_video_list();
                            All_video_Adapter videoAdapter = new All_video_Adapter(getActivity(), video_model);
                            rlyvideo.setAdapter(videoAdapter);
                        }
                    }
                    dialog.dismiss();
                } catch (Exception ex) {
                    if (getActivity() != null) dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Video_model> call, Throwable t) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Starts a repeating timer on every successful response. Each call adds another page
     * listener; the timer is cancelled when the view is destroyed.
     */
    public void GetSlider() {
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).
                addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiinterface = retrofit.create(ApiInterface.class);
        Call<Slider_model> listCall = apiinterface.getmlmslider();
        listCall.enqueue(new Callback<Slider_model>() {
            @Override
            public void onResponse(Call<Slider_model> call, Response<Slider_model> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body().getSuccess().equals("1")) {
                            // On success the server list replaces the field and becomes the
                            // pager's data.
                            alcat_slider = response.body().getMlm_slider();
                            mPager.setAdapter(new SliderPagerMlmAdapter(getActivity(), alcat_slider));
                            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // Stores the page the user or the timer last selected.
                                    pager_pos = position;
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                            // NUM_PAGES bounds the auto-scroll index below.
                            NUM_PAGES = alcat_slider.size();
                            // Auto start of viewpager
                            final Handler handler = new Handler();
                            // Moves to currentPage and then increments it, wrapping when it equals
                            // NUM_PAGES: with 3 slides the items shown are 0, 1, 2, then the check
                            // resets to 0 and the cycle repeats.
                            final Runnable Update = new Runnable() {
                                public void run() {
                                    if (currentPage == NUM_PAGES) {
                                        currentPage = 0;
                                    }
                                    mPager.setCurrentItem(currentPage++, true);
                                }
                            };
                            // Timer runs its tasks on a background thread, so the page change is
                            // posted to handler, which belongs to the thread that created it here,
                            // the thread running this callback.
                            swipeTimer = new Timer();
                            swipeTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handler.post(Update);
                                }

                            }, 3000, 3000);
                            dialog.dismiss();
                        }
                    }
                    // Runs whether or not success was "1", so the dismiss above is repeated on
                    // success.
                    dialog.dismiss();
                } catch (Exception ex) {
                    if (getActivity() != null) dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Slider_model> call, Throwable t) {
                dialog.dismiss();

            }
        });
    }
    /**
     * Caches wallet and account values for the stored user id in SharedPreferences, with no dialog
     * and no feedback on failure.
     */
    public void GetAdminAndTDSCharge() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).
                addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiinterface = retrofit.create(ApiInterface.class);
        Call<Wallet_model> listCall = apiinterface.getadminandTDScharge(sp.getString("id", ""));
        listCall.enqueue(new Callback<Wallet_model>() {
            @Override
            public void onResponse(Call<Wallet_model> call, Response<Wallet_model> response) {
                try {
                    if (response.code() == 200) {
                        Log.e("datatattata", response.toString());
                        // Double.valueOf throws on a null or non-numeric charge, which jumps to
                        // the catch before commit, so none of the values below are saved in that
                        // case.
                        Double admin_charge = Double.valueOf(response.body().getAdmin_charge());
                        Double tds = Double.valueOf(response.body().getTds());
                        // Stored with exactly two decimals, for example 5 becomes "5.00" and 12.5
                        // becomes "12.50".
                        ed.putString("admin_charge", new DecimalFormat("0.00").format(admin_charge));
                        ed.putString("tds", new DecimalFormat("0.00").format(tds));
                        // The "" + prefix turns a null into the text "null". The bank fields from
                        // benificiary_name on have no prefix and are stored as null instead.
                        ed.putString("is_pancard", "" + response.body().getIs_pancard());
                        ed.putString("cuurent_plan", "" + response.body().getCurrent_package());
                        ed.putString("nextplan", "" + response.body().getNext_package());
                        ed.putString("nextplan", "" + response.body().getNext_package());
                        ed.putString("main_amount", "" + response.body().getAmount());
                        ed.putString("shpping_amount", "" + response.body().getPurchase_amount());
                        ed.putString("total_members", "" + response.body().getRefer_count());
                        ed.putString("withdrawal_limit", "" + response.body().getWithdrawal_limit());
                        ed.putString("package_book", "" + response.body().getPackage_book());
                        ed.putString("Total_Amount", "" + response.body().getTotal_amount());
                        ed.putString("Withdrawal_Amount", "" + response.body().getWithdrawal_request_amt());
                        ed.putString("is_kyc", "" + response.body().getIs_kyc());
                        ed.putString("transfer_limit", "" + response.body().getTransfer_limit());
                        ed.putString("min_amount", "" + response.body().getMin_amount());
                        ed.putString("reject_reason", "" + response.body().getReject_reason());
                        ed.putString("benificiary_name", response.body().getBeneficiary_name());
                        ed.putString("bank_name", response.body().getBank_name());
                        ed.putString("branch_name", response.body().getBranch_name());
                        ed.putString("account_number", response.body().getAccount_number());
                        ed.putString("ifsc_code", response.body().getIfsc_code());
                        ed.putString("reject_reason_pancard", response.body().getReject_reason_pancard());
                        ed.putString("recharge_amount", response.body().getRecharge_amount());
                        ed.putString("recharge_dp", response.body().getRecharge_dp());
                        // commit writes all the puts above at once and synchronously; an exception
                        // before this line discards them together.
                        ed.commit();
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(Call<Wallet_model> call, Throwable t) {

            }
        });
    }

    /**
     * Shares the app logo image with text holding a store link for this package and the stored
     * "contact" value as a refer code, via the system share sheet.
     */
    public void shareImage() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d_store_logo);
        // The file is written to the app's external cache directory under a fixed name, so each
        // share overwrites the previous one.
        String pathofBmp = getActivity().getExternalCacheDir() + "/hello.png";
        File file = new File(pathofBmp);
        try {
            OutputStream out = new FileOutputStream(file);
            // Encoded as JPEG at quality 100, matching the "image/jpeg" type set on the intent.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // A write failure is only printed; the share still goes ahead with whatever the file
            // holds.
            e.printStackTrace();
        }
        // The authority is the package name plus ".provider", so a FileProvider with exactly that
        // authority must be declared or this call throws.
        Uri uri = FileProvider.getUriForFile(getActivity().getBaseContext(), getActivity().getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        String shareBody = "Check out the App at: https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "\nRefer Code as :" + sp.getString("contact", "");
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }

    /**
     * Shows the number of checked cart items in tvTotId12; any exception, such as a missing view
     * or a failed lookup, is swallowed and leaves the old text in place.
     */
    void manageCheckoutFooter() {
        try {
            ArrayList cartList = utils.con.getCheckedItem();
            TextView tvTotId = v.findViewById(R.id.tvTotId12);
            tvTotId.setText("" + cartList.size());
        } catch (Exception e) {
        }
    }
}
