/*
 * Lists the cities of the state passed in the "StateId" extra. getcity posts a "GetStateCity"
 * request through asp_ClientHelper. Its onSet callback turns each row into a StateCityModel
 * holding the city name, city id and state id, then shows them through a new City_Adapter. The go
 * icon repeats the same request.
 */
package com.jallavel.com.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Adapter.City_Adapter;
import com.jallavel.com.Model.StateCityModel;
import com.jallavel.com.R;
import com.jallavel.com.Util.Utils;
import com.jallavel.com.Util.asp_ClientHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitteeMemberCity extends AppCompatActivity {

    Utils utils;
    RecyclerView rvStateCity;
    ArrayList<StateCityModel> stateCityModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committee_member_city);
        utils = new Utils(this);
        findViewById(R.id.back_committee_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvStateCity = findViewById(R.id.rvStateCity);
        stateCityModels = new ArrayList<>();

        // Both branches select tvSlide, so network state does not change what is shown.
        if (utils.isNetworkAvailable()) {
            findViewById(R.id.tvSlide).setSelected(true);
        } else {
            findViewById(R.id.tvSlide).setSelected(true);
        }


        findViewById(R.id.ivGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcity(getIntent().getStringExtra("StateId"));
            }
        });

        // Initial load; the go icon repeats this call with the same extra.
        getcity(getIntent().getStringExtra("StateId"));

    }

    private void getcity(String state_id) {
        RequestParams params = new RequestParams();
        // "requestfor" names the server operation; "State_Id" carries the intent extra as is.
        params.put("requestfor", "GetStateCity");
        params.put("State_Id", state_id);
        utils.showLog("param", "" + params);
        // The helper is created only for its effect; rows arrive in the getcity callback below.
        new asp_ClientHelper(CommitteeMemberCity.this, getcity, "", params);
    }

    /**
     * Field initializer, so the callback exists before onCreate calls getcity.
     */
    asp_ClientHelper.Ihelper getcity = new asp_ClientHelper.Ihelper() {
        @Override
        public void onSet(JSONArray response, String msg) {
            // a reload replaces the list instead of appending to it
            stateCityModels.clear();
            try {
                // Each row's "success" flag decides alone: "0" shows nodata, anything else hides
                // it and adds a city, so the last row sets final visibility.
                for (int i = 0; i < response.length(); i++) {
                    // Logs the whole response once per row, not just the current row.
                    utils.showLog("response", "" + response);
                    JSONObject jsonObject = response.getJSONObject(i);
                    if (jsonObject.getString("success").equalsIgnoreCase("0")) {
                        findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.nodata).setVisibility(View.GONE);
                        StateCityModel stateCityModel = new StateCityModel();
                        stateCityModel.setStatecity(jsonObject.getString("City"));
                        stateCityModel.setCityid(jsonObject.getString("Id"));
                        stateCityModel.setStateid(jsonObject.getString("State_Id"));
                        stateCityModels.add(stateCityModel);
                    }
                }
                // A new adapter is installed per response over the same list object, which was
                // cleared at the start of this callback.
                City_Adapter city_adapter = new City_Adapter(CommitteeMemberCity.this, stateCityModels);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CommitteeMemberCity.this, RecyclerView.VERTICAL, false);
                rvStateCity.setLayoutManager(linearLayoutManager);
                rvStateCity.setItemAnimator(new DefaultItemAnimator());
                rvStateCity.setAdapter(city_adapter);
            } catch (JSONException e) {
                // A malformed row skips adapter creation, so cities parsed before it are not shown
                // for this response.
                e.printStackTrace();
            }
        }
    };
}
