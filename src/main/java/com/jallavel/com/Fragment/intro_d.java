package com.jallavel.com.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jallavel.com.Activity.Login;
import com.jallavel.com.R;

public class intro_d extends Fragment {

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =   inflater.inflate(R.layout.fragment_intro_d, container, false);
        // The skip control opens Login with a slide transition. This activity is not finished, so
        // Back returns to the intro.
        view.findViewById(R.id.txt_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(), Login.class);
                startActivity(i);
                // getActivity() can be null if the fragment is detached by the time the click
                // runs.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        return view;
    }

    /**
     * Static factory method that takes a String parameter, initializes the fragment's arguments, and returns the new fragment to the client.
     */
    public static intro_d newInstance(String msg){
        // Arguments go in a Bundle so they survive a recreation. The "msg" value is never read by
        // this class.
        intro_d fragment = new intro_d();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        fragment.setArguments(args);
        return fragment;
    }
}
