/*
 * Exercises order history and the order details screen under Robolectric against the HTTP API at
 * AppHost.API. The first test signs in a new user, creates its own order through placeOrder and
 * cancels it. The other two sign in as user 9000000077, whose completed and picked-up orders they
 * expect to find. Each test reaches a history tab through tab, opens a row's details with its view
 * link and takes the started ViewOrder from AppHost.next. Dialogs are taken from ShadowDialog's
 * latest or shown dialogs, so the order of clicks decides which dialog a step acts on.
 */
package com.jallavel.com;

import static com.jallavel.com.AppHost.API;
import static com.jallavel.com.AppHost.json;
import static com.jallavel.com.AppHost.row;
import static com.jallavel.com.AppHost.shown;
import static com.jallavel.com.AppHost.signInNewUser;
import static com.jallavel.com.AppHost.text;
import static com.jallavel.com.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.jallavel.com.Activity.Home;
import com.jallavel.com.Activity.ShippingDetails;
import com.jallavel.com.Activity.SuccessPage;
import com.jallavel.com.Activity.ViewOrder;
import com.jallavel.com.Fragment.CancelOrder;
import com.jallavel.com.Fragment.CompletedOrder;
import com.jallavel.com.Fragment.NewOrder;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.Util.ConnectionDB;
import com.jallavel.com.Util.Const;
import com.shreyaspatil.EasyUpiPayment.EasyUpiPayment;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10: order history tabs and the order details screen. */
@RunWith(AppRunner.class)
public class OrdersTest {
    @Test
    public void placedOrderIsListedAsNewAndCancellingMovesItToCancelled() throws Exception {
        Activity home = signInNewUser();
        String orderId = placeOrder();
        home = AppHost.launch(Home.class, null);
        AdapterView<?> news = tab(home, NewOrder.class, 0);
        assertTrue(AppHost.until(() -> news.getAdapter() != null && news.getAdapter().getCount() == 1, 15000));
        View row = row(news, 0);
        // The payable 416.00 is 4 rice at 99 (396) plus a delivery charge of 20, the same total
        // placeOrder waits for at checkout.
        assertEquals("Order ID : " + orderId + "|Status: Pending|Payable Amount : ₹ 416.00|Delivery Type: Delivery|Order Type : Shopping Wallet + Online",
                text(row, R.id.tvOrderId) + "|" + text(row, R.id.tvStatusId) + "|" + text(row, R.id.tvPayableAmountId) + "|"
                        + text(row, R.id.tvdeliverytype) + "|" + text(row, R.id.tvOrderTypeId));
        AdapterView<?> completed = tab(home, CompletedOrder.class, 1);
        // The new user has no completed orders, so the test waits for the data_found view beside
        // the list to become visible.
        assertTrue(AppHost.until(() -> ((View) completed.getParent()).findViewById(R.id.data_found).getVisibility() == View.VISIBLE, 15000));

        row.findViewById(R.id.tvViewOrderId).performClick();
        ViewOrder order = (ViewOrder) AppHost.next(home);
        assertEquals("Order ID -: " + orderId, text(order, R.id.tvOrderId));
        AdapterView<?> lines = order.findViewById(R.id.lvId);
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("Basmati Rice 1 kg 4", ((M_Product) lines.getAdapter().getItem(0)).getName() + " " + ((M_Product) lines.getAdapter().getItem(0)).getQty());
        // Worked values: item total 396.0 is 4 x 99, the charge of 20 makes 416, and the 20.8 in
        // tvtds is 5% of 416.
        assertEquals("₹ 396.0|₹ 20|₹ 416|₹ 416.00|₹ 20.8|Delivery|Shopping Wallet + Online|Fresh Mart Grocery|C-Scheme, Jaipur",
                text(order, R.id.tvTAmountId) + "|" + text(order, R.id.tvChargeId) + "|" + text(order, R.id.tvGTotalId) + "|" + text(order, R.id.tvfinalamount)
                        + "|" + text(order, R.id.tvtds) + "|" + text(order, R.id.tvDeliveredtype) + "|" + text(order, R.id.tvPaymentTypeId)
                        + "|" + text(order, R.id.txt_store_name) + "|" + text(order, R.id.txt_store_address));
        assertEquals(View.GONE, order.findViewById(R.id.deliveryman_info).getVisibility());

        // Cancelling goes through two dialogs: an AlertDialog to confirm, then, after the looper
        // runs, a reason dialog that answers an empty reason with a toast.
        order.findViewById(R.id.btnCancelOrderId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.yes).performClick();
        assertEquals("Please enter reason", AppHost.lastToast());
        type(reason, R.id.detail, "Ordered twice");
        reason.findViewById(R.id.yes).performClick();
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand back the activity that AppHost.next returned.
        Activity[] next = new Activity[1];
        assertTrue(AppHost.until(() -> (next[0] = AppHost.next(order)) instanceof Home, 15000));
        assertEquals("Your Order as Cancel!", AppHost.lastToast());
        order.findViewById(R.id.btnCancelOrderId).performClick(); // back on the order's screen, cancelling again is refused
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
        reason = ShadowDialog.getLatestDialog();
        type(reason, R.id.detail, "Ordered twice");
        reason.findViewById(R.id.yes).performClick();
        // After the second submit, the latest dialog is the progress dialog; waiting for it to
        // close lets the refused request finish before the history is checked.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.until(() -> !progress.isShowing(), 15000));

        // Reads the Cancelled tab from the Home started after the cancel, where the single order
        // now shows status Cancelled.
        AdapterView<?> cancelled = tab(next[0], CancelOrder.class, 2);
        assertTrue(AppHost.until(() -> cancelled.getAdapter() != null && cancelled.getAdapter().getCount() == 1, 15000));
        assertEquals("Status: Cancelled", text(row(cancelled, 0), R.id.tvStatusId));
        row(cancelled, 0).findViewById(R.id.tvViewOrderId).performClick();
        ViewOrder again = (ViewOrder) AppHost.next(next[0]);
        assertEquals("Cancel Reason : Ordered twice", text(again, R.id.tvCancelId));
        assertEquals(View.GONE, again.findViewById(R.id.btnCancelOrderId).getVisibility());
        // Queried directly, the user's status 0 orders give success "0" once the only order has
        // been cancelled.
        assertEquals("0", json(API + "getplaceorder_detail.php?status=0&user_id=" + AppHost.prefs().getString("id", "")).getString("success"));
    }

