/*
 * Chooses the first screen by whether a user id is saved in the default preferences. With one, the
 * logo animates and after one second Home opens with a slide transition. The splash then finishes,
 * so Back cannot return to it. Without one, the logo is hidden and the view pager shows the intro
 * fragments that IntroAdapter supplies by position.
 */
package com.jallavel.com.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jallavel.com.Fragment.intro_a;
import com.jallavel.com.Fragment.intro_b;
import com.jallavel.com.Fragment.intro_c;
import com.jallavel.com.Fragment.intro_d;
import com.jallavel.com.R;

/**
 * Launcher: a signed-in user (default preferences hold "id") goes to Home after a short logo
 * animation; anyone else swipes through the four intro pages, the last of which opens Login.
 */
public class Splash extends AppCompatActivity {
    SharedPreferences sp;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        viewPager = findViewById(R.id.viewpager);

        // Any non-empty "id" counts as signed in; the value itself is not checked here.
        if (sp.getString("id", "").length() > 0) {
            findViewById(R.id.imglogo).startAnimation(AnimationUtils.loadAnimation(this, R.anim.logo_animation));
            // The Handler posts to this thread's looper, so the switch to Home runs on the UI
            // thread after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(Splash.this, Home.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
            }, 1000);
        } else {
            findViewById(R.id.imglogo).setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setAdapter(new IntroAdapter(getSupportFragmentManager()));
        }
    }

    private static class IntroAdapter extends FragmentPagerAdapter {
        IntroAdapter(FragmentManager fm) {
            // With this behaviour only the visible page is moved to the resumed state;
            // neighbouring pages the pager keeps alive stay merely started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return intro_a.newInstance("intro_a");
                case 1:
                    return intro_b.newInstance("intro_b");
                case 2:
                    return intro_c.newInstance("intro_c");
                // Position 3, the last of the four pages that getCount reports, falls through to
                // this default.
                default:
                    return intro_d.newInstance("intro_d");
            }
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
