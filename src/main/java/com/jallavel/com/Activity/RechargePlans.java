/*
 * Fetches recharge plans for the operator and state passed in the launching Intent and shows them
 * in tabs, one per distinct plan type. onCreate sends api_key, state_code and opid to
 * recharge_plans.php through asp_ClientHelper_R, handing it the getplan callback. The callback
 * shows the server message, builds PlanModel objects, adds the tabs, stores the plans in the
 * static Const.planModels, and attaches a PlanTabAdapter sized by the tab count.
 */
package com.jallavel.com.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.jallavel.com.Adapter.PlanTabAdapter;
import com.jallavel.com.Model.PlanModel;
import com.jallavel.com.R;
import com.jallavel.com.Util.Const;
import com.jallavel.com.Util.asp_ClientHelper_R;
import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargePlans extends AppCompatActivity {

    ViewPager viewPager;
    TabLayout tab;
    ArrayList<PlanModel> plans = new ArrayList<PlanModel>();
    ArrayList<String> type_arr = new ArrayList<>();

    /**
     * Result handler for the plans request; any JSONException stops it partway, leaving the nodata
     * view shown.
     */
    asp_ClientHelper_R.Ihelper getplan = new asp_ClientHelper_R.Ihelper() {
        @Override
        public void onSet(JSONObject jsonObject, String sender) {
            try {
                // tvMsg is assigned in onCreate before the request is made, so it is set by the
                // time this runs.
                tvMsg.setText(jsonObject.getString("message") + "*");

                // getString returns the value's text, which is parsed again as an array.
                JSONArray jarray = new JSONArray(jsonObject.getString("plans"));


                // Each plan must have all five keys; one missing key throws and ends the loop, so
                // no tabs are made even though earlier plans were already added.
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jo = jarray.getJSONObject(i);
                    PlanModel plan = new PlanModel();
                    plan.setAmount(jo.getString("Amount"));
                    plan.setType(jo.getString("Type"));
                    plan.setDescription(jo.getString("Description"));
                    plan.setTalktime(jo.getString("Talktime"));
                    plan.setValidity(jo.getString("Validity"));
                    plans.add(plan);

                    // Collects every plan's type, duplicates included; they are removed below.
                    type_arr.add(jo.getString("Type"));
                }

                // One tab per distinct plan type, case-insensitive
                Set<String> set = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
                // Sorted alphabetically ignoring case, keeping the first spelling seen: types
                // Data, TOPUP, data, Topup give the tabs Data and TOPUP.
                set.addAll(type_arr);
                ArrayList<String> distinctList = new ArrayList<>(set);
                for (int z = 0; z < distinctList.size(); z++) {
                    Log.e("sfhfshgsf", distinctList.toString());
                    tab.addTab(tab.newTab().setText(distinctList.get(z)));
                }

                // Stored in a static field, so the list outlives this activity and is shared with
                // any code that reads Const.planModels.
                Const.planModels = plans;
                findViewById(R.id.nodata).setVisibility(View.GONE);

                // The adapter receives only the tab count, so its page count matches the number of
                // distinct types.
                final PlanTabAdapter adapter = new PlanTabAdapter(getSupportFragmentManager(), tab.getTabCount());
                viewPager.setAdapter(adapter);
                // ViewPager raises an offscreen limit below 1 to 1, so neighbouring pages are
                // still kept.
                viewPager.setOffscreenPageLimit(0);
                // This listener and the tab listener below keep swipes and tab taps in step in
                // both directions.
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));

                tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tabitem) {
                        viewPager.setCurrentItem(tabitem.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    TextView tvMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_plans);
        findViewById(R.id.back_rechargeplan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv = findViewById(R.id.title);
        tvMsg=findViewById(R.id.tvMsg);
        // A missing "Operator" extra gives a title of "null Plans", because string concatenation
        // turns null into "null".
        tv.setText(getIntent().getStringExtra("Operator") + " Plans");
        viewPager = findViewById(R.id.viewpager);
        tab = findViewById(R.id.tabPlan);
        tab.setTabGravity(TabLayout.GRAVITY_FILL);


        RequestParams requestParams = new RequestParams();
        // The request carries the static api_key plus the state code and operator id taken from
        // the launching Intent.
        requestParams.put("api_key", Const.api_key);
        requestParams.put("state_code", getIntent().getStringExtra("State_code"));
        requestParams.put("opid", getIntent().getStringExtra("Operator_id"));
        Log.e("addadadadadad",requestParams.toString());
        // The helper gets the callback, the endpoint with a trailing "?" and the params; no
        // reference to it is kept.
        new asp_ClientHelper_R(RechargePlans.this, getplan, "recharge_plans.php?", requestParams);

    }
}