    @Test
    public void completedOrderShowsDriverInvoiceAndAsksForReviewOnce() throws Exception {
        Activity home = AppHost.signIn("9000000077", "1234");
        AdapterView<?> completed = tab(home, CompletedOrder.class, 1);
        assertTrue(AppHost.until(() -> completed.getAdapter() != null && completed.getAdapter().getCount() == 2, 15000));
        assertEquals("Status: Completed|Handshake Code: 7253", text(row(completed, 0), R.id.tvStatusId) + "|" + text(row(completed, 0), R.id.tv_handshake_code));
        int unreviewed = -1;
        // Walks the rows from last to first and asks the server whether each order has a review.
        // Each match overwrites unreviewed, so it ends as the lowest such index, or -1 when every
        // order is reviewed.
        for (int i = completed.getAdapter().getCount() - 1; i >= 0; i--) {
            String id = text(row(completed, i), R.id.tvOrderId).substring("Order ID : ".length());
            if (json(API + "check_review_rating.php?order_id=" + id).getString("success").equals("0")) unreviewed = i;
        }
        // With no unreviewed order, row 0 is opened so the driver and invoice checks still run.
        row(completed, Math.max(unreviewed, 0)).findViewById(R.id.tvViewOrderId).performClick();
        ViewOrder order = (ViewOrder) AppHost.next(home);
        assertEquals(View.VISIBLE, order.findViewById(R.id.deliveryman_info).getVisibility());
        assertEquals("Mohan Lal 9200000001 Fresh Mart Grocery HOME", text(order, R.id.txt_driver_name) + " " + text(order, R.id.txt_driver_mo_no)
                + " " + text(order, R.id.txt_store_name) + " " + text(order, R.id.tvaddresstype));
        assertEquals(View.GONE, order.findViewById(R.id.btnCancelOrderId).getVisibility());
        assertEquals(1, ((AdapterView<?>) order.findViewById(R.id.lvId)).getAdapter().getCount());
        order.findViewById(R.id.btndownloadpdf).performClick();
        Intent invoice = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, invoice.getAction());
        // The invoice link starts a view intent whose URL ends with invoice.php and the order id
        // cut from the screen's "Order ID -: " label.
        assertTrue(invoice.getDataString(), invoice.getDataString().endsWith("/AndroidClass/invoice.php?order_id=" + text(order, R.id.tvOrderId).substring("Order ID -: ".length())));

        // The rest runs only when an unreviewed order was opened; otherwise the test is skipped
        // rather than failed.
        Assume.assumeTrue("the made-up user's completed orders are all reviewed: restart the stand-in to test the review", unreviewed >= 0);
        assertTrue(AppHost.until(() -> shown(R.id.tv_confim) != null, 15000));
        Dialog review = shown(R.id.tv_confim);
        review.findViewById(R.id.tv_confim).performClick();
        // An empty review only shows this toast, and the same dialog is used again for the second
        // attempt.
        assertEquals("Please Enter Review", AppHost.lastToast());

        type(review, R.id.tv_amount, "Quick delivery");
        ((RatingBar) review.findViewById(R.id.rating)).setRating(4);
        review.findViewById(R.id.tv_confim).performClick();
        assertTrue(AppHost.until(() -> AppHost.next(order) instanceof Home, 15000));
        assertEquals("Thank You for Review & Rating...", AppHost.lastToast());

