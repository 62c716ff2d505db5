/*
 * Shows the roaming plans. setdata keeps the entries in the shared Const.planModels list whose
 * type is 'Roaming', copies them into alp, and hands them to Plan_Adapter. When none match, it
 * shows the nodata view instead.
 */
package com.jallavel.com.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jallavel.com.Adapter.Plan_Adapter;
import com.jallavel.com.Model.PlanModel;
import com.jallavel.com.R;
import com.jallavel.com.Util.Const;
import com.jallavel.com.Util.Utils;

import java.util.ArrayList;

public class RoamingFrgmt extends Fragment {
    ListView lvPlan;
    Utils utils;
    /**
     * Filtered copies rebuilt by setdata, held apart from the shared Const.planModels list.
     */
    ArrayList<PlanModel> alp = new ArrayList<>();
    TextView nodata;

    public RoamingFrgmt() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plan, container, false);
        utils = new Utils(getActivity());
        lvPlan = view.findViewById(R.id.lvPlan);
        nodata = view.findViewById(R.id.nodata);
        // setdata needs lvPlan and nodata, so it must run after both views are found.
        setdata();
        return view;
    }

    public void setdata() {
        // alp is emptied first, so calling this again on the same instance lists every plan once.
        alp.clear();
        for (int i = 0; i < Const.planModels.size(); i++) {
            // The match covers the whole type and ignores case: 'ROAMING' and 'roaming' pass,
            // 'Roaming Pack' does not.
            if (Const.planModels.get(i).getType().equalsIgnoreCase("Roaming")) {
                // Only validity, description, talktime and amount are copied; other fields of the
                // copy stay unset.
                PlanModel plan = new PlanModel();
                plan.setValidity(Const.planModels.get(i).getValidity());
                plan.setDescription(Const.planModels.get(i).getDescription());
                plan.setTalktime(Const.planModels.get(i).getTalktime());
                plan.setAmount(Const.planModels.get(i).getAmount());
                alp.add(plan);
            }
        }

        // With no match the list keeps whatever adapter it had. For example, plans typed Roaming,
        // Data and roaming give two rows.
        if (alp.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.GONE);
            Plan_Adapter adapter = new Plan_Adapter(getActivity(), alp);
            lvPlan.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
