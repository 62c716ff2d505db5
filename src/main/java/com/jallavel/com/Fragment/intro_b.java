package com.jallavel.com.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jallavel.com.R;

public class intro_b extends Fragment {

    /**
     * Inflates a static layout. The "msg" argument set by newInstance is never read here.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_intro_b, container, false);
    }

    /**
     * Static factory method that takes a String parameter, initializes the fragment's arguments, and returns the new fragment to the client.
     */
    public static intro_b newInstance(String msg){
        // Arguments go in a Bundle so they survive the fragment being recreated by the system,
        // which uses the no-argument constructor.
        intro_b fragment = new intro_b();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        fragment.setArguments(args);
        return fragment;
    }
}
