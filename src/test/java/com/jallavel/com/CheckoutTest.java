/*
 * Runs the buying flow end to end: cart rows and totals, the pickup-or-delivery choice, saved
 * addresses, the checkout sums with promo codes and wallet share, paying before an order is
 * placed, the offers list, and buying a plan. Tests sign in through AppHost or set preferences
 * directly, then put products into the cart with addToCart, which builds an M_Product from the
 * server's product reply the way the product screens do, and save it through cart(), a
 * ConnectionDB for the signed-in id. Results are read from views, toasts, the shared
 * Const.Delivery_Type, the local cart and the server's order and package replies. Payment succeeds
 * only after EasyUpiPayment.setTestOutcome(true); before that, placing an order or buying a plan
 * shows "Failed".
 */
package com.jallavel.com;

import static com.jallavel.com.AppHost.API;
import static com.jallavel.com.AppHost.awaitToast;
import static com.jallavel.com.AppHost.json;
import static com.jallavel.com.AppHost.row;
import static com.jallavel.com.AppHost.shown;
import static com.jallavel.com.AppHost.signInNewUser;
import static com.jallavel.com.AppHost.text;
import static com.jallavel.com.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Activity.AddAddress;
import com.jallavel.com.Activity.AllAddress;
import com.jallavel.com.Activity.Home;
import com.jallavel.com.Activity.OfferDetail;
import com.jallavel.com.Activity.OfferList;
import com.jallavel.com.Activity.ReviewOrder;
import com.jallavel.com.Activity.ShippingDetails;
import com.jallavel.com.Activity.SuccessPage;
import com.jallavel.com.Model.M_Color;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.Model.M_multipleprice;
import com.jallavel.com.Util.Const;
import com.jallavel.com.Util.ConnectionDB;
import com.shreyaspatil.EasyUpiPayment.EasyUpiPayment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Issue 9: cart, addresses, checkout with promo codes and UPI, offers, plan purchase. */
@RunWith(AppRunner.class)
public class CheckoutTest {
    /**
     * Checks a cart row's prices and options, quantity limits, checkout to addresses, deleting
     * rows, and that a reused row view shows the right colour.
     */
    @Test
    public void cartEditsRowsAndChecksOutToAddresses() throws Exception {
        Activity home = AppHost.signIn(AppHost.SEED_MOBILE, AppHost.SEED_PASSWORD);
        // Store 4, category 5: price option 1 and colour 1.
        addToCart("4", "5", 1, 1, 1); // Cotton T-Shirt, option L, colour Blue
        AppHost.run(300);
        home.findViewById(R.id.ll2Id1).performClick();
        ReviewOrder cart = (ReviewOrder) AppHost.next(home);
        AdapterView<?> grid = cart.findViewById(R.id.lvCartId);
        View row = row(grid, 0);
        assertEquals("Cotton T-Shirt", text(row, R.id.tvTitleId));
        assertEquals("₹ 499 ₹ 649 L Blue 1", text(row, R.id.tvOfferPriceId) + " " + text(row, R.id.tvmrp) + " "
                + text(row, R.id.tvwight) + " " + text(row, R.id.colorname) + " " + text(row, R.id.tvQtyId));
        // (649 - 499) / 649 = 150 / 649 = 0.2311, shown as 23.11%.
        assertEquals("23.11%\n OFF", text(row, R.id.tvDiscountId));
        assertEquals("₹ 499.00", text(cart, R.id.tvTotalPriceId));

        row.findViewById(R.id.llQAddId).performClick();
        assertEquals("2", text(row(grid, 0), R.id.tvQtyId));
        assertEquals("₹ 998.00", text(cart, R.id.tvTotalPriceId));
        // "6" is the product's category id here, not its position.
        M_Product saved = cart().getCheckedItem("6");
        assertEquals(2, saved.getQty());
        // Quantity changes must keep the price option, colour position and colour name.
        assertEquals("option and colour survive a quantity change", "1 1 Blue", saved.getPos() + " " + saved.getPos_color() + " " + saved.getColor_name());
        // Twenty presses from 2 stop at 20 and the cap shows a toast.
        for (int i = 0; i < 20; i++) row(grid, 0).findViewById(R.id.llQAddId).performClick();
        assertEquals("20", text(row(grid, 0), R.id.tvQtyId));
        assertEquals("Minimum 20 quantity add in your Cart!", AppHost.lastToast());
        // Twenty-one presses from 20 stop at 1; the row is never removed by minus.
        for (int i = 0; i < 21; i++) row(grid, 0).findViewById(R.id.llQMinusId).performClick();
        assertEquals("1", text(row(grid, 0), R.id.tvQtyId));
        assertEquals(1, cart().getCheckedItem("6").getQty());

        // This cart goes straight to addresses with delivery type "1"; the grocery cart in the
        // next test asks first.
        cart.findViewById(R.id.tvCheckout).performClick();
        assertEquals("1", Const.Delivery_Type);
        assertTrue(AppHost.next(cart) instanceof AllAddress);

        row(grid, 0).findViewById(R.id.ivDelItemId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
        // Deleting the last row empties the list, shows the empty image and hides checkout.
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ivNoDataId).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.llCheckoutId).getVisibility());
        assertEquals(0, cart().getCheckedItem().size());

        // Rice is added first, so it is the first laid-out row.
        addToCart("1", "1", 0, 0, 1); // Basmati Rice 1 kg, no colour
        addToCart("4", "5", 1, 1, 1);
        ReviewOrder two = AppHost.launch(ReviewOrder.class, null);
        AdapterView<?> twoRows = two.findViewById(R.id.lvCartId);
        AppHost.run(100);
        // getChildAt reads the laid-out view, not a fresh one from the adapter, so the next check
        // sees a reused row.
        assertEquals("Basmati Rice 1 kg", text(twoRows.getChildAt(0), R.id.tvTitleId));
        twoRows.getChildAt(0).findViewById(R.id.ivDelItemId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
        View shirt = twoRows.getChildAt(0);
        assertEquals("the rice's row, reused, shows the shirt's colour", "Cotton T-Shirt " + View.VISIBLE + " Color : Blue", text(shirt, R.id.tvTitleId)
                + " " + shirt.findViewById(R.id.llId).getVisibility() + " " + text(shirt, R.id.txtcolor) + text(shirt, R.id.colorname));
    }

    /**
     * Checks a grocery cart asks pickup or delivery, refuses delivery under the minimum, and keeps
     * carts apart per user on one device.
     */
    @Test
    public void storeCartAsksPickupOrDeliveryAndDeliveryNeedsMinimum() throws Exception {
        AppHost.signIn(AppHost.SEED_MOBILE, AppHost.SEED_PASSWORD);
        // 2 x 99 = 198, under the 300 delivery minimum.
        addToCart("1", "1", 0, 0, 2); // Basmati Rice 1 kg x2 = 198
        ReviewOrder cart = AppHost.launch(ReviewOrder.class, null);
        cart.findViewById(R.id.tvCheckout).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Checkout without a chosen type only warns.
        popup.findViewById(R.id.Btn_Checkout).performClick();
        assertEquals("Select Delivery Type", AppHost.lastToast());
        popup.findViewById(R.id.rbdelivery).performClick();
        popup.findViewById(R.id.Btn_Checkout).performClick();
        assertEquals("Minimum order amount should be ₹ 300 or more.", AppHost.lastToast());
        // Nothing started while the amount is short.
        assertEquals(null, AppHost.next(cart));
        popup.findViewById(R.id.rbpickup).performClick();
        popup.findViewById(R.id.Btn_Checkout).performClick();
        // Pickup has no minimum and sets type "0".
        assertEquals("0", Const.Delivery_Type);
        assertTrue(AppHost.next(cart) instanceof AllAddress);

        // Two more presses make 4 x 99 = 396, enough for delivery.
        for (int i = 0; i < 2; i++) row((AdapterView<?>) cart.findViewById(R.id.lvCartId), 0).findViewById(R.id.llQAddId).performClick();
        cart.findViewById(R.id.tvCheckout).performClick();
        popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.rbdelivery).performClick();
        popup.findViewById(R.id.Btn_Checkout).performClick();
        assertEquals("1", Const.Delivery_Type);
        assertTrue(AppHost.next(cart) instanceof AllAddress);

        // A second user on this device adds the same rice; the first user's row stays in his cart.
        ConnectionDB first = cart();
        // Signing in as a new user changes the id cart() uses.
        signInNewUser();
        addToCart("1", "1", 0, 0, 1);
        assertEquals(1, cart().getCheckedItem().size());
        assertEquals(1, first.getCheckedItem().size());
        // The first user's row keeps its quantity of 4.
        assertEquals(4, first.getCheckedItem().get(0).getQty());
    }

    /**
     * Checks a new user's address is validated, saved, listed, opened into checkout and deleted.
     */
    @Test
    public void addressesAreAddedListedOpenedAndDeleted() throws Exception {
        signInNewUser();
        addToCart("1", "1", 0, 0, 4);
        // A controller is kept so the list can be paused and resumed below.
        ActivityController<AllAddress> controller = Robolectric.buildActivity(AllAddress.class).setup();
        AllAddress list = controller.get();
        AdapterView<?> rows = list.findViewById(R.id.addresslist);
        assertTrue(AppHost.until(() -> list.findViewById(R.id.ivNoDataId).getVisibility() == View.VISIBLE, 15000));

        list.findViewById(R.id.lladd).performClick();
        AddAddress add = (AddAddress) AppHost.next(list);
        // Saving with no address text only warns.
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter complete address", AppHost.lastToast());
        type(add, R.id.et_complete_address, "Flat 5, Rose Tower");
        type(add, R.id.et_city, "Jaipur");
        add.findViewById(R.id.rb_work).performClick();
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.until(add::isFinishing, 15000));
        // The test relies on resuming the list to fetch the saved address.
        controller.pause().resume();
        assertTrue(AppHost.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 15000));
        View row = row(rows, 0);
        assertEquals("WORK", text(row, R.id.tvHomeId));
        assertTrue(text(row, R.id.tvNameId).startsWith("Flat 5, Rose Tower,"));

        row.performClick();
        ShippingDetails checkout = (ShippingDetails) AppHost.next(list);
        Intent extras = checkout.getIntent();
        // The work type is sent as "1"; the coordinates are the location set at sign-in.
        assertEquals("1 Flat 5, Rose Tower 26.91 75.79", extras.getStringExtra("address_type") + " " + extras.getStringExtra("completed_address")
                + " " + extras.getStringExtra("latt") + " " + extras.getStringExtra("lngg"));
        assertNotNull(extras.getStringExtra("address_id"));
        assertEquals("WORK", text(checkout, R.id.tvHomeId));

        // Deleting returns the list to empty and toasts.
        row.findViewById(R.id.ivDelId).performClick();
        assertTrue(AppHost.until(() -> list.findViewById(R.id.ivNoDataId).getVisibility() == View.VISIBLE, 15000));
        assertEquals("Address delete successfully!", AppHost.lastToast());
    }

    /**
     * Checks the checkout sums, promo errors and discounts, that nothing is ordered until payment
     * succeeds, and that a used coupon is refused later.
     */
    @Test
    public void checkoutPlacesTheOrderOnlyOncePaid() throws Exception {
        signInNewUser();
        String userId = AppHost.prefs().getString("id", "");
        // Adds an address on the server directly, so the list shows exactly one.
        AppHost.get(API + "add_address.php?user_id=" + userId + "&city=Jaipur&gps_address=MI%20Road&complete_address=House%207&lat=26.9157&lng=75.8050&address_type=0&others=");
        addToCart("1", "1", 0, 0, 4); // 4 x 99 = 396
        ReviewOrder cart = AppHost.launch(ReviewOrder.class, null);
        cart.findViewById(R.id.tvCheckout).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.rbdelivery).performClick();
        popup.findViewById(R.id.Btn_Checkout).performClick();
        AllAddress addresses = (AllAddress) AppHost.next(cart);
        AdapterView<?> rows = addresses.findViewById(R.id.addresslist);
        assertTrue(AppHost.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 15000));
        row(rows, 0).performClick();
        ShippingDetails checkout = (ShippingDetails) AppHost.next(addresses);
        // 396 + 20.00 delivery = 416.00.
        assertTrue(AppHost.until(() -> text(checkout, R.id.tvGTotalId).equals("₹ 416.00"), 15000));
        assertEquals("₹ 396 20.0 1.79", text(checkout, R.id.tvTAmountId) + " " + text(checkout, R.id.deliveryChargesId) + " " + text(checkout, R.id.txt_total_km));
        // 20.80 is 5% of 416; with no wallet money the whole 416.00 goes online.
        assertEquals("₹ 20.80 ₹ 0 ₹ 416.00", text(checkout, R.id.tvtds) + " " + text(checkout, R.id.tvWalletpayamt) + " " + text(checkout, R.id.tvonlinepayamt));

        Dialog promo = openPromo(checkout);
        type(promo, R.id.etPromocode, "FLAT");
        // Emptying the field after typing must still leave nothing to apply.
        type(promo, R.id.etPromocode, "");
        promo.findViewById(R.id.btnApply).performClick();
        assertEquals("Please Enter Promocode", AppHost.lastToast());
        promo.dismiss();
        checkout.findViewById(R.id.btnPlaceOrder).performClick();
        assertTrue(awaitToast("Failed"));
        AppHost.run(500);
        // Status "0" orders for the user; success "0" means none was placed.
        assertEquals("unpaid places nothing", "0", orders(userId).getString("success"));

        promo = openPromo(checkout);
        type(promo, R.id.etPromocode, "NOSUCHCODE");
        promo.findViewById(R.id.btnApply).performClick();
        assertTrue(awaitToast("Sorry your offer code is invalid!!"));

        promo = openPromo(checkout);
        AdapterView<?> offers = promo.findViewById(R.id.lvPromocode);
        assertTrue(AppHost.until(() -> offers.getAdapter() != null && offers.getAdapter().getCount() >= 2, 15000));
        for (int i = 0; i < offers.getAdapter().getCount(); i++) {
            View offer = row(offers, i);
            // The chosen code is copied into the field by clicking it in the list.
            if (text(offer, R.id.offercode).equals("SAVE10")) offer.findViewById(R.id.offercode).performClick();
        }
        assertEquals("SAVE10", text(promo, R.id.etPromocode));
        promo.findViewById(R.id.btnApply).performClick();
        // 10% of 396 is 39.6; 416 - 39.6 = 376.40.
        assertTrue(AppHost.until(() -> text(checkout, R.id.tvGTotalId).equals("₹ 376.40"), 15000));
        assertEquals("SAVE10 ₹ 39.6", text(checkout, R.id.tvCode) + " " + text(checkout, R.id.coupon_discountId));
        // A farther address: 20 + 5.27 x 5 = 46.35 delivery, 396 + 46.35 - 39.6 = 402.75.
        ShippingDetails far = AppHost.launch(ShippingDetails.class, new Intent(checkout.getIntent()).putExtra("latt", "26.9850").putExtra("lngg", "75.8513"));
        promo = openPromo(far);
        type(promo, R.id.etPromocode, "SAVE10");
        promo.findViewById(R.id.btnApply).performClick();
        assertTrue("10.27 km: 20 + 5.27 km x 5, less 10%", AppHost.until(() -> text(far, R.id.tvGTotalId).equals("₹ 402.75"), 15000));

        EasyUpiPayment.setTestOutcome(true);
        checkout.findViewById(R.id.btnPlaceOrder).performClick();
        Activity[] next = new Activity[1];
        assertTrue(AppHost.until(() -> (next[0] = AppHost.next(checkout)) != null, 15000));
        String orderId = ((SuccessPage) next[0]).getIntent().getStringExtra("Order_id");
        assertEquals("Order ID: " + orderId, text(next[0], R.id.tv_order_id));
        // A placed order empties the local cart.
        assertEquals(0, cart().getCheckedItem().size());
        AppHost.run(1000);
        JSONObject order = orders(userId).getJSONObject("1");
        assertEquals(orderId + " SAVE10 376.40 1", order.getString("order_id") + " " + order.getString("coupan_code") + " "
                + order.getString("final_amount") + " " + order.getString("delivery_type"));
        JSONObject line = order.getJSONObject("myorder_products").getJSONObject("1");
        // 4 x 99 = 396.0 for the one line.
        assertEquals("Basmati Rice 1 kg 4 396.0", line.getString("prod_name") + " " + line.getString("prod_qty") + " " + line.getString("prod_totPrice"));

        addToCart("1", "1", 0, 0, 4);
        ShippingDetails again = AppHost.launch(ShippingDetails.class, checkout.getIntent());
        promo = openPromo(again);
        type(promo, R.id.etPromocode, "SAVE10");
        promo.findViewById(R.id.btnApply).performClick();
        // The same user may not use SAVE10 again after one order.
        assertTrue(awaitToast("Coupon using limit is completed, Please try any other coupon."));
    }

    /**
     * Checks the weight-based delivery charge and the wallet's half share stay right after a
     * coupon recalculates the totals.
     */
    @Test
    public void weightChargeAndWalletShareHoldOnRecalculation() throws Exception {
        AppHost.startStubs();
        // No sign-in here: the id, wallet balance and charges are set directly.
        AppHost.prefs().edit().putString("id", "1").putString("shopping_balance", "1000.00").putString("tds", "5.00")
                .putString("admin_charge", "5.00").commit();
        addToCart("4", "5", 1, 0, 2); // 2 x T-shirt L (270 g) = 998, 540 g
        // Set by hand because no cart checkout ran.
        Const.Delivery_Type = "1";
        ShippingDetails checkout = AppHost.launch(ShippingDetails.class, new Intent().putExtra("address_id", "1").putExtra("address_type", "0")
                .putExtra("gps_address", "MI Road").putExtra("completed_address", "12 MI Road").putExtra("latt", "26.9157").putExtra("lngg", "75.8050"));
        assertTrue(AppHost.until(() -> text(checkout, R.id.tvGTotalId).equals("₹ 1019.60"), 15000));
        // 998 + 21.6 = 1019.60; the wallet covers half, 509.80, leaving 1000.00 - 509.80 = 490.20,
        // and 509.80 is paid online.
        assertEquals("21.6 - ₹ 509.80 ₹ 490.20 ₹ 509.80", text(checkout, R.id.deliveryChargesId) + " " + text(checkout, R.id.tvWalletamt) + " "
                + text(checkout, R.id.tvWalletpayamt) + " " + text(checkout, R.id.tvonlinepayamt));

        Dialog promo = openPromo(checkout);
        type(promo, R.id.etPromocode, "FLAT50");
        promo.findViewById(R.id.btnApply).performClick();
        assertTrue(AppHost.until(() -> text(checkout, R.id.coupon_discountId).equals("₹ 50.0"), 15000));
        // Running on lets any later recalculation finish, so the checks below see settled values.
        AppHost.run(1500);
        // Delivery stays 21.6; 1019.60 - 50 = 969.60, half of it 484.80 online.
        assertEquals("₹ 21.6 ₹ 969.60 ₹ 484.80", text(checkout, R.id.deliveryChargesId) + " " + text(checkout, R.id.tvGTotalId) + " "
                + text(checkout, R.id.tvonlinepayamt));
    }

    /**
     * Checks the offers list shows code and discount, copies codes to the clipboard, and opens an
     * offer's details.
     */
    @Test
    public void offersListOpensDetailAndCopiesCodes() throws Exception {
        AppHost.startStubs();
        OfferList offers = AppHost.launch(OfferList.class, null);
        AdapterView<?> list = offers.findViewById(R.id.offerlist);
        assertTrue(AppHost.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2, 15000));
        View row = row(list, 0);
        // A flat offer reads "₹ 50 OFF", a percentage offer "10 % OFF".
        assertEquals("Flat Rs. 50 off FLAT50 ₹ 50 OFF ", text(row, R.id.titledata) + " " + text(row, R.id.offercode) + " " + text(row, R.id.tvPerId));
        assertEquals("10 % OFF", text(row(list, 1), R.id.tvPerId));
        row.findViewById(R.id.offercode).performClick();
        assertEquals("Copied Offer Code", AppHost.lastToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FLAT50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(list, 1).performClick();
        OfferDetail detail = (OfferDetail) AppHost.next(offers);
        assertEquals("SAVE10 10 % OFF 10% off on your order.", text(detail, R.id.tvOffercodeId) + " " + text(detail, R.id.tvOfferPerId) + " " + text(detail, R.id.tvDesId));
        detail.findViewById(R.id.tvCopyCodeId).performClick();
        assertEquals("SAVE10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Checks a plan can be bought only by a successful online payment: the wallet is short and a
     * bad coupon is refused, and the purchase updates the plan and sends one SMS.
     */
    @Test
    public void planIsBoughtThroughUpiOnlyAndRefusedWithoutMoneyOrCoupon() throws Exception {
        Home home = (Home) signInNewUser();
        String mobile = AppHost.prefs().getString("contact", "");
        // Home shows a plan offer popup after sign-in.
        assertTrue(AppHost.until(() -> shown(R.id.Btn_buy) != null, 15000));
        Dialog offer = shown(R.id.Btn_buy);
        assertEquals("Rs. 499", text(offer, R.id.price));
        offer.findViewById(R.id.Btn_buy).performClick();
        // No payment outcome was set, so buying fails.
        assertTrue(awaitToast("Failed"));
        offer.findViewById(R.id.Btn_cancle).performClick();

        RecyclerView plans = home.findViewById(R.id.rlyplan);
        assertTrue(AppHost.until(() -> plans.getAdapter() != null && plans.findViewHolderForAdapterPosition(0) != null, 15000));
        View plan = plans.findViewHolderForAdapterPosition(0).itemView;
        // The first plan is not owned yet and reads "Buy".
        assertEquals("Starter Buy", text(plan, R.id.plan_name) + " " + text(plan, R.id.tvstatus));
        row(plans, 1).findViewById(R.id.card).performClick();
        Dialog renewal = ShadowDialog.getLatestDialog();
        renewal.findViewById(R.id.rbwallet).performClick();
        renewal.findViewById(R.id.Btn_ok).performClick();
        assertEquals("Main Wallet Balance is Insufficient Please add balance", AppHost.lastToast());
        renewal.findViewById(R.id.Btn_cancle).performClick();
        // Reopening the card must reset the popup to online payment.
        plan.findViewById(R.id.card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_ok).performClick();
        assertTrue("a new popup pays online, as its radio shows", awaitToast("Failed"));
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_cancle).performClick();
        plan.findViewById(R.id.card).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.rbwallet).performClick();
        // 499 plus 5%: 499 x 1.05 = 523.95.
        assertEquals("₹ 523.95", text(buy, R.id.tvTotalId));
        buy.findViewById(R.id.Btn_ok).performClick();
        assertEquals("Main Wallet Balance is Insufficient Please add balance", AppHost.lastToast());
        buy.findViewById(R.id.rbcoupon).performClick();
        buy.findViewById(R.id.btnApply).performClick();
        assertEquals("Please Enter Coupon Code", AppHost.lastToast());
        type(buy, R.id.etPromocode, "NOSUCHCOUPON");
        buy.findViewById(R.id.btnApply).performClick();
        assertTrue(awaitToast("Invalid Coupon Code!! "));
        buy.findViewById(R.id.Btn_ok).performClick();
        assertEquals("Sorry Can't Apply Coupon Code!!", AppHost.lastToast());
        // Status "0" means the plan is still not bought.
        assertEquals("0", json(API + "mlm_get_package.php?user_id=" + AppHost.prefs().getString("id", ""))
                .getJSONArray("package_list").getJSONObject(0).getString("status"));

        buy.findViewById(R.id.rbonline).performClick();
        EasyUpiPayment.setTestOutcome(true);
        buy.findViewById(R.id.Btn_ok).performClick();
        Activity[] next = new Activity[1];
        // A successful purchase restarts Home, which shows the plan as owned.
        assertTrue(AppHost.until(() -> (next[0] = AppHost.next(home)) != null, 15000));
        RecyclerView after = next[0].findViewById(R.id.rlyplan);
        assertTrue(AppHost.until(() -> after.findViewHolderForAdapterPosition(0) != null, 15000));
        assertEquals("Visit Courses", text(after.findViewHolderForAdapterPosition(0).itemView, R.id.tvstatus));
        assertTrue(AppHost.until(() -> {
            try {
                // Exactly one purchase message reaches the user's number.
                return AppHost.sms(mobile).length() == 1 && AppHost.sms(mobile).getJSONObject(0).getString("message").startsWith("Thank you for Buying");
            } catch (Exception e) {
                return false;
            }
        }, 15000));
    }

    /** Puts the stand-in's product into the signed-in user's cart as the product screens do: chosen price option and colour. */
    private static void addToCart(String store, String cat, int option, int colour, int qty) throws Exception {
        // Product "1" is the first product the server lists for the store and category.
        JSONObject p = json(API + "get_product_category.php?store_id=" + store + "&cat_id=" + cat).getJSONObject("1");
        M_Product m = new M_Product();
        m.setId(p.getString("id"));
        m.setStore_id(store);
        m.setCat_id(cat);
        m.setMain_cat_id("1");
        m.setSubcat_id(cat);
        m.setName(p.getString("name"));
        m.setImage(p.getString("image"));
        m.setDs_point(p.getString("ds_point"));
        m.setStock(p.getString("stock"));
        m.setGst(p.getString("gst"));
        m.setIs_single(p.getString("is_single"));
        m.setIs_color(p.getString("is_color"));
        m.setVender_type(p.getString("vender_type"));
        m.setMrp(p.getString("mrp"));
        m.setSelling_price(p.getString("selling_price"));
        m.setUnit(p.getString("product_weight"));
        m.setGram(p.getString("gram"));
        m.setColor_name(p.getString("color_name"));
        m.setAlm(new ArrayList<>());
        m.setAlmColor(new ArrayList<>());
        // Either may be absent; each is keyed "1", "2" and so on.
        JSONObject prices = p.optJSONObject("product_custom_price"), colours = p.optJSONObject("product_custom_color");
        for (int i = 0; prices != null && i < prices.length(); i++) {
            JSONObject o = prices.getJSONObject("" + (i + 1));
            M_multipleprice mp = new M_multipleprice();
            mp.setUnit(o.getString("unit"));
            mp.setGram(o.getString("gram"));
            mp.setMrp(o.getString("mrp"));
            mp.setSelling_price(o.getString("selling_price"));
            // The chosen option's mrp, price, unit and gram replace the product's own, as a size
            // pick does on screen.
            mp.setSelected(i == option);
            m.getAlm().add(mp);
            if (i == option) {
                m.setMrp(mp.getMrp());
                m.setSelling_price(mp.getSelling_price());
                m.setUnit(mp.getUnit());
                m.setGram(mp.getGram());
            }
        }
        for (int i = 0; colours != null && i < colours.length(); i++) {
            M_Color c = new M_Color();
            c.setColor_name(colours.getJSONObject("" + (i + 1)).getString("color_name"));
            c.setSelected(i == colour);
            m.getAlmColor().add(c);
            // The chosen colour's name replaces the product's own.
            if (i == colour) m.setColor_name(c.getColor_name());
        }
        m.setQty(qty);
        // addRemoveProduct is given the full quantity at once.
        cart().addRemoveProduct(m);
    }

    private static ConnectionDB cart() {
        // Keyed by the signed-in id, so the cart it reads changes with the user.
        return new ConnectionDB(RuntimeEnvironment.getApplication(), AppHost.prefs().getString("id", ""));
    }

    private static JSONObject orders(String userId) throws Exception {
        // status=0 selects the user's orders as the server lists them.
        return json(API + "getplaceorder_detail.php?status=0&user_id=" + userId);
    }

    private static Dialog openPromo(Activity checkout) {
        checkout.findViewById(R.id.tvPromocode).performClick();
        // The promo popup is the newest dialog shown.
        return ShadowDialog.getLatestDialog();
    }
}
