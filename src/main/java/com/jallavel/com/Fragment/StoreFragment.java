/*
 * Builds the shopping home screen: it inflates the layout, wires its buttons to other screens, and
 * on creation starts seven loads that run at the same time. Two AsyncTasks use Apache HttpClient
 * and a numbered-key JSON format: one for the top slider and one for the nearest stores. Five
 * Retrofit calls load the packages, the notice board, the store categories, two banner sliders,
 * and a cart count read locally. Four of the loads (both tasks, the categories and the banner
 * sliders) share the single `dialog` field, so whichever finishes first dismisses the spinner for
 * all of them. Results reach views on the main thread: Retrofit delivers its callbacks there on
 * Android, and the tasks post through `handler`.
 */
package com.jallavel.com.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Activity.AllStore;
import com.jallavel.com.Activity.ECommerceStore;
import com.jallavel.com.Activity.HomeAddressChange;
import com.jallavel.com.Activity.Notification;
import com.jallavel.com.Activity.ReviewOrder;
import com.jallavel.com.Adapter.Adapter_Shop_Category;
import com.jallavel.com.Adapter.Nearest_GroceryStore_Adapter;
import com.jallavel.com.Adapter.Package_Adapter;
import com.jallavel.com.Adapter.SliderPagerAdapter;
import com.jallavel.com.Adapter.SliderPagerAdapter1;
import com.jallavel.com.Adapter.SliderPagerAdapter2;
import com.jallavel.com.Model.Login_Model;
import com.jallavel.com.Model.NearestStore_model;
import com.jallavel.com.Model.Package_Model;
import com.jallavel.com.Model.Slider_model;
import com.jallavel.com.Model.Store_Cat_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.ExpandableHeightGridView;
import com.jallavel.com.Util.ExpandableHeightListView;
import com.jallavel.com.Util.GPSTracker;
import com.jallavel.com.Util.Utils;
import com.tmall.ultraviewpager.UltraViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StoreFragment extends Fragment {


    /**
     * Root view, kept after onCreateView so that the background tasks and manageCheckoutFooter can
     * reach resources and views later.
     */
    View v;

    AutoCompleteTextView tvSearchId;
    ExpandableHeightGridView ex_gv;
    ExpandableHeightListView neatstorelist;

    /**
     * mPager shows the slider.php banners, while mPager11 and mPager22 show the upper and lower
     * lists from get_shopping_home_slider.
     */
    private UltraViewPager mPager,mPager11,mPager22;
    LinearLayout llstore, ll2Id;

    Adapter_Shop_Category adap;
    /**
     * nearStores and alcat_slider are cleared and filled on a background thread, then read on the
     * main thread in a posted runnable; the other lists are replaced whole by Retrofit callbacks.
     */
    ArrayList<NearestStore_model> nearStores = new ArrayList<>();
    ArrayList<Slider_model> alcat_slider = new ArrayList<>();
    ArrayList<Slider_model> alhome_slider11 = new ArrayList<>();
    ArrayList<Slider_model> alhome_slider22 = new ArrayList<>();
    ArrayList<Store_Cat_Model> storeModels = new ArrayList<>();
    /**
     * Spinner shared by getslider, getnearstore, getstorecategory and get_shopping_home_slider;
     * each shows it, and each dismisses it when done, so it closes with the first of them to
     * finish.
     */
    ProgressDialog dialog;
    /**
     * Preferences supply the user id, name, latitude, longitude and contact; a missing key reads
     * as an empty string.
     */
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ImageView ivcomingsoon, llnotification,ivshare;
    LinearLayout llmyapplink;
    GPSTracker gpsTracker;
    TextView tvallstore, txttitale,txtnotes;
    LinearLayout llSearchingId, llrecharge;
    Utils utils;
    Nearest_GroceryStore_Adapter nearestGroceryStore;
    CardView cardnoties;

    RecyclerView rlyplan;
    ArrayList<Package_Model> packageModels;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment; the tasks
     * use it to hand their results back to that thread.
     */
    private final Handler handler = new Handler();
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.fragment_store, container, false);

        gpsTracker = new GPSTracker(getActivity());

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed = sp.edit();
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);

        utils = new Utils(getActivity());
        tvallstore = v.findViewById(R.id.tvallstore);
        neatstorelist = v.findViewById(R.id.neatstorelist);
        llnotification = v.findViewById(R.id.llnotification);
        txttitale = v.findViewById(R.id.txttitale1);
        ivshare = v.findViewById(R.id.ivshare);
        mPager = v.findViewById(R.id.pager);
        ll2Id = v.findViewById(R.id.ll2Id1);
        llmyapplink = v.findViewById(R.id.llmyapplink);
        llSearchingId = v.findViewById(R.id.llSearchingId);
        llstore = v.findViewById(R.id.llstore);
        llrecharge = v.findViewById(R.id.llrecharge);
        tvSearchId = v.findViewById(R.id.tvSearchId);
        ivcomingsoon = v.findViewById(R.id.ivcomingsoon);
        ex_gv = v.findViewById(R.id.CategoryGridview);
        rlyplan = v.findViewById(R.id.rlyplan);
        txtnotes = v.findViewById(R.id.txtnotes);
        cardnoties = v.findViewById(R.id.cardnoties);
        mPager11 = v.findViewById(R.id.pager11);
        // A multi-screen ratio of 0.9 makes each page 90% of the pager's width, so part of the
        // next banner shows at the edge.
        mPager11.setMultiScreen(0.9f);
        mPager22 = v.findViewById(R.id.pager22);
        mPager22.setMultiScreen(0.9f);
        mPager.setMultiScreen(0.9f);


        // The "all stores" label and the search field open the same AllStore screen with name
        // "Near By Stores" and status "0"; the search field acts as a button here, not as text
        // input.
        tvallstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AllStore.class).putExtra("name", "Near By Stores").putExtra("status", "0"));
            }
        });


        tvSearchId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AllStore.class).putExtra("name", "Near By Stores").putExtra("status", "0"));
            }
        });
        ll2Id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getActivity(), ReviewOrder.class));
            }
        });
        llnotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getActivity(), Notification.class));
            }
        });
        // Opens a store listing in whichever app handles ACTION_VIEW for that address.
        llmyapplink.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.partnerapp"));
                startActivity(intent);
            }
        });

        llstore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getActivity(), ECommerceStore.class));
            }
        });
        // Swaps PhonerechargeFragment into the bottom_fram container and adds the swap to the back
        // stack, so Back returns to this screen.
        llrecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.bottom_fram, new PhonerechargeFragment());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        // The share icon opens HomeAddressChange; shareImage is not reached from this listener.
        ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), HomeAddressChange.class));
            }
        });


        // Each call only starts its load; replies arrive in any order, and the two tasks call
        // dialog.show() in onPreExecute on this thread before their work begins.
        new getslider().execute();
        getpackage();
        get_notice_board();
        new getnearstore().execute();

       getstorecategory();
       manageCheckoutFooter();
       get_shopping_home_slider();
        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The cart count and greeting are refreshed on each resume because either can change while
        // another screen is in front; with no stored name the greeting reads "Welcome,".
        manageCheckoutFooter();
        txttitale.setText("Welcome," +sp.getString("name",""));

    }
    /**
     * Asks the Base_Url API for packages by the stored user id; only an HTTP 200 reply with
     * success "1" fills rlyplan, and any other reply leaves the list as it was.
     */
    public void getpackage()
    {
        // A local dialog, separate from the shared field, so this spinner opens and closes on its
        // own.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        apiInterface.getpackage(sp.getString("id","")).enqueue(new Callback<Package_Model>() {
            @Override
            public void onResponse(Call<Package_Model> call, Response<Package_Model> response) {
                try {
                    // Retrofit gives a null body for non-2xx replies, so the code is checked
                    // before the body is read; a 200 reply with a null body or null success throws
                    // into the catch.
                    if (response.code() == 200) {
                        if (response.body().getSuccess().equals("1")) {
                            packageModels=response.body().getPackage_list();
                            Package_Adapter packageAdapter = new Package_Adapter(getActivity(),packageModels);
                            rlyplan.setAdapter(packageAdapter);
                        }
                    }
                    // Reached after both the success and the non-success 200 paths, so the spinner
                    // closes whether or not the list changed.
                    dialog.dismiss();

                } catch (Exception ex) {
                    // A null body or success field still closes the dialog, unless the screen,
                    // and its dialog with it, is already gone.
                    if (getActivity() != null) dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Package_Model> call, Throwable t) {
                // Network or conversion failures only close the spinner; the package list keeps
                // its earlier contents.
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the notice from the Base_Url_New API and shows the notice card only when
     * shopping_app_status equals "1", ignoring case; any other value hides the card.
     */
    public void get_notice_board()
    {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url_New))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        apiInterface.get_notice_board().enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, retrofit2.Response<Login_Model> response) {
                try {
                    if (response.code() == 200) {
                        Log.e("datatattata", response.toString());
                        if(response.body().getShopping_app_status().equalsIgnoreCase("1"))
                        {
                            cardnoties.setVisibility(View.VISIBLE);
                           // Html.fromHtml turns the markup into styled text, and the string
                           // concatenation then reduces it to plain text, so the view receives the
                           // characters without their styling.
                           txtnotes.setText(""+ Html.fromHtml(response.body().getShopping_notice()));

                        }else
                        {
                            cardnoties.setVisibility(View.GONE);
                        }

                    }

                } catch (Exception ex) {

                }
            }
            // Failures and exceptions are ignored, so the card keeps the visibility set in the
            // layout.
            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
            }
        });

    }
    /**
     * Loads store categories into the grid; unlike getpackage there is no success flag check, so
     * any 200 reply with a category list is shown.
     */
    public void getstorecategory()
    {
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        apiInterface.getstorecatgory().enqueue(new Callback<Store_Cat_Model>() {
            @Override
            public void onResponse(Call<Store_Cat_Model> call, Response<Store_Cat_Model> response) {
                try {
                    if (response.code() == 200) {

                        Log.e("daatatata",response.toString());
                        // The field is replaced, not appended to, so a repeated load shows only
                        // the latest categories.
                        storeModels = response.body().getStore_cat();
                        adap = new Adapter_Shop_Category(getActivity(), storeModels);
                        ex_gv.setAdapter(adap);
                        ex_gv.setExpanded(true);
                    }

                    // Runs for any status code; a non-200 reply leaves the grid untouched and
                    // still closes the shared spinner.
                    dialog.dismiss();

                } catch (Exception ex) {
                    if (getActivity() != null) dialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<Store_Cat_Model> call, Throwable t) {

                dialog.dismiss();
            }
        });


    }
    /**
     * Fills the upper and lower banner pagers from one reply; the two separate try blocks mean a
     * missing upper list does not stop the lower one.
     */
    public void get_shopping_home_slider()
    {
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url_New))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        apiInterface.get_shopping_home_slider().enqueue(new Callback<Slider_model>() {
            @Override
            public void onResponse(Call<Slider_model> call, Response<Slider_model> response) {
                try {
                    // A non-2xx reply has a null body, so this line throws and the upper pager is
                    // skipped; the same happens below for the lower pager.
                    alhome_slider11 = response.body().getShopping_home_slider_up();
                    mPager11.setAdapter(new SliderPagerAdapter2(getActivity(), alhome_slider11));
                    // Starts at an index equal to the list size, for example index 4 for four
                    // banners, before infinite looping is turned on.
                    mPager11.setCurrentItem(alhome_slider11.size());
                    mPager11.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                    mPager11.setInfiniteLoop(true);
                    // Auto scroll advances the pager every 3000 milliseconds.
                    mPager11.setAutoScroll(3000);

                } catch (Exception ex)
                {
                }
                try {
                    alhome_slider22 = response.body().getShopping_home_slider_down();
                    mPager22.setAdapter(new SliderPagerAdapter1(getActivity(), alhome_slider22));
                    mPager22.setCurrentItem(alhome_slider22.size());
                    mPager22.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                    mPager22.setInfiniteLoop(true);
                    mPager22.setAutoScroll(3000);
                } catch (Exception ex)
                {
                }
                    // Dismisses the shared spinner whether either pager was filled.
                    dialog.dismiss();

            }
            @Override
            public void onFailure(Call<Slider_model> call, Throwable t) {

                dialog.dismiss();
            }
        });
    }



    /**
     * Background task that loads stores near the coordinates saved in preferences and shows up to
     * five of them in neatstorelist, or the coming-soon image when the server does not report
     * success.
     */
    private class getnearstore extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        private String uploadFile() {
            String responseString = null;
            // Cleared before each fetch, so a repeated run does not append to the previous stores.
            nearStores.clear();
            HttpClient httpClient = new DefaultHttpClient();
            // Latitude and longitude go into the query string; if either was never saved, it is
            // sent empty.
            HttpPost httpPost = new HttpPost(v.getResources().getString(R.string.Base_Url)+ "grocery_near_store.php?lat="+sp.getString("latitude","")+"&lng="+sp.getString("longitude",""));
            try {
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                Log.e("daatatatta1234",sp.getString("latitude","")+"       "+sp.getString("longitude",""));
                Log.e("daatatatta",response.toString());
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(r_entity);
                    JSONObject jsonobject = new JSONObject(responseString);
                    // getString throws JSONException when "success" is absent, which skips the
                    // loop and the posted runnable, leaving onPostExecute to close the spinner.
                    final String success = jsonobject.getString("success");
                    // Stores sit under keys "1", "2" and so on beside "success", so the loop runs
                    // from 1 to length minus one; {"success":"1","1":{..},"2":{..}} has length 3
                    // and reads i = 1 and 2.
                    for (int i = 1; i < jsonobject.length(); i++) {

                        NearestStore_model mm = new NearestStore_model();
                        // If a numbered key is missing, or another key besides "success" exists,
                        // this throws; parsing stops, and the stores read so far stay in
                        // nearStores without being shown.
                        JSONObject c = jsonobject.getJSONObject(""+i);

                        // getString throws for any missing field, so one incomplete store ends the
                        // whole parse.
                        mm.setId(c.getString("id"));
                        mm.setName(c.getString("name"));
                        mm.setImages(c.getString("images"));
                        mm.setApprox_min(c.getString("approx_min"));
                        mm.setApprox_dist(c.getString("approx_dist"));
                        mm.setEmail(c.getString("email"));
                        mm.setRating(c.getString("rating"));
                        mm.setTotal_review(c.getString("total_review"));
                        mm.setMo_no(c.getString("mo_no"));
                        mm.setLatitude(c.getString("latitude"));
                        mm.setLongitude(c.getString("longitude"));
                        mm.setPercent(c.getString("percent"));
                        mm.setCode(c.getString("code"));
                        mm.setArea_name(c.getString("area_name"));
                        mm.setCuisines_name(c.getString("cuisines_name"));
                        mm.setCompany_name(c.getString("company_name"));

                        nearStores.add(mm);

                    }

                    // doInBackground runs off the main thread, so the adapter and view changes are
                    // posted to the UI thread, through the fragment's own handler: the screen may
                    // be gone by now, and then nothing is shown.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;

                            // The success flag is checked only here, after the parse, so entries
                            // are read even when the reply reports failure.
                            if (success.equals("1")) {
                               ArrayList<NearestStore_model> nearestStoreModels = new ArrayList<NearestStore_model>();
                                // Caps the list at five: with 8 stores, indexes 0 to 4 are copied
                                // into a new list, while with 3 stores the full list goes to the
                                // adapter as it is.
                                if(nearStores.size()>5)
                                {
                                    for(int k=0;k<5;k++)
                                    {
                                        nearestStoreModels.add(nearStores.get(k));
                                    }
                                    nearestGroceryStore = new Nearest_GroceryStore_Adapter(getActivity(), nearestStoreModels);
                                    neatstorelist.setAdapter(nearestGroceryStore);
                                    neatstorelist.setExpanded(true);
                                }else
                                {
                                    nearestGroceryStore = new Nearest_GroceryStore_Adapter(getActivity(), nearStores);
                                    neatstorelist.setAdapter(nearestGroceryStore);
                                    neatstorelist.setExpanded(true);
                                }

                                ivcomingsoon.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else {
                                // Any success value other than "1" hides nothing else; it shows
                                // the coming-soon image over the existing list.
                                ivcomingsoon.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    // The non-200 message is returned only to onPostExecute, which uses it for
                    // nothing but dismissing the spinner.
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("eroorlog", e.getMessage());
            }

            // Null after a JSONException, a status message for non-200 replies, or the exception
            // text for network errors; after a 200 reply it is the raw body.
            return responseString;
        }

        /**
         * This dismisses the dialog on every outcome, including exceptions and non-200 responses,
         * where the posted runnable never runs; once the screen is gone, its dialog went with it.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getActivity() != null) dialog.dismiss();
        }
    }

    /**
     * Background task that loads the slider.php banners and, on success "1", shows them in mPager
     * with looping and auto scroll, using the same numbered-key JSON format as the nearest-store
     * task.
     */
    private class getslider extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        private String uploadFile() {
            String responseString = null;
            // Cleared before the fetch, so a repeated run does not stack a second copy of the
            // banners.
            alcat_slider.clear();
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(v.getResources().getString(R.string.Base_Url)+ "slider.php?");
            try {
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == 200) {
                    Log.e("response11",response.toString());

                    responseString = EntityUtils.toString(r_entity);
                    JSONObject jsonobject = new JSONObject(responseString);
                    final String success = jsonobject.getString("success");
                    // Same key layout as the store list: entries "1" to length minus one beside
                    // "success", and a missing key or field throws and stops the parse.
                    for (int i = 1; i < jsonobject.length(); i++) {

                        Slider_model mm = new Slider_model();
                        JSONObject c = jsonobject.getJSONObject(""+i);

                        mm.setId(c.getString("id"));
                        mm.setMain_catid(c.getString("main_catid"));
                        mm.setSlider(c.getString("slider"));
                        mm.setCategory(c.getString("category"));

                        alcat_slider.add(mm);
                        Log.e("datatat",""+alcat_slider.size());
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;

                            if (success.equals("1")) {

                                Log.e("dtaa", "" + alcat_slider);
                                mPager.setAdapter(new SliderPagerAdapter(getActivity(), alcat_slider));
                                // Starts at an index equal to the banner count, as with the other
                                // pagers.
                                mPager.setCurrentItem(alcat_slider.size());
                                mPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                                mPager.setInfiniteLoop(true);
                                mPager.setAutoScroll(3000);
                                dialog.dismiss();
                            } else {

                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("eroorlog", e.getMessage());
            }

            // Null after a JSONException, the body after a 200 reply, or a message otherwise; only
            // onPostExecute receives it.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the shared spinner on every outcome, including replies whose runnable never
            // ran.
            if (getActivity() != null) dialog.dismiss();

        }
    }


    /**
     * Shows the number of checked cart items in the tvTotId11 footer, read through utils.con; any
     * exception leaves the previous count on screen.
     */
    void manageCheckoutFooter() {
        try {
            ArrayList cartList = utils.con.getCheckedItem();
            Log.e("dadadadaddada",""+cartList.size());
            ((TextView) v.findViewById(R.id.tvTotId11)).setText(""+cartList.size());
        } catch (Exception ex) {
        }
    }
    /**
     * Writes the logo drawable to the external cache directory and shares it through ACTION_SEND,
     * with text holding a store link built from the package name and the referral code saved under
     * "contact".
     */
    public void shareImage() {

        Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.d_store_logo);

        // A fixed file name, so each share overwrites the file from the last one.
        String pathofBmp =	getActivity().getExternalCacheDir()+"/" +"hello"+".png";
        File file = new File(pathofBmp);
        try {
            OutputStream fOut = new FileOutputStream(file);
            icon.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        }
        catch (Exception e) {
            // A failed write only prints the stack trace; the share below still goes ahead with
            // the same file.
            e.printStackTrace();
        }
        file.getPath();

        // FileProvider needs a provider declared with the authority packageName + ".provider"
        // whose paths cover the external cache; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri imagePath = FileProvider.getUriForFile(getActivity().getBaseContext(),getActivity().getPackageName() + ".provider",file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // With no saved contact, the referral line ends after the colon.
        intent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()+"\nRefer Code as :"+sp.getString("contact",""));
        intent.putExtra(Intent.EXTRA_STREAM, imagePath);
        startActivity(intent);
    }

}
