/*
 * Lists committee members for the state and city ids passed in the "StateId" and "CityId" extras.
 * getcommitee posts a "GetCommittee" request through asp_ClientHelper. The helper's Ihelper
 * callback, onSet, rebuilds commiteeModels from the JSON array and installs a fresh
 * Commitee_Adapter. The search text is run through the adapter's Filter on each keystroke, on the
 * keyboard Done action and on the search icon; each path first checks for an adapter, which is
 * null until the first response. The go icon reloads the list.
 */
package com.jallavel.com.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Adapter.Commitee_Adapter;
import com.jallavel.com.Model.CommiteeModel;
import com.jallavel.com.R;
import com.jallavel.com.Util.Utils;
import com.jallavel.com.Util.asp_ClientHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitteeMember extends AppCompatActivity {

    RecyclerView rvCommity;
    Commitee_Adapter commitee_adapter;
    ArrayList<CommiteeModel> commiteeModels;
    EditText etSearch;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committee_member);
        utils = new Utils(this);
        // Keeps the soft keyboard hidden on entry even though the screen has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findViewById(R.id.back_committee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvCommity = findViewById(R.id.rvCommity);
        commiteeModels = new ArrayList<>();
        // Both branches select tvSlide, so network state does not change what is shown.
        if (utils.isNetworkAvailable()) {
            findViewById(R.id.tvSlide).setSelected(true);
        } else {
            findViewById(R.id.tvSlide).setSelected(true);
        }

        findViewById(R.id.ivGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcommitee(getIntent().getStringExtra("StateId"), getIntent().getStringExtra("CityId"));
            }
        });

        // Initial load; it uses the same extras as the go icon, so a reload repeats the same
        // query.
        getcommitee(getIntent().getStringExtra("StateId"), getIntent().getStringExtra("CityId"));

        etSearch = findViewById(R.id.etSearch);
        // Sets the Done key that the editor listener below checks for.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String s = etSearch.getText().toString().trim();
                    if (commitee_adapter != null) {
                        commitee_adapter.getFilter().filter(s);
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default Done
                // handling still runs.
                return false;
            }
        });

        findViewById(R.id.ivSearchId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = etSearch.getText().toString().trim();
                if (commitee_adapter != null) {
                    commitee_adapter.getFilter().filter(s);
                }
            }
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only once the member list has loaded.
                if (commitee_adapter != null) {
                    commitee_adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void getcommitee(String state_id, String city_id) {
        RequestParams params = new RequestParams();
        // "requestfor" names the server operation; the ids are passed through exactly as they
        // arrive in the intent.
        params.put("requestfor", "GetCommittee");
        params.put("State_Id", state_id);
        params.put("City_Id", city_id);
        utils.showLog("param", "" + params);
        // The helper is created only for its effect; the response is delivered to the getcommitee
        // callback field.
        new asp_ClientHelper(CommitteeMember.this, getcommitee, "", params);
    }

    /**
     * Being a field initializer, the callback exists before onCreate runs, so it is ready for the
     * first getcommitee call.
     */
    asp_ClientHelper.Ihelper getcommitee = new asp_ClientHelper.Ihelper() {
        @Override
        public void onSet(JSONArray response, String msg) {
            try {
                // The old list is emptied and then replaced by a new one, which the next adapter
                // receives.
                commiteeModels.clear();
                commiteeModels = new ArrayList<>();
                utils.showLog("response", "" + response);
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObject = response.getJSONObject(i);
                    // The flag is checked on every row: a "0" row shows nodata and adds nothing,
                    // other rows hide it and add a member. The last row decides visibility, so
                    // [{"success":"0"}] shows nodata and installs an empty adapter.
                    if (jsonObject.getString("success").equalsIgnoreCase("0")) {
                        findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.nodata).setVisibility(View.GONE);
                        CommiteeModel commiteeModel = new CommiteeModel();
                        commiteeModel.setMember_name(jsonObject.getString("Member_Name"));
                        commiteeModel.setMobile_no(jsonObject.getString("Mobile_No"));
                        commiteeModel.setPosition(jsonObject.getString("Position"));
                        commiteeModel.setImage(jsonObject.getString("Image"));
                        commiteeModel.setState_id(jsonObject.getString("State_ID"));
                        commiteeModel.setCity_id(jsonObject.getString("City_Id"));
                        commiteeModels.add(commiteeModel);
                    }
                }
                // A new adapter and layout manager are installed on every response, so text
                // already in the search box is not reapplied after a reload.
                commitee_adapter = new Commitee_Adapter(CommitteeMember.this, commiteeModels);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CommitteeMember.this, RecyclerView.VERTICAL, false);
                rvCommity.setLayoutManager(linearLayoutManager);
                rvCommity.setItemAnimator(new DefaultItemAnimator());
                rvCommity.setAdapter(commitee_adapter);
            } catch (JSONException e) {
                // A malformed row skips adapter creation, so members parsed before it are not
                // shown for this response.
                e.printStackTrace();
            }

        }
    };

}
