package com.jallavel.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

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

import org.junit.Test;
import org.junit.runner.RunWith;

/** Issue 8: the store tab, the store lists, a grocery store's products and the cart rules they keep. */
@RunWith(AppRunner.class)
public class StoreTest {

    @Test
    public void storeTabShowsItsSectionsAndLinks() throws Exception {
        Activity home = AppHost.signIn(AppHost.SEED_MOBILE, AppHost.SEED_PASSWORD);
        assertTrue(home.getClass().getName(), home instanceof Home);
        View tab = storeTab(home);
        AdapterView<?> near = tab.findViewById(R.id.neatstorelist);
        RecyclerView plans = tab.findViewById(R.id.rlyplan);
        AdapterView<?> categories = tab.findViewById(R.id.CategoryGridview);
        assertTrue(AppHost.until(() -> near.getAdapter() != null && plans.getAdapter() != null && categories.getAdapter() != null
                && ((UltraViewPager) tab.findViewById(R.id.pager)).getAdapter() != null
                && ((UltraViewPager) tab.findViewById(R.id.pager11)).getAdapter() != null, 15000));
        assertEquals("Welcome,Asha Verma", text(tab, R.id.txttitale1));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cardnoties).getVisibility());
        assertTrue(text(tab, R.id.txtnotes).startsWith("Free delivery on grocery orders"));
        assertEquals("Grocery", text(categories.getAdapter().getView(0, null, categories), R.id.name));
        assertEquals(2, plans.getAdapter().getItemCount());
        View first = near.getAdapter().getView(0, null, near);
        assertEquals("Fresh Mart Grocery", text(first, R.id.tvTitleId));
        assertEquals("0.38 KM", text(first, R.id.tvkm));
        assertEquals(View.GONE, tab.findViewById(R.id.ivcomingsoon).getVisibility());
        assertEquals("0", text(tab, R.id.tvTotId11));

        assertEquals(AllStore.class.getName(), started(home, tab, R.id.tvallstore).getComponent().getClassName());
        assertEquals(ECommerceStore.class.getName(), started(home, tab, R.id.llstore).getComponent().getClassName());
        assertEquals(Notification.class.getName(), started(home, tab, R.id.llnotification).getComponent().getClassName());
        assertEquals(ReviewOrder.class.getName(), started(home, tab, R.id.ll2Id1).getComponent().getClassName());
        tab.findViewById(R.id.llrecharge).performClick();
        AppHost.run(200);
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.bottom_fram) instanceof PhonerechargeFragment);

        // A new location far from every store: the tab shows the coming-soon image instead of stores.
        HomeAddressChange change = AppHost.launch(HomeAddressChange.class, started(home, tab, R.id.ivshare));
        ((TextView) change.findViewById(R.id.et_latitude)).setText("10.0");
        ((TextView) change.findViewById(R.id.et_longitude)).setText("10.0");
        change.findViewById(R.id.btn_save).performClick();
        Activity again = AppHost.next(change);
        View tab2 = storeTab(again);
        assertTrue(AppHost.until(() -> tab2.findViewById(R.id.ivcomingsoon).getVisibility() == View.VISIBLE, 15000));
    }

    @Test
    public void storeListsShowNearbyOrCategoryStoresWithDistanceAndFilter() throws Exception {
        signedIn();
        AllStore near = AppHost.launch(AllStore.class, new Intent().putExtra("name", "Near By Stores").putExtra("status", "0"));
        AdapterView<?> list = near.findViewById(R.id.neatstorelist);
        assertTrue(AppHost.until(() -> list.getAdapter() != null, 15000));
        assertEquals("Near By Stores", text(near, R.id.tvtitle));
        assertEquals(2, list.getAdapter().getCount()); // City Kirana (Mumbai) is beyond its radius
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Green Basket Fruits", text(second, R.id.tvTitleId));
        assertEquals("6.75 KM", text(second, R.id.tvkm));
        assertEquals("30 min", text(second, R.id.tvTimeId));
        ((TextView) near.findViewById(R.id.tvSearchId)).setText("fresh");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Fresh Mart Grocery", text(list.getAdapter().getView(0, null, list), R.id.tvTitleId));

        AllStore category = AppHost.launch(AllStore.class, new Intent().putExtra("cat_id", "2").putExtra("name", "Fruits & Vegetables").putExtra("status", "1"));
        AdapterView<?> list2 = category.findViewById(R.id.neatstorelist);
        assertTrue(AppHost.until(() -> list2.getAdapter() != null, 15000));
        assertEquals(1, list2.getAdapter().getCount());
        assertEquals("Green Basket Fruits", text(list2.getAdapter().getView(0, null, list2), R.id.tvTitleId));
    }

    @Test
    public void groceryStoreLeadsToProductsCartAndReviewOrder() throws Exception {
        signedIn();
        AllStore near = AppHost.launch(AllStore.class, new Intent().putExtra("name", "Near By Stores").putExtra("status", "0"));
        AdapterView<?> list = near.findViewById(R.id.neatstorelist);
        assertTrue(AppHost.until(() -> list.getAdapter() != null, 15000));
        list.getAdapter().getView(0, null, list).findViewById(R.id.relativelayout).performClick();
        StoreDetails store = (StoreDetails) AppHost.next(near);
        assertEquals("Fresh Mart Grocery", text(store, R.id.txt_store_name));
        assertEquals("Location 0.38 KM", text(store, R.id.txt_location));
        Intent call = started(store, store.getWindow().getDecorView(), R.id.txt_contact);
        assertEquals(Intent.ACTION_DIAL + " tel:9100000001", call.getAction() + " " + call.getData());
        assertTrue(started(store, store.getWindow().getDecorView(), R.id.txt_direction).getData().toString().endsWith("&daddr=26.9124,75.7873"));
        AdapterView<?> grid = store.findViewById(R.id.CategoryGridview);
        assertTrue(AppHost.until(() -> grid.getAdapter() != null, 15000));
        assertEquals("Dairy", text(grid.getAdapter().getView(1, null, grid), R.id.name));
        grid.getAdapter().getView(0, null, grid).performClick();

        AllProductList products = (AllProductList) AppHost.next(store);
        RecyclerView rows = products.findViewById(R.id.top_product_Gridview);
        assertTrue(AppHost.until(() -> rows.getAdapter() != null, 15000));
        assertEquals(2, rows.getAdapter().getItemCount());
        ((TextView) products.findViewById(R.id.tvSearchId)).setText("dal");
        assertEquals("Toor Dal 1 kg", text(row(rows, 0), R.id.name));
        assertEquals(1, rows.getAdapter().getItemCount());
        row(rows, 0).findViewById(R.id.llAddId).performClick();
        row(rows, 0).findViewById(R.id.llQAddId).performClick();
        assertEquals("2", text(row(rows, 0), R.id.tvQtyId));
        assertEquals("1 Items \u20B9 280.00", text(products, R.id.tvTotalItemId) + " " + text(products, R.id.tvTotalPriceId));

        row(rows, 0).findViewById(R.id.lldetalis).performClick();
        Product_Details details = (Product_Details) AppHost.next(products);
        assertEquals("Toor Dal 1 kg 2", text(details, R.id.tvTitleId) + " " + text(details, R.id.tvQtyId));
        details.findViewById(R.id.llQAddId).performClick();
        assertEquals("3 \u20B9 420.00", text(details, R.id.tvQtyId) + " " + text(details, R.id.tvTotalPriceId));
        assertEquals(ReviewOrder.class.getName(), started(details, details.getWindow().getDecorView(), R.id.tvCheckout).getComponent().getClassName());
    }

    @Test
    public void groceryCartRefusesOutOfStockOverStockAndASecondStore() throws Exception {
        signedIn();
        AllProductList dairy = products("1", "2");
        RecyclerView rows = dairy.findViewById(R.id.top_product_Gridview);
        assertEquals("Out Of Stock", text(row(rows, 0), R.id.txtaddd));
        row(rows, 0).findViewById(R.id.llAddId).performClick();
        assertEquals("Product is Out Of Stock!!", AppHost.lastToast());
        row(rows, 1).findViewById(R.id.llAddId).performClick(); // paneer, 2 in stock
        row(rows, 1).findViewById(R.id.llQAddId).performClick();
        row(rows, 1).findViewById(R.id.llQAddId).performClick();
        assertEquals("Minimum 2 quantity add in your Cart!", AppHost.lastToast());
        assertEquals("2", text(row(rows, 1), R.id.tvQtyId));
        row(rows, 1).findViewById(R.id.llQMinusId).performClick();
        row(rows, 1).findViewById(R.id.llQMinusId).performClick();
        assertEquals(View.GONE, dairy.findViewById(R.id.llCheckoutId).getVisibility());
        row(rows, 1).findViewById(R.id.llAddId).performClick();
        assertEquals("1 Items", text(dairy, R.id.tvTotalItemId));

        AllProductList fruits = products("2", "3");
        RecyclerView rows2 = fruits.findViewById(R.id.top_product_Gridview);
        row(rows2, 0).findViewById(R.id.llAddId).performClick();
        assertEquals("Store you have selected is not near by you. Please select store near your location", AppHost.lastToast());
        assertEquals("0", text(row(rows2, 0), R.id.tvQtyId));
        row(rows2, 0).findViewById(R.id.lldetalis).performClick();
        Product_Details bananas = (Product_Details) AppHost.next(fruits);
        bananas.findViewById(R.id.txtaddd).performClick();
        assertEquals("1 Items \u20B9 85.00", text(bananas, R.id.tvTotalItemId) + " " + text(bananas, R.id.tvTotalPriceId));
        assertEquals("0", text(bananas, R.id.tvQtyId));
    }

    /** Signed in as Login leaves it: the seed user's id and a location near the stores. */
    static void signedIn() throws Exception {
        AppHost.startStubs();
        AppHost.setLocation(26.91, 75.79);
        AppHost.prefs().edit().putString("id", "1").putString("name", "Asha Verma").putString("contact", AppHost.SEED_MOBILE)
                .putString("latitude", "26.91").putString("longitude", "75.79").commit();
    }

    static AllProductList products(String storeId, String catId) {
        AllProductList list = AppHost.launch(AllProductList.class, new Intent().putExtra("Store_id", storeId).putExtra("cat_id", catId));
        RecyclerView rows = list.findViewById(R.id.top_product_Gridview);
        assertTrue(AppHost.until(() -> rows.getAdapter() != null, 15000));
        return list;
    }

    /** The row at a position as laid out now (rows are rebound after each change). */
    static View row(RecyclerView rv, int position) {
        AppHost.run(50);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static View storeTab(Activity home) {
        AppHost.run(100);
        Fragment f = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.bottom_fram);
        assertTrue(String.valueOf(f), f instanceof StoreFragment);
        return f.getView();
    }

    static Intent started(Activity host, View root, int id) {
        root.findViewById(id).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
