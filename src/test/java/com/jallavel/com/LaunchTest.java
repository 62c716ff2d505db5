/*
 * Checks where Splash sends a user. With no stored id, the intro pager leads through Skip to
 * Login. With id and contact in the shared preferences, Splash moves on to Home.
 */
package com.jallavel.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.jallavel.com.Activity.Home;
import com.jallavel.com.Activity.Login;
import com.jallavel.com.Activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The launch job: Splash leads a signed-out user through the intro pages to Login, a signed-in one to Home. */
@RunWith(AppRunner.class)
public class LaunchTest {
    @Test
    public void signedOutUserSeesIntroAndSkipOpensLogin() throws Exception {
        AppHost.startStubs();
        Splash splash = AppHost.launch(Splash.class, null);
        ViewPager pager = splash.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps straight to the last of the four intro pages without animation; the 100 ms looper
        // run lets the page change settle before Skip is clicked.
        pager.setCurrentItem(3, false);
        AppHost.run(100);
        splash.findViewById(R.id.txt_skip).performClick();
        assertTrue(AppHost.next(splash) instanceof Login);
    }

    @Test
    public void signedInUserGoesHome() throws Exception {
        AppHost.startStubs();
        AppHost.prefs().edit().putString("id", "1").putString("contact", AppHost.SEED_MOBILE).commit();
        Activity reached = AppHost.follow(AppHost.launch(Splash.class, null), 1500);
        // The class name is the failure message, so a wrong landing screen is named in the report.
        assertTrue(reached.getClass().getName(), reached instanceof Home);
    }
}
