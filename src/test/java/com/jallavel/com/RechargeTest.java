/*
 * Exercises recharging from Home's store tab end to end: field checks, operator detection, offers
 * on the summary screen, paying from the wallet, browsing plans, the purchase wallet list, and
 * recharge history with its detail and saved receipt. Each test signs in a user, opens the
 * recharge fragment with openRecharge, and follows each launched screen with AppHost.next or
 * AppHost.follow. Results are checked both on screen and against the server's records, read
 * through lastRecharge and a provider status URL. Const keeps plan choices in static fields, so
 * setUp clears them before every test so that one test's plan cannot prefill the next.
 */
package com.jallavel.com;

import static com.jallavel.com.AppHost.API;
import static com.jallavel.com.AppHost.json;
import static com.jallavel.com.AppHost.row;
import static com.jallavel.com.AppHost.text;
import static com.jallavel.com.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.isapanah.awesomespinner.AwesomeSpinner;
import com.jallavel.com.Activity.Failure;
import com.jallavel.com.Activity.Home;
import com.jallavel.com.Activity.RechargeHistory;
import com.jallavel.com.Activity.RechargePlans;
import com.jallavel.com.Activity.RechargeSummary;
import com.jallavel.com.Activity.RechrgHistoryDetail;
import com.jallavel.com.Activity.Success;
import com.jallavel.com.Fragment.PhonerechargeFragment;
import com.jallavel.com.Fragment.ShoppingWallet;
import com.jallavel.com.Util.Const;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/** Issue 12: recharging a number from the store tab, browsing plans, the purchase wallet and the recharge history. */
@RunWith(AppRunner.class)
public class RechargeTest {
    /**
     * Set by freshUser and read by the tests that sign in with it. Tests on the seed account leave
     * it unset.
     */
    private String mobile;

    @Before
    public void setUp() throws Exception {
        AppHost.startStubs();
        // These plan fields are static and outlive a test, so they are reset to an empty list and
        // nulls here.
        Const.planModels = new ArrayList<>();
        Const.plan_amt = Const.plan_detail = Const.plan_type = Const.plan_talktime = Const.plan_validity = null;
    }

    @Test
    public void rechargeANumberWithAnOfferDebitsTheWallet() throws Exception {
        // The 500 balance comes from a refunded failed recharge, which freshUser records.
        String id = freshUser(500);
        Activity home = openRecharge(signIn(mobile));
        assertEquals("Wallet Balance: ₹ 500", text(home, R.id.tvWAmt));
        ListView offers = home.findViewById(R.id.lvPromocode);
        assertTrue(AppHost.until(() -> offers.getAdapter() != null, 15000));
        assertEquals("RC10", text(row(offers, 0), R.id.tvOfferTitle));
        assertTrue(AppHost.until(() -> ((ViewPager) home.findViewById(R.id.pager11)).getAdapter() != null, 15000));
        type(home, R.id.etMobile, "9812345678");
        // Typing the number starts an automatic operator and region lookup, so the field is polled
        // until that lookup fills it.
        assertTrue(AppHost.until(() -> text(home, R.id.etOptr).equals("Airtel - Rajasthan"), 15000));
        type(home, R.id.etAmt, "100.50");
        home.findViewById(R.id.btnRecharge).performClick();

        RechargeSummary summary = (RechargeSummary) AppHost.next(home);
        // The 2.01 matches 2% of 100.50 (100.50 × 0.02 = 2.01), the same ratio as the history rows
        // added later in this file (0.4 on 20, 1 on 50).
        assertEquals("2.01", text(summary, R.id.txtrechargedp));
        row((ListView) summary.findViewById(R.id.lvPromocode), 0).findViewById(R.id.btnApply).performClick();
        // Offer RC10 takes 10 off: 100.50 − 10 = 90.5.
        assertEquals("₹ 90.5", text(summary, R.id.tvTotalAmt));
        Activity success = pay(summary);
        assertTrue(success instanceof Success);
        String order = text(success, R.id.tv_order_id).replace("Order ID: ", "");

        // The wallet went from 500 to 409.50, so the discounted 90.5 was debited rather than the
        // 100.50 face amount.
        assertEquals("409.50", json(API + "mlm_user_wallet_purchase_detail.php?user_id=" + id).getString("purchase_amount"));
        JSONObject recorded = lastRecharge(id);
        assertEquals(order + " 90.5 RC10 PENDING", recorded.getString("order_id") + " " + recorded.getString("final_amt") + " "
                + recorded.getString("offer_code") + " " + recorded.getString("pay_status"));
        // The provider receives the full 100.50. The app's own record keeps 90.5 as the final
        // amount and PENDING as its payment status.
        JSONObject placed = json("https://www.kwikapi.com/api/v2/status.php?order_id=" + order).getJSONObject("response");
        assertEquals("SUCCESS 100.50 9812345678", placed.getString("status") + " " + placed.getString("amount") + " " + placed.getString("number"));
    }

