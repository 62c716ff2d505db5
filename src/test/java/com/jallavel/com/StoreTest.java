/*
 * Exercises the store tab on Home, the AllStore lists, a store's details, its product lists and
 * the cart rules, through activities launched with AppHost. Tests treat a list's adapter being set
 * as the sign that its data loaded, then read rows with AppHost.row and check started intents
 * through the started helper. Cart state persists across these screens: product details show the
 * quantity set in the list, and the dairy item added in one test decides what the second store's
 * list accepts.
 */
package com.jallavel.com;

import static com.jallavel.com.AppHost.row;
import static com.jallavel.com.AppHost.signedIn;
import static com.jallavel.com.AppHost.text;
import static com.jallavel.com.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Activity.AllProductList;
import com.jallavel.com.Activity.AllStore;
import com.jallavel.com.Activity.ECommerceStore;
import com.jallavel.com.Activity.Home;
import com.jallavel.com.Activity.HomeAddressChange;
import com.jallavel.com.Activity.Notification;
import com.jallavel.com.Activity.Product_Details;
import com.jallavel.com.Activity.ReviewOrder;
import com.jallavel.com.Activity.StoreDetails;
import com.jallavel.com.Fragment.PhonerechargeFragment;
import com.jallavel.com.Fragment.StoreFragment;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Issue 8: the store tab, the store lists, a grocery store's products and the cart rules they keep. */
@RunWith(AppRunner.class)
public class StoreTest {

