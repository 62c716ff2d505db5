/*
 * Drives the catalogue screens end to end under the app's runner: e-commerce stores into their
 * categories, product lists and product details with size and colour choices, the cart those
 * choices land in, store search, and the category grids. Each test first signs in by setting
 * preferences and location through AppHost, then launches a screen, waits for its adapter to
 * arrive from the server, reads rows with AppHost.row and follows started screens with
 * AppHost.next. The first test also writes the cart directly through ConnectionDB so later screens
 * see an item that was already there.
 */
package com.jallavel.com;

import static com.jallavel.com.AppHost.row;
import static com.jallavel.com.AppHost.signedIn;
import static com.jallavel.com.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jallavel.com.Activity.AllCategory;
import com.jallavel.com.Activity.AllGroceryMainCat;
import com.jallavel.com.Activity.AllStore;
import com.jallavel.com.Activity.ECommerceStore;
import com.jallavel.com.Activity.ECommerceStoreDetails;
import com.jallavel.com.Activity.EcommerceProductList;
import com.jallavel.com.Activity.ReviewOrder;
import com.jallavel.com.Activity.Ecommerce_Product_Details;
import com.jallavel.com.Activity.Searching;
import com.jallavel.com.Activity.StoreDetails;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.Util.ConnectionDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 8: e-commerce stores and their products with options, store search, and the category screens. */
@RunWith(AppRunner.class)
public class CatalogueTest {

