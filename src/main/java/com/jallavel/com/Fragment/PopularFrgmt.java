/*
 * Builds a per-tab plan list. setdata looks up the tab stored by newInstance in the activity's
 * tabPlan TabLayout and keeps the plans in Const.planModels whose type equals that tab's text,
 * ignoring case. It copies them and binds the copies to Plan_Adapter. The fragment therefore needs
 * an activity whose layout holds tabPlan, with a tab at that position, when its view is created.
 */
package com.jallavel.com.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.jallavel.com.Adapter.Plan_Adapter;
import com.jallavel.com.Model.PlanModel;
import com.jallavel.com.R;
import com.jallavel.com.Util.Const;
import com.jallavel.com.Util.Utils;

import java.util.ArrayList;

/**
 * Lists the plans of one type, copied from the shared Const.planModels list; the "someInt"
 * argument set in newInstance is the position of that type's tab.
 */
public class PopularFrgmt extends Fragment {

    ListView lvPlan;
    Utils utils;
    TextView nodata;
    ArrayList<PlanModel> alp = new ArrayList<>();
    ArrayList<PlanModel> alp2 = new ArrayList<>();

    /**
     * Arguments survive the system recreating the fragment, which is why the position travels in a
     * Bundle and not in a field.
     */
    public static PopularFrgmt newInstance(int tabPosition) {
        PopularFrgmt myFragment = new PopularFrgmt();

        Bundle args = new Bundle();
        args.putInt("someInt", tabPosition);
        myFragment.setArguments(args);

        return myFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.plan, container, false);
        utils = new Utils(getActivity());
        lvPlan = rootView.findViewById(R.id.lvPlan);
        nodata = rootView.findViewById(R.id.nodata);

        setdata();

        return rootView;
    }

    /**
     * Clears alp first, so calling setdata again (the view made again) lists every plan once.
     */
    public void setdata() {
        alp.clear();
        // Throws if the fragment was not made through newInstance, since it then has no arguments,
        // or if no tab exists at that position. As an example, tab text "Popular" matches plans
        // typed "popular".
        CharSequence type = ((TabLayout) getActivity().findViewById(R.id.tabPlan)).getTabAt(getArguments().getInt("someInt")).getText();
        for (int i = 0; i < Const.planModels.size(); i++) {
            if (!Const.planModels.get(i).getType().equalsIgnoreCase(type.toString())) continue;
            // New PlanModel objects, so alp does not hold the entries of Const.planModels
            // themselves.
            PlanModel pm = new PlanModel();
            pm.setType(Const.planModels.get(i).getType());
            pm.setValidity(Const.planModels.get(i).getValidity());
            pm.setDescription(Const.planModels.get(i).getDescription());
            pm.setTalktime(Const.planModels.get(i).getTalktime());
            pm.setAmount(Const.planModels.get(i).getAmount());
            alp.add(pm);

            // Checked after each match is added, so the size is at least 1 here; when nothing
            // matches this block never runs, and nodata and the list keep their earlier state.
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
