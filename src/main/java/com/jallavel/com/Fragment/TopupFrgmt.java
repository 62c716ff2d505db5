/*
 * Shows the top-up plans from the shared plan list in a list view. onCreateView inflates the plan
 * layout, binds the list and the no-data text, then calls setdata. setdata keeps each entry of
 * Const.planModels whose type matches "Top up", copies four of its fields into a fresh PlanModel
 * held in alp, and hands alp to a Plan_Adapter. Plans added to Const later appear only when
 * setdata runs again.
 */
package com.jallavel.com.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jallavel.com.Adapter.Plan_Adapter;
import com.jallavel.com.Model.PlanModel;
import com.jallavel.com.R;
import com.jallavel.com.Util.Const;
import com.jallavel.com.Util.Utils;

import java.util.ArrayList;

public class TopupFrgmt extends Fragment {
    ListView lvPlan;
    TextView nodata;
    /**
     * Cleared at the start of setdata, so a view made again lists each match once.
     */
    ArrayList<PlanModel> alp = new ArrayList<>();
    Utils utils;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.plan, container, false);

        utils = new Utils(getActivity());
        lvPlan = view.findViewById(R.id.lvPlan);
        nodata = view.findViewById(R.id.nodata);
        // Must come after both findViewById calls, because setdata writes to nodata and lvPlan.
        setdata();
        return view;
    }

    public void setdata() {
        alp.clear();
        for (int i = 0; i < Const.planModels.size(); i++) {
            // The match ignores letter case, so "TOP UP" passes but "Topup" does not; a null type
            // throws NullPointerException here.
            if (Const.planModels.get(i).getType().equalsIgnoreCase("Top up")) {
                // Only validity, description, talktime and amount are copied, so the copies in alp
                // carry no type.
                PlanModel model = new PlanModel();
                model.setValidity(Const.planModels.get(i).getValidity());
                model.setDescription(Const.planModels.get(i).getDescription());
                model.setTalktime(Const.planModels.get(i).getTalktime());
                model.setAmount(Const.planModels.get(i).getAmount());

                alp.add(model);
            }

            if (alp.size() == 0) {
                nodata.setVisibility(View.VISIBLE);

            } else {
                nodata.setVisibility(View.GONE);
                Plan_Adapter adapter = new Plan_Adapter(getActivity(), alp);
                lvPlan.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