    /**
     * Checks the store tab's loaded content, each of its links, and that moving the saved location
     * far from every store swaps the store list for the coming-soon image.
     */
    @Test
    public void storeTabShowsItsSectionsAndLinks() throws Exception {
        Activity home = AppHost.signIn(AppHost.SEED_MOBILE, AppHost.SEED_PASSWORD);
        assertTrue(home.getClass().getName(), home instanceof Home);
        View tab = storeTab(home);
        AdapterView<?> near = tab.findViewById(R.id.neatstorelist);
        RecyclerView plans = tab.findViewById(R.id.rlyplan);
        AdapterView<?> categories = tab.findViewById(R.id.CategoryGridview);
        // Waiting until all five adapters are set lets the row and count checks below run on
        // loaded data.
        assertTrue(AppHost.until(() -> near.getAdapter() != null && plans.getAdapter() != null && categories.getAdapter() != null
                && ((UltraViewPager) tab.findViewById(R.id.pager)).getAdapter() != null
                && ((UltraViewPager) tab.findViewById(R.id.pager11)).getAdapter() != null, 15000));
        assertEquals("Welcome,Asha Verma", text(tab, R.id.txttitale1));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cardnoties).getVisibility());
        assertTrue(text(tab, R.id.txtnotes).startsWith("Free delivery on grocery orders"));
        assertEquals("Grocery", text(row(categories, 0), R.id.name));
        assertEquals(2, plans.getAdapter().getItemCount());
        View first = row(near, 0);
        assertEquals("Fresh Mart Grocery", text(first, R.id.tvTitleId));
        assertEquals("0.38 KM", text(first, R.id.tvkm));
        assertEquals(View.GONE, tab.findViewById(R.id.ivcomingsoon).getVisibility());
        // The cart counter starts at zero for the seed user.
        assertEquals("0", text(tab, R.id.tvTotId11));

        // Each link must start the named activity; started reads the intent from that tap alone.
        assertEquals(AllStore.class.getName(), started(home, tab, R.id.tvallstore).getComponent().getClassName());
        assertEquals(ECommerceStore.class.getName(), started(home, tab, R.id.llstore).getComponent().getClassName());
        assertEquals(Notification.class.getName(), started(home, tab, R.id.llnotification).getComponent().getClassName());
        assertEquals(ReviewOrder.class.getName(), started(home, tab, R.id.ll2Id1).getComponent().getClassName());
        // Recharge swaps the bottom fragment instead of starting an activity, and run(200) lets
        // that transaction commit.
        tab.findViewById(R.id.llrecharge).performClick();
        AppHost.run(200);
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.bottom_fram) instanceof PhonerechargeFragment);

        // A new location far from every store: the tab shows the coming-soon image instead of stores.
        HomeAddressChange change = AppHost.launch(HomeAddressChange.class, started(home, tab, R.id.ivshare));
        type(change, R.id.et_latitude, "10.0");
        type(change, R.id.et_longitude, "10.0");
        change.findViewById(R.id.btn_save).performClick();
        // Saving starts a new screen whose store tab is read again for the coming-soon image.
        Activity again = AppHost.next(change);
        View tab2 = storeTab(again);
        assertTrue(AppHost.until(() -> tab2.findViewById(R.id.ivcomingsoon).getVisibility() == View.VISIBLE, 15000));
    }

    /**
     * status "0" lists nearby stores; status "1" with a cat_id lists one category's stores.
     */
    @Test
    public void storeListsShowNearbyOrCategoryStoresWithDistanceAndFilter() throws Exception {
        signedIn();
        AllStore near = AppHost.launch(AllStore.class, new Intent().putExtra("name", "Near By Stores").putExtra("status", "0"));
        AdapterView<?> list = near.findViewById(R.id.neatstorelist);
        assertTrue(AppHost.until(() -> list.getAdapter() != null, 15000));
        assertEquals("Near By Stores", text(near, R.id.tvtitle));
        assertEquals(2, list.getAdapter().getCount()); // City Kirana (Mumbai) is beyond its radius
        View second = row(list, 1);
        assertEquals("Green Basket Fruits", text(second, R.id.tvTitleId));
        // The second nearby store shows its distance to two decimals and its delivery time.
        assertEquals("6.75 KM", text(second, R.id.tvkm));
        assertEquals("30 min", text(second, R.id.tvTimeId));
        // Search filters the list in place, and "fresh" matching "Fresh Mart Grocery" shows the
        // filter does not depend on case.
        type(near, R.id.tvSearchId, "fresh");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Fresh Mart Grocery", text(row(list, 0), R.id.tvTitleId));

        // Category 2 holds only Green Basket Fruits.
        AllStore category = AppHost.launch(AllStore.class, new Intent().putExtra("cat_id", "2").putExtra("name", "Fruits & Vegetables").putExtra("status", "1"));
        AdapterView<?> list2 = category.findViewById(R.id.neatstorelist);
        assertTrue(AppHost.until(() -> list2.getAdapter() != null, 15000));
        assertEquals(1, list2.getAdapter().getCount());
        assertEquals("Green Basket Fruits", text(row(list2, 0), R.id.tvTitleId));
    }

    /**
     * Follows the nearest store into its details, dial and map links, its category grid, the
     * product list with search and quantity, and product details through to checkout.
     */
    @Test
    public void groceryStoreLeadsToProductsCartAndReviewOrder() throws Exception {
        signedIn();
        AllStore near = AppHost.launch(AllStore.class, new Intent().putExtra("name", "Near By Stores").putExtra("status", "0"));
        AdapterView<?> list = near.findViewById(R.id.neatstorelist);
        assertTrue(AppHost.until(() -> list.getAdapter() != null, 15000));
        row(list, 0).findViewById(R.id.relativelayout).performClick();
        StoreDetails store = (StoreDetails) AppHost.next(near);
        assertEquals("Fresh Mart Grocery", text(store, R.id.txt_store_name));
        assertEquals("Location 0.38 KM", text(store, R.id.txt_location));
        // The contact opens the dialer on the store's number, and directions open a map URL ending
        // with the store's coordinates.
        Intent call = started(store, store.getWindow().getDecorView(), R.id.txt_contact);
        assertEquals(Intent.ACTION_DIAL + " tel:9100000001", call.getAction() + " " + call.getData());
        assertTrue(started(store, store.getWindow().getDecorView(), R.id.txt_direction).getData().toString().endsWith("&daddr=26.9124,75.7873"));
        AdapterView<?> grid = store.findViewById(R.id.CategoryGridview);
        assertTrue(AppHost.until(() -> grid.getAdapter() != null, 15000));
        assertEquals("Dairy", text(row(grid, 1), R.id.name));
        row(grid, 0).performClick();

        ArrayList<Runnable> loading = new ArrayList<>();
        // Queues the AsyncTask runnables instead of running them, so "d" is typed before the
        // products arrive; running the first queued task afterwards checks that the filter is
        // applied to data that loads later.
        ShadowPausedAsyncTask.overrideExecutor(loading::add); // the products are still loading while "d" is typed
        AllProductList products = (AllProductList) AppHost.next(store);
        type(products, R.id.tvSearchId, "d");
        ShadowPausedAsyncTask.overrideExecutor(null);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(loading.get(0));
        RecyclerView rows = products.findViewById(R.id.top_product_Gridview);
        assertTrue(AppHost.until(() -> rows.getAdapter() != null, 15000));
        // Two products match "d" once loading finishes.
        assertEquals(2, rows.getAdapter().getItemCount());
        type(products, R.id.tvSearchId, "dal");
        assertEquals("Toor Dal 1 kg", text(row(rows, 0), R.id.name));
        assertEquals(1, rows.getAdapter().getItemCount());
        // Add, then plus, sets quantity 2; "1 Items" counts distinct products, and 280.00 is 2 ×
        // 140.00.
        row(rows, 0).findViewById(R.id.llAddId).performClick();
        row(rows, 0).findViewById(R.id.llQAddId).performClick();
        assertEquals("2", text(row(rows, 0), R.id.tvQtyId));
        assertEquals("1 Items \u20B9 280.00", text(products, R.id.tvTotalItemId) + " " + text(products, R.id.tvTotalPriceId));

        row(rows, 0).findViewById(R.id.lldetalis).performClick();
        Product_Details details = (Product_Details) AppHost.next(products);
        // Details show the quantity 2 set in the list; one more gives 3, and 420.00 is 3 × 140.00.
        assertEquals("Toor Dal 1 kg 2", text(details, R.id.tvTitleId) + " " + text(details, R.id.tvQtyId));
        details.findViewById(R.id.llQAddId).performClick();
        assertEquals("3 \u20B9 420.00", text(details, R.id.tvQtyId) + " " + text(details, R.id.tvTotalPriceId));
        assertEquals(ReviewOrder.class.getName(), started(details, details.getWindow().getDecorView(), R.id.tvCheckout).getComponent().getClassName());
    }

    /**
     * In store 1's dairy list, an out-of-stock item is refused, paneer stops at its stock of 2,
     * and minus to 0 hides checkout; paneer is then re-added, and with it in the cart, store 2's
     * list refuses an add, as its details screen does.
     */
    @Test
    public void groceryCartRefusesOutOfStockOverStockAndASecondStore() throws Exception {
        signedIn();
        AllProductList dairy = products("1", "2");
        RecyclerView rows = dairy.findViewById(R.id.top_product_Gridview);
        assertEquals("Out Of Stock", text(row(rows, 0), R.id.txtaddd));
        row(rows, 0).findViewById(R.id.llAddId).performClick();
        assertEquals("Product is Out Of Stock!!", AppHost.lastToast());
        row(rows, 1).findViewById(R.id.llAddId).performClick(); // paneer, 2 in stock
        // Add makes 1, plus makes 2, and the second plus passes the stock of 2, so it is refused
        // with this toast and the quantity stays 2.
        row(rows, 1).findViewById(R.id.llQAddId).performClick();
        row(rows, 1).findViewById(R.id.llQAddId).performClick();
        assertEquals("Minimum 2 quantity add in your Cart!", AppHost.lastToast());
        assertEquals("2", text(row(rows, 1), R.id.tvQtyId));
        // Two minuses take paneer from 2 to 0, leaving the cart empty, so the checkout bar is
        // hidden.
        row(rows, 1).findViewById(R.id.llQMinusId).performClick();
        row(rows, 1).findViewById(R.id.llQMinusId).performClick();
        assertEquals(View.GONE, dairy.findViewById(R.id.llCheckoutId).getVisibility());
        row(rows, 1).findViewById(R.id.llAddId).performClick();
        assertEquals("1 Items", text(dairy, R.id.tvTotalItemId));

        AllProductList fruits = products("2", "3");
        RecyclerView rows2 = fruits.findViewById(R.id.top_product_Gridview);
        // With store 1's paneer in the cart, an add in store 2's list is refused with this toast
        // and the quantity stays 0.
        row(rows2, 0).findViewById(R.id.llAddId).performClick();
        assertEquals("Store you have selected is not near by you. Please select store near your location", AppHost.lastToast());
        assertEquals("0", text(row(rows2, 0), R.id.tvQtyId));
        row(rows2, 0).findViewById(R.id.lldetalis).performClick();
        Product_Details bananas = (Product_Details) AppHost.next(fruits);
        // The add on the details screen changes nothing either: the quantity stays 0 while the
        // totals read one item at 85.00.
        bananas.findViewById(R.id.txtaddd).performClick();
        assertEquals("1 Items \u20B9 85.00", text(bananas, R.id.tvTotalItemId) + " " + text(bananas, R.id.tvTotalPriceId));
        assertEquals("0", text(bananas, R.id.tvQtyId));
    }

    /**
     * Opens the product list for one store and category and waits until its rows are loaded.
     */
    private static AllProductList products(String storeId, String catId) {
        AllProductList list = AppHost.launch(AllProductList.class, new Intent().putExtra("Store_id", storeId).putExtra("cat_id", catId));
        RecyclerView rows = list.findViewById(R.id.top_product_Gridview);
        assertTrue(AppHost.until(() -> rows.getAdapter() != null, 15000));
        return list;
    }

    private static View storeTab(Activity home) {
        // Lets Home settle before reading the fragment in bottom_fram; the assertion message names
        // whatever fragment was found.
        AppHost.run(100);
        Fragment f = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.bottom_fram);
        assertTrue(String.valueOf(f), f instanceof StoreFragment);
        return f.getView();
    }

    private static Intent started(Activity host, View root, int id) {
        root.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call reads the activity
        // started by its own tap, and a tap that starts nothing fails the test.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