        // Counts the dialogs shown so far, so shown with this offset looks only at dialogs opened
        // after the relaunch; none of them may be the review dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        AppHost.launch(ViewOrder.class, order.getIntent());
        AppHost.run(2000);
        assertEquals("review asked once", null, shown(R.id.tv_confim, dialogs));
    }

    /** Checks out 4 x rice from Fresh Mart for home delivery, paid through the UPI stand-in; returns the order id. */
    @Test
    public void pickedUpOrderIsNewAndTracksTheDriver() throws Exception {
        Activity home = AppHost.signIn("9000000077", "1234");
        AdapterView<?> news = tab(home, NewOrder.class, 0);
        assertTrue(AppHost.until(() -> news.getAdapter() != null && news.getAdapter().getCount() == 1, 15000));
        // The picked-up order is listed under New, and its amount is labelled as paid instead of
        // payable.
        assertEquals("Status: Picked|Paid  Amount : ₹ 160.00", text(row(news, 0), R.id.tvStatusId) + "|" + text(row(news, 0), R.id.tvPayableAmountId));
        row(news, 0).findViewById(R.id.tvViewOrderId).performClick();
        ViewOrder order = (ViewOrder) AppHost.next(home);
        assertEquals(View.GONE, order.findViewById(R.id.btnCancelOrderId).getVisibility());
        order.findViewById(R.id.trackstore).performClick();
        Intent track = shadowOf(order).getNextStartedActivity();
        // Tracking starts a maps directions intent from 26.9000,75.8000; only that prefix is
        // checked, and the destination is left open.
        assertTrue(track.getDataString(), track.getDataString().startsWith("http://maps.google.com/maps?saddr=26.9000,75.8000&daddr="));
    }

    /**
     * Creates an order for the signed-in user and returns its id. It adds a delivery address
     * through the API, hands 4 units of rice from store 1 to ConnectionDB for that user and sets
     * Delivery_Type "1", which the listing later shows as Delivery. It then places the order on
     * ShippingDetails with the UPI payment set to succeed and reads the Order_id extra of the
     * SuccessPage that follows.
     */
    private static String placeOrder() throws Exception {
        String user = AppHost.prefs().getString("id", "");
        // The id returned by add_address.php goes to checkout as the address_id extra.
        String address = json(API + "add_address.php?user_id=" + user
                + "&city=Jaipur&gps_address=MI%20Road&complete_address=House%207&lat=26.9157&lng=75.8050&address_type=0&others=").getString("id");
        M_Product rice = new M_Product();
        rice.setId("1");
        rice.setStore_id("1");
        rice.setVender_type("0");
        rice.setName("Basmati Rice 1 kg");
        rice.setMrp("120");
        rice.setSelling_price("99");
        rice.setStock("50");
        rice.setDs_point("2");
        rice.setUnit("1 kg");
        rice.setGram("1000");
        rice.setColor_name("");
        rice.setQty(4);
        new ConnectionDB(RuntimeEnvironment.getApplication(), user).addRemoveProduct(rice);
        // This is set before ShippingDetails is launched; as a static field it also stays set for
        // later tests in the same process.
        Const.Delivery_Type = "1";
        ShippingDetails checkout = AppHost.launch(ShippingDetails.class, new Intent().putExtra("address_id", address).putExtra("address_type", "0")
                .putExtra("gps_address", "MI Road").putExtra("completed_address", "House 7").putExtra("latt", "26.9157").putExtra("lngg", "75.8050"));
        // The grand total of 416.00 (4 x 99 + 20) shows that the cart and the delivery charge have
        // loaded before the order is placed.
        assertTrue(AppHost.until(() -> text(checkout, R.id.tvGTotalId).equals("₹ 416.00"), 15000));
        // This must come before the click so that the payment started by Place Order reports
        // success.
        EasyUpiPayment.setTestOutcome(true);
        checkout.findViewById(R.id.btnPlaceOrder).performClick();
        Activity[] next = new Activity[1];
        assertTrue(AppHost.until(() -> (next[0] = AppHost.next(checkout)) instanceof SuccessPage, 15000));
        AppHost.run(1000);
        return next[0].getIntent().getStringExtra("Order_id");
    }

    /** Opens Home's order history and the tab at the position; returns that tab's order list. */
    private static AdapterView<?> tab(Activity home, Class<? extends Fragment> page, int position) {
        ViewGroup bar = home.findViewById(R.id.bottomNavigation);
        // The history with its tabs is the second bottom navigation item. It is clicked only when
        // the fragment in bottom_fram has no tabs view, so repeated calls keep the page that is
        // already open.
        if (((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.bottom_fram).getView().findViewById(R.id.tabs) == null) {
            bar.getChildAt(1).performClick();
            AppHost.run(300);
        }
        TabLayout tabs = home.findViewById(R.id.tabs);
        tabs.getTabAt(position).select();
        Fragment[] found = new Fragment[1];
        // Tab pages are child fragments of the history fragment, and polling stops once one of the
        // requested class has a view. If none appears in time, found[0] stays null and the return
        // line throws a NullPointerException.
        AppHost.until(() -> {
            for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.bottom_fram).getChildFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        }, 5000);
        return found[0].getView().findViewById(R.id.lvOrder);
    }
}