    /**
     * Walks store, category, list and details, checks the chosen size and colour reach the cart,
     * and that reopened screens show them from the cart.
     */
    @Test
    public void ecommerceStoreProductWithSizeAndColourGoesToCartAndIsRestored() throws Exception {
        signedIn();
        ECommerceStore stores = AppHost.launch(ECommerceStore.class, null);
        AdapterView<?> list = stores.findViewById(R.id.neatstorelist);
        // Rows come from a network reply, so the adapter is absent until it is set.
        assertTrue(AppHost.until(() -> list.getAdapter() != null, 15000));
        View first = row(list, 0);
        assertEquals("Style Hub Online", text(first, R.id.tvTitleId));
        first.findViewById(R.id.relativelayout).performClick();
        // next works without waiting because the click starts the details screen synchronously.
        ECommerceStoreDetails store = (ECommerceStoreDetails) AppHost.next(stores);
        assertEquals("Style Hub Online", text(store, R.id.txt_store_name));
        AdapterView<?> grid = store.findViewById(R.id.CategoryGridview);
        assertTrue(AppHost.until(() -> grid.getAdapter() != null, 15000));
        assertEquals("T-Shirts", text(row(grid, 0), R.id.name));
        row(grid, 0).performClick();

        // Peeked, not taken, so next below still finds this intent and the same list can be
        // relaunched later.
        Intent listIntent = shadowOf(store).peekNextStartedActivity();
        EcommerceProductList products = (EcommerceProductList) AppHost.next(store);
        RecyclerView rows = products.findViewById(R.id.top_product_Gridview);
        assertTrue(AppHost.until(() -> rows.getAdapter() != null, 15000));
        // The first product's first price option reads size M at 449.
        assertEquals("Cotton T-Shirt M \u20B9 449", text(row(rows, 0), R.id.name) + " " + text(row(rows, 0), R.id.weight) + " " + text(row(rows, 0), R.id.tvSellingPriceId));
        M_Product rice = new M_Product(); // a grocery item left in the cart, removed on the cart screen before ADD below
        rice.setId("1");
        rice.setStore_id("1");
        rice.setName("Basmati Rice 1 kg");
        rice.setMrp("120");
        rice.setSelling_price("99");
        rice.setStock("50");
        rice.setQty(1);
        // Cart rows are keyed to user id "1", the id signedIn stores.
        new ConnectionDB(RuntimeEnvironment.getApplication(), "1").addRemoveProduct(rice);
        row(rows, 0).findViewById(R.id.lldetalis).performClick();

        Ecommerce_Product_Details details = (Ecommerce_Product_Details) AppHost.next(products);
        // Two pages in the image pager and two size options in the spinner.
        assertEquals(2, ((ViewPager) details.findViewById(R.id.vpId)).getAdapter().getCount());
        RecyclerView colours = details.findViewById(R.id.recycolor);
        // Red, the first colour, starts out chosen.
        assertEquals("Red", selectedColour(colours));
        Spinner sizes = details.findViewById(R.id.spmp);
        assertEquals(2, sizes.getAdapter().getCount());
        // Picking the second size switches the offer price to 499 and the unit to L.
        sizes.setSelection(1);
        AppHost.run(100);
        assertEquals("\u20B9499 L", text(details, R.id.tvOfferPriceId) + " " + text(details, R.id.tvweight));
        row(colours, 1).performClick();
        assertEquals("Blue", selectedColour(colours));
        ReviewOrder emptied = AppHost.launch(ReviewOrder.class, null);
        // The cart holds only the rice at this point, so row 0 is the rice.
        row((AdapterView<?>) emptied.findViewById(R.id.lvCartId), 0).findViewById(R.id.ivDelItemId).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
        details.findViewById(R.id.txtaddd).performClick();
        // With the rice gone the cart holds only the shirt: one item at 499.00.
        assertEquals("1 Items \u20B9 499.00", text(details, R.id.tvTotalItemId) + " " + text(details, R.id.tvTotalPriceId));

        // The list opened again shows the product as it sits in the cart, and so do its details.
        EcommerceProductList again = AppHost.launch(EcommerceProductList.class, listIntent);
        RecyclerView rows2 = again.findViewById(R.id.top_product_Gridview);
        assertTrue(AppHost.until(() -> rows2.getAdapter() != null, 15000));
        // The reopened list shows the cart's size L, price 499 and quantity 1 instead of the first
        // option.
        assertEquals("L \u20B9 499 1", text(row(rows2, 0), R.id.weight) + " " + text(row(rows2, 0), R.id.tvSellingPriceId) + " " + text(row(rows2, 0), R.id.tvQtyId));
        row(rows2, 0).findViewById(R.id.lldetalis).performClick();
        Ecommerce_Product_Details details2 = (Ecommerce_Product_Details) AppHost.next(again);
        assertEquals("Blue", selectedColour(details2.findViewById(R.id.recycolor)));
        assertEquals("1", text(details2, R.id.tvQtyId));
        AppHost.run(100);
        // A third opening of the details checks the colour again.
        row(rows2, 0).findViewById(R.id.lldetalis).performClick();
        RecyclerView colours3 = ((Ecommerce_Product_Details) AppHost.next(again)).findViewById(R.id.recycolor);
        assertEquals("Blue", selectedColour(colours3));
        // Red chosen here is what the cart row shows at the end.
        row(colours3, 0).performClick(); // the product is in the cart: the cart takes the colour

        // A single-price product goes to the cart with its weight as its unit.
        row(grid, 1).performClick();
        // Category row 1 of the same store opens a product list whose first item has a single
        // price.
        EcommerceProductList shoes = (EcommerceProductList) AppHost.next(store);
        RecyclerView rows3 = shoes.findViewById(R.id.top_product_Gridview);
        assertTrue(AppHost.until(() -> rows3.getAdapter() != null, 15000));
        row(rows3, 0).findViewById(R.id.llAddId).performClick();
        AdapterView<?> cart = AppHost.launch(ReviewOrder.class, null).findViewById(R.id.lvCartId);
        // The shoes are added second, so they sit in cart row 1, the shirt in row 0.
        assertEquals("Running Shoes UK 8", text(row(cart, 1), R.id.tvTitleId) + " " + text(row(cart, 1), R.id.tvwight));
        assertEquals("Red", text(row(cart, 0), R.id.colorname));
    }