    @Test
    public void rechargeChecksOffersAndCancel() throws Exception {
        Activity home = openRecharge(signIn(AppHost.SEED_MOBILE));
        home.findViewById(R.id.btnRecharge).performClick();
        // Each tap surfaces the next missing input in turn: mobile, then operator, then amount.
        // The errors show on the TextInputLayouts, not as toasts.
        assertEquals("Please select valid mobile number", error(home, R.id.tilMobile));
        type(home, R.id.etMobile, "1234567890");
        home.findViewById(R.id.btnRecharge).performClick();
        assertEquals("Please select operator name", error(home, R.id.tilOptr));
        home.findViewById(R.id.etOptr).performClick();
        type(ShadowDialog.getLatestDialog(), R.id.etSearch, "J"); // typed before the operator list has come
        // pick waits for each list's adapter, so the search typed earlier does not race the
        // operator list. Item 1 of the operator grid and then item 1 of the state list give the
        // label checked next.
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.gvOptr), 1);
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.rvStateCity), 1);
        assertEquals("Jio - Maharashtra", text(home, R.id.etOptr));
        home.findViewById(R.id.btnRecharge).performClick();
        assertEquals("Please enter amount", error(home, R.id.tilAmt));
        type(home, R.id.etAmt, "1000000");
        home.findViewById(R.id.btnRecharge).performClick();
        // An amount above the wallet balance is rejected with a toast rather than a field error.
        assertEquals("Wallet Balance is Insufficient Please Enter Valid Amount", AppHost.lastToast());
        type(home, R.id.etAmt, "100");
        home.findViewById(R.id.btnRecharge).performClick();

        RechargeSummary summary = (RechargeSummary) AppHost.next(home);
        summary.findViewById(R.id.btnRecharge).performClick();
        // The summary checks the payment type before the terms box. setSelection(0) chooses the
        // first payment option, the one pay() also uses.
        assertEquals("Please select payment type", AppHost.lastToast());
        ((AwesomeSpinner) summary.findViewById(R.id.spPayment)).setSelection(0);
        summary.findViewById(R.id.btnRecharge).performClick();
        assertEquals("Please accept terms & conditions", AppHost.lastToast());
        ListView offers = summary.findViewById(R.id.lvPromocode);
        row(offers, 1).findViewById(R.id.btnApply).performClick();
        // Offer 1 is a 2% discount: 2% of 100 is 2.0, which leaves 98.0.
        assertEquals("Discount Amount ( 2% ) ₹ 2.0 ₹ 98.0", text(summary, R.id.tvDiscountPer) + " " + text(summary, R.id.tvDiscountAmt)
                + " " + text(summary, R.id.tvTotalAmt));
        // Cancelling the offer hides the promo panel and restores the full 100.0.
        summary.findViewById(R.id.ivCancel).performClick();
        assertEquals(View.GONE, summary.findViewById(R.id.llPromocode).getVisibility());
        assertEquals("₹ 100.0", text(summary, R.id.tvTotalAmt));
        row(offers, 2).findViewById(R.id.btnApply).performClick();
        // Offer 2 is a cashback: it shows its text but leaves the total at 100.0.
        assertEquals("Rs. 20 cashback Cashback will credited to your D-Store wallet. ₹ 100.0",
                text(summary, R.id.tvOfferdata) + " " + text(summary, R.id.tvTotalAmt));
        // A valid offer is applied first, then an invalid one. The invalid one must clear the
        // earlier discount too, leaving the panel hidden and the total at 100.0.
        row(offers, 1).findViewById(R.id.btnApply).performClick();
        row(offers, 3).findViewById(R.id.btnApply).performClick();
        assertEquals("Invalid Promocode. Please Select Other Offer", AppHost.lastToast());
        assertEquals(View.GONE, summary.findViewById(R.id.llPromocode).getVisibility());
        assertEquals("₹ 100.0", text(summary, R.id.tvTotalAmt));

        // Confirming the cancel dialog leads to the Failure screen, and follow waits up to 1000 ms
        // for it.
        summary.findViewById(R.id.ivCancelRechage).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.follow(summary, 1000) instanceof Failure);
    }

    @Test
    public void browsePlansByTypeAndRechargeWithThePlan() throws Exception {
        String id = freshUser(500);
        signIn(mobile);
        ActivityController<Home> app = Robolectric.buildActivity(Home.class).setup(); // the app reopened, its lifecycle driven here
        // A controller-driven Home can be paused and resumed once the plan screen finishes, which
        // is when the chosen plan is read into the form.
        Activity home = openRecharge(app.get());
        type(home, R.id.etMobile, "7012345678");
        assertTrue(AppHost.until(() -> text(home, R.id.etOptr).equals("Jio - Rajasthan"), 15000));
        home.findViewById(R.id.tvPlan).performClick();

        RechargePlans plans = (RechargePlans) AppHost.next(home);
        TabLayout tabs = plans.findViewById(R.id.tabPlan);
        assertTrue(AppHost.until(() -> tabs.getTabCount() > 0, 15000));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) names.append(tabs.getTabAt(i).getText()).append('|');
        // Tabs come from the server's plan types in this order. Tab 1, 3G Data, is the ptype
        // checked in the record at the end.
        assertEquals("2G Data|3G Data|Full Talktime|Roaming|Special Recharge|Top up|", names.toString());
        tabs.getTabAt(1).select();
        AppHost.run(300);
        Fragment shown = null;
        // Pages are identified by their someInt argument, which equals the tab index, since the
        // fragment manager may hold several pages at once.
        for (Fragment page : plans.getSupportFragmentManager().getFragments())
            if (page.getArguments().getInt("someInt") == 1) shown = page;
        plans.getSupportFragmentManager().beginTransaction().detach(shown).commitNow(); // the page's view made again
        plans.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
        ListView list = shown.getView().findViewById(R.id.lvPlan);
        assertEquals(2, list.getAdapter().getCount());
        View plan = row(list, 0);
        assertEquals("₹239", text(plan, R.id.tvAmt));
        plan.performClick();
        // Tapping a plan stores it and finishes the plans screen. The values reach the form only
        // when Home resumes, hence pause().resume() before the amount and details are read.
        assertTrue(plans.isFinishing());
        app.pause().resume();
        assertEquals("239", text(home, R.id.etAmt));
        assertEquals("Jio: 1.5 GB/day, unlimited calls", text(home, R.id.tvPlandetail));

        home.findViewById(R.id.btnRecharge).performClick();
        RechargeSummary summary = (RechargeSummary) AppHost.next(home);
        ListView offers = summary.findViewById(R.id.lvPromocode);
        assertTrue(AppHost.until(() -> offers.getAdapter() != null, 15000));
        row(offers, 0).findViewById(R.id.btnApply).performClick();
        // Applying and then cancelling offer 0 must leave no trace. The record must show
        // offer_selected 0, discount 0.0, a final amount of 239.0 equal to the plan amount, and an
        // empty offer code and type.
        summary.findViewById(R.id.ivCancel).performClick();
        assertTrue(pay(summary) instanceof Success);
        JSONObject recorded = lastRecharge(id);
        assertEquals("1 239 3G Data 0 0.0 239.0", recorded.getString("plan_selected") + " " + recorded.getString("plan_amt") + " " + recorded.getString("ptype")
                + " " + recorded.getString("offer_selected") + " " + recorded.getString("discount_amt") + " " + recorded.getString("final_amt"));
        assertEquals("a removed offer leaves no code", "", recorded.getString("offer_code") + recorded.getString("offer_type"));
    }

    @Test
    public void viewWalletListsThePurchaseWallet() throws Exception {
        freshUser(500);
        Home home = (Home) openRecharge(signIn(mobile));
        home.findViewById(R.id.btnViewW).performClick();
        // Waits up to 5 s for the wallet fragment to replace the recharge fragment in bottom_fram.
        assertTrue(AppHost.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.bottom_fram) instanceof ShoppingWallet, 5000));
        ListView entries = home.findViewById(R.id.lvOrder);
        assertTrue(AppHost.until(() -> entries.getAdapter() != null, 15000));
        assertEquals(1, entries.getAdapter().getCount());
        // The only entry is the 500 refund that freshUser created.
        assertEquals("Refund ₹ 500.00", text(row(entries, 0), R.id.tvType) + " " + text(row(entries, 0), R.id.tvAmount));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws and measures the receipt's texts as a device would
    public void historyDetailAsksTheProviderAndSavesTheReceipt() throws Exception {
        // A zero balance means the only history rows are the two added below. Order ids built from
        // the mobile keep them unique on every run.
        String id = freshUser(0), order = "H" + mobile;
        AppHost.get(API + "add_recharge.php?user_id=" + id + "&order_id=N" + mobile + "&mobile_no=9812345678&customer_id=&operator_name=Airtel" // no name
                + "&pay_type=0&amt=20&recharge_dp=0.4&offer_selected=0&final_amt=20&pay_status=SUCCESS");
        // The order is placed with the provider first, so the detail screen's status query finds
        // it and reports success.
        AppHost.get("http://recharge.example/MyappApi/new_recharge.php?number=9812345678&amount=50&opid=1&state_code=19&order_id=" + order);
        AppHost.get(API + "add_recharge.php?user_id=" + id + "&order_id=" + order + "&name=&mobile_no=9812345678&customer_id=&operator_name=Airtel"
                + "&pay_type=0&amt=50&recharge_dp=1&offer_selected=0&final_amt=50&pay_status=PENDING");
        Activity home = openRecharge(signIn(mobile));
        home.findViewById(R.id.btnRechargeHistory).performClick();

        RechargeHistory history = (RechargeHistory) AppHost.next(home);
        ListView rows = history.findViewById(R.id.rechargehistorylist);
        assertTrue(AppHost.until(() -> rows.getAdapter() != null, 15000));
        View first = row(rows, 0);
        // Row 0 is the PENDING order added last, so tapping it opens that order's detail.
        assertEquals("Airtel - 9812345678 PENDING", text(first, R.id.tvOptrMob) + " " + text(first, R.id.tvStatus));
        first.performClick();

        RechrgHistoryDetail detail = (RechrgHistoryDetail) AppHost.next(history);
        assertEquals("Order Id: " + order, text(detail, R.id.tvOrderId));
        // Opening the detail queries the provider. The screen shows success and also writes it
        // back, which appears as an operator id starting with OP and a SUCCESS status on the
        // server record.
        assertTrue(AppHost.until(() -> text(detail, R.id.txtsuccess).equals("Recharge Successful"), 15000));
        assertEquals("SUCCESS", text(detail, R.id.txt_pay_status));
        assertTrue(AppHost.until(() -> lastRecharge(id).optString("opr_id").startsWith("OP"), 15000));
        assertEquals("SUCCESS", lastRecharge(id).getString("pay_status"));

        // The receipt is saved to external storage as the order id plus .png. Its width must be at
        // least the measured width of the status text, so the status line fits in the image.
        detail.findViewById(R.id.llDownload).performClick();
        assertEquals("file saved", AppHost.lastToast());
        File receipt = new File(Environment.getExternalStorageDirectory(), order + ".png");
        TextView status = detail.findViewById(R.id.txtsuccess);
        assertTrue(BitmapFactory.decodeFile(receipt.getPath()).getWidth() >= status.getPaint().measureText(status.getText().toString()));
        // Saving keeps the detail screen open rather than navigating away.
        assertTrue(AppHost.next(detail) instanceof RechrgHistoryDetail);

        row(rows, 1).performClick(); // the recharge recorded with no name shows its date alone
        RechrgHistoryDetail unnamed = (RechrgHistoryDetail) AppHost.next(history);
        // The unnamed detail's id line and date must match the order id and the date shown in the
        // history row.
        assertEquals("Order Id: N" + mobile + " " + text(row(rows, 1), R.id.tvDate), text(unnamed, R.id.tvOrderId) + " " + text(unnamed, R.id.tvDate));
    }

    /** Registers a fresh user through the stand-in; a balance is given as the stand-in gives one: a failed recharge refunded. */
    private String freshUser(int balance) throws Exception {
        // nextInt gives 0 to 899999999, so adding 100000000 yields nine digits, and the mobile is
        // a ten-digit number starting with 7.
        mobile = "7" + (100000000 + new Random().nextInt(900000000));
        String id = AppHost.register(mobile, "1234", "&name=Recharge+Tester").getString("id");
        // A zero or negative balance skips the refund and leaves an empty wallet.
        if (balance > 0) {
            String order = "&user_id=" + id + "&order_id=F" + mobile;
            // The shared order suffix ties both calls to one recharge: it is recorded as PENDING
            // for the amount, then marked FAILED, after which the amount shows as a refund in the
            // wallet.
            AppHost.get(API + "add_recharge.php?pay_status=PENDING&final_amt=" + balance + order);
            AppHost.get(API + "update_recharge_status.php?recharge_status=FAILED" + order);
        }
        return id;
    }

    private static Activity signIn(String mobile) throws Exception {
        // Any mobile other than the seed is expected to have been registered by freshUser with
        // password 1234.
        Activity home = AppHost.signIn(mobile, mobile.equals(AppHost.SEED_MOBILE) ? AppHost.SEED_PASSWORD : "1234");
        assertTrue(home instanceof Home);
        // Waits for the shpping_amount preference to be filled after sign-in, before a test opens
        // the recharge tile.
        assertTrue(AppHost.until(() -> !AppHost.prefs().getString("shpping_amount", "").isEmpty(), 15000));
        return home;
    }

    /** Picks the wallet payment, accepts the terms and confirms; returns the screen reached. */
    private static Activity pay(RechargeSummary summary) throws Exception {
        ((AwesomeSpinner) summary.findViewById(R.id.spPayment)).setSelection(0);
        ((CheckBox) summary.findViewById(R.id.cbTerms)).setChecked(true);
        summary.findViewById(R.id.btnRecharge).performClick();
        // The confirm dialog's positive button places the order, and follow waits up to 3000 ms
        // for the resulting screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return AppHost.follow(summary, 3000);
    }

    /** Taps the store tab's recharge tile. */
    private static Activity openRecharge(Activity home) {
        home.findViewById(R.id.llrecharge).performClick();
        // The tile swaps the recharge fragment into bottom_fram. The test waits up to 5 s for it,
        // so its views exist before the caller looks them up.
        assertTrue(AppHost.until(() -> ((Home) home).getSupportFragmentManager().findFragmentById(R.id.bottom_fram) instanceof PhonerechargeFragment, 5000));
        return home;
    }

    private static void pick(AdapterView<?> list, int position) {
        assertTrue(AppHost.until(() -> list.getAdapter() != null, 15000));
        // No row view is passed; performItemClick still calls the item listener with the position
        // and id.
        list.performItemClick(null, position, position);
    }

    private static String error(Activity screen, int id) {
        // String.valueOf turns a missing error into "null", so a field with no error fails the
        // equality check and shows a readable value.
        return String.valueOf(((TextInputLayout) screen.findViewById(id)).getError());
    }

    /** The user's newest recharge as the stand-in recorded it. */
    private static JSONObject lastRecharge(String userId) {
        try {
            // The first list entry is taken as the newest. Checked exceptions are rethrown
            // unchecked, so this can be called inside the until lambdas.
            return json(API + "get_user_recharge.php?user_id=" + userId).getJSONArray("recharge_list").getJSONObject(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
