/*
 * Shows the full-talktime plans from the shared Const.planModels list. onCreateView binds the list
 * and the empty-state text, then setdata copies each plan whose type is "Full Talktime", ignoring
 * case, into alp and hands alp to a Plan_Adapter. Const.planModels must be filled before this view
 * is created, since onResume does not reload it.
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

public class FullTTFrgmt extends Fragment {
    ArrayList<PlanModel> alp = new ArrayList<>();
    Utils utils;
    ListView lvPlan;
    TextView nodata;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.plan, container, false);
        utils = new Utils(getActivity());
        lvPlan = rootView.findViewById(R.id.lvPlan);
        nodata = rootView.findViewById(R.id.nodata);
        setdata();
        return rootView;
    }

    /**
     * Clears alp first so a repeated call does not duplicate rows. The visibility check runs after
     * every plan, setting a new adapter whenever a match exists so far; with no plans the loop
     * never runs and nodata keeps its layout visibility.
     */
    public void setdata() {
        alp.clear();
        for (int q = 0 ; q<Const.planModels.size(); q++)
        {
            if(Const.planModels.get(q).getType().equalsIgnoreCase("Full Talktime"))
            {
                // Copies only validity, description, talktime and amount; the type is not carried
                // over.
                PlanModel  mobj = new PlanModel();
                mobj.setValidity(Const.planModels.get(q).getValidity());
                mobj.setDescription(Const.planModels.get(q).getDescription());
                mobj.setTalktime(Const.planModels.get(q).getTalktime());
                mobj.setAmount(Const.planModels.get(q).getAmount());
                alp.add(mobj);
            }
            if(alp.size() == 0)
            {
                nodata.setVisibility(View.VISIBLE);
            }
            else {
                nodata.setVisibility(View.GONE);
                Plan_Adapter plan_adapter =new Plan_Adapter(getActivity(),alp);
                lvPlan.setAdapter(plan_adapter);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