    /**
     * Checks the empty-text warning, a search that matches only a far store, a match that opens
     * its store, and that a running search leaves the old result shown.
     */
    @Test
    public void searchFindsNearbyStoresByNameAndOpensOne() throws Exception {
        signedIn();
        // An empty search text warns as soon as the screen starts.
        Searching search = AppHost.launch(Searching.class, new Intent().putExtra("text", ""));
        assertEquals("Please Enter text to search!!!", AppHost.lastToast());
        TextView field = search.findViewById(R.id.etSearchId);
        // The only matching store is far from the location set by signedIn, so nothing is found.
        field.setText("kirana"); // City Kirana is in Mumbai, far from here
        search.findViewById(R.id.llSearchingId).performClick();
        assertTrue(AppHost.until(() -> search.findViewById(R.id.ivNoDataId).getVisibility() == View.VISIBLE, 15000));
        field.setText("fresh");
        search.findViewById(R.id.llSearchingId).performClick();
        AdapterView<?> list = search.findViewById(R.id.gvSearchingId);
        assertTrue(AppHost.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null, 15000));
        // Exactly one nearby store matches.
        assertEquals(1, list.getAdapter().getCount());
        row(list, 0).findViewById(R.id.relativelayout).performClick();
        StoreDetails store = (StoreDetails) AppHost.next(search);
        assertEquals("Fresh Mart Grocery", text(store, R.id.txt_store_name));

        // While a new search runs, the list keeps the result it shows until the answer is shown.
        field.setText("kirana");
        search.findViewById(R.id.llSearchingId).performClick();
        // Sleeping without stepping the main looper lets no reply be shown, so the count checks
        // the list was not cleared when the search began.
        Thread.sleep(1000);
        assertEquals(1, list.getAdapter().getCount());
        // Once the looper runs, the far-only result replaces the list with the empty view.
        assertTrue(AppHost.until(() -> search.findViewById(R.id.ivNoDataId).getVisibility() == View.VISIBLE, 15000));
    }

    /**
     * Checks the grocery category grid opens the stores of one category, and the services grid
     * lists its categories under the passed title.
     */
    @Test
    public void categoryScreensListCategoriesAndAGroceryCategoryOpensItsStores() throws Exception {
        signedIn();
        AllGroceryMainCat grocery = AppHost.launch(AllGroceryMainCat.class, new Intent().putExtra("name", "Shop by Category"));
        AdapterView<?> grid = grocery.findViewById(R.id.gvlist);
        assertTrue(AppHost.until(() -> grid.getAdapter() != null, 15000));
        // Row 1, not row 0, is the category checked here.
        View fruits = row(grid, 1);
        assertEquals("Fruits & Vegetables", text(fruits, R.id.item));
        fruits.performClick();
        AllStore stores = (AllStore) AppHost.next(grocery);
        AdapterView<?> list = stores.findViewById(R.id.neatstorelist);
        assertTrue(AppHost.until(() -> list.getAdapter() != null, 15000));
        // The category name becomes the store list's title.
        assertEquals("Fruits & Vegetables", text(stores, R.id.tvtitle));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Green Basket Fruits", text(row(list, 0), R.id.tvTitleId));

        AllCategory services = AppHost.launch(AllCategory.class, new Intent().putExtra("name", "Services"));
        AdapterView<?> grid2 = services.findViewById(R.id.gvlist);
        assertTrue(AppHost.until(() -> grid2.getAdapter() != null, 15000));
        // The title comes from the "name" extra, the rows from the server.
        assertEquals("Services Plumber Electrician", text(services, R.id.tvtitle) + " " + text(row(grid2, 0), R.id.item)
                + " " + text(row(grid2, 1), R.id.item));
    }

    /** The colour chip shown as chosen (red text). */
    private static String selectedColour(RecyclerView colours) {
        // Each chip is bound through row, which lays the RecyclerView out first.
        for (int i = 0; i < colours.getAdapter().getItemCount(); i++) {
            TextView chip = row(colours, i).findViewById(R.id.name);
            // The chosen chip is the one drawn in #DA251C; the rest use another colour.
            if (chip.getCurrentTextColor() == Color.parseColor("#DA251C")) return chip.getText().toString();
        }
        // No chip drawn as chosen.
        return null;
    }
}
