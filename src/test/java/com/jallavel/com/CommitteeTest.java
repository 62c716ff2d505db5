/*
 * Drives the committee screens of a state under Robolectric. The city list for StateId 1 opens a
 * city's members, and that member list is then narrowed by typing in the search box. Last, the
 * members screen is relaunched without a network. Rows are read by adapter position through row,
 * and each wait for asynchronous loading is asserted, so a list that never fills fails the test.
 */
package com.jallavel.com;

import static com.jallavel.com.AppHost.text;
import static com.jallavel.com.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Activity.CommitteeMember;
import com.jallavel.com.Activity.CommitteeMemberCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Issue 13: committee members of a state, city by city, with a name search. */
@RunWith(AppRunner.class)
public class CommitteeTest {

    /**
     * Reads a TextView from the row bound at the adapter position.
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so callers
     * first wait for the expected child count.
     */
    private static String row(RecyclerView list, int position, int id) {
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void cityRowOpensItsMembersAndSearchFiltersThem() throws Exception {
        AppHost.startStubs();
        CommitteeMemberCity cities = AppHost.launch(CommitteeMemberCity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommitteeMemberCity.class).putExtra("StateId", "1"));
        RecyclerView cityList = cities.findViewById(R.id.rvStateCity);
        // Three cities are expected; rows 0 and 2 are then read, which needs all three rows bound.
        assertTrue(AppHost.until(() -> cityList.getAdapter() != null && cityList.getChildCount() == 3, 15000));
        assertEquals("Jaipur", row(cityList, 0, R.id.tvCity));
        assertEquals("Udaipur", row(cityList, 2, R.id.tvCity));

        cityList.findViewHolderForAdapterPosition(0).itemView.performClick();
        CommitteeMember members = (CommitteeMember) AppHost.next(cities);
        RecyclerView list = members.findViewById(R.id.rvCommity);
        assertTrue(AppHost.until(() -> list.getAdapter() != null && list.getChildCount() == 2, 15000));
        assertEquals(View.GONE, members.findViewById(R.id.nodata).getVisibility());
        assertEquals("Ravi Sharma", row(list, 0, R.id.tvName));
        assertEquals("9000000011", row(list, 0, R.id.tvMobile));
        assertEquals("President", row(list, 0, R.id.tvPosition));
        ImageView picture = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivMember);
        // The member photo arrives asynchronously, so the test waits until the ImageView holds a
        // BitmapDrawable instead of checking at once.
        assertTrue(AppHost.until(() -> picture.getDrawable() instanceof BitmapDrawable, 15000));

        type(members, R.id.etSearch, "neha");
        // Filtering changes the item count first; the 100 ms looper run lets the RecyclerView
        // rebind row 0 before it is read.
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == 1, 5000));
        AppHost.run(100);
        assertEquals("Neha Gupta", row(list, 0, R.id.tvName));
        assertEquals("Secretary", row(list, 0, R.id.tvPosition));

        // Offline the list never loads; typing in the search box leaves the screen empty.
        shadowOf((ConnectivityManager) members.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Relaunching with the members screen's own intent keeps its extras, so the missing
        // network is the only difference from the first launch.
        CommitteeMember offline = AppHost.launch(CommitteeMember.class, members.getIntent());
        type(offline, R.id.etSearch, "neha");
        assertNull(((RecyclerView) offline.findViewById(R.id.rvCommity)).getAdapter());
    }
}
