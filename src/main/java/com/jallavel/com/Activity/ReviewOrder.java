/*
 * Shows the cart items checked in utils.con in a grid, lets the user raise or lower each quantity
 * within stock, or remove an item after confirming, and keeps a footer with the item count and the
 * order total. All changes go to the one list shared with Adapter_ReviewOrder, then through
 * utils.con, then to manageCheckoutFooter. Checkout reads the first item's vender_type: type "1"
 * goes straight to AllAddress with delivery set, and any other type opens a pickup or delivery
 * dialog. Both paths set the static Const.Delivery_Type before AllAddress starts.
 */
package com.jallavel.com.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Adapter.Adapter_ReviewOrder;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.R;
import com.jallavel.com.Util.Const;
import com.jallavel.com.Util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ReviewOrder extends AppCompatActivity {

    GridView gvCart;
    /**
     * Checked cart items read once in onCreate; the grid adapter is built on this same list, so
     * edits here appear after notifyDataSetChanged.
     */
    ArrayList<M_Product> alProduct;
    Adapter_ReviewOrder adapter_reviewOrder;
    Utils utils;
     ProgressDialog dialog;
    /**
     * Order total last computed by manageCheckoutFooter; the delivery branch of the popup checks
     * it against 300.
     */
    double final_amt = 0;
    /**
     * Empty until a radio button in the popup is tapped; then "0" for pickup or "1" for delivery,
     * and it keeps that value if the popup is closed and reopened.
     */
    String Delivery_Type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_order);
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        utils = new Utils(this);
        findViewById(R.id.llBackId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gvCart = findViewById(R.id.lvCartId);
        alProduct = utils.con.getCheckedItem();
        adapter_reviewOrder = new Adapter_ReviewOrder(this, alProduct);
        gvCart.setAdapter(adapter_reviewOrder);
        // Shows the grid when the list holds at least one item, otherwise the no-data image.
        utils.showList(gvCart, findViewById(R.id.ivNoDataId), (alProduct != null && alProduct.size() > 0));

        findViewById(R.id.llBackId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tvCheckout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first item is read, so the list must not be empty when checkout is
                // tapped; vender_type "1" skips the popup and fixes delivery as the type.
                if (alProduct.get(0).getVender_type().equalsIgnoreCase("1")) {
                    Const.Delivery_Type="1";
                    startActivity(new Intent(ReviewOrder.this, AllAddress.class));
                }
                else {  Pickup_Deliverypopup();

                }

            }
        });

    }
    /**
     * A plus step is capped by the item's stock parsed as an int, and a minus step stops at zero.
     * Example: qty 3 with stock "3" stays at 3 and shows the toast.
     */
    public void plus_minusQty(int pos, boolean isPlus) {
        int qty = alProduct.get(pos).getQty();
        if (isPlus) {
            int available = Integer.parseInt(alProduct.get(pos).getStock());
            if (available > qty) {
                qty++;
            } else {
                Toast.makeText(this, "Minimum " + available + " quantity add in your Cart!", Toast.LENGTH_SHORT).show();
            }
        } else {
            if ((qty - 1) >= 0)
                qty--;
            else
                qty = 0;
        }
        // A quantity that reached zero is raised back to one, so the quantity never goes below one
        // here; removal goes through deleteItem instead.
        if (qty == 0) {
            qty = qty + 1;
        }
        alProduct.get(pos).setQty(qty);
        if (qty == 0) {
            utils.con.uncheckItem(alProduct.get(pos).getId());
        } else {
            // Writes the new quantity back through utils.con before the grid and footer refresh.
            utils.con.addRemoveProduct(alProduct.get(pos));
        }
        adapter_reviewOrder.notifyDataSetChanged();
        manageCheckoutFooter();
    }

    /**
     * Recomputes the footer each time the screen returns to the front; any exception it throws is
     * discarded.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            manageCheckoutFooter();
        } catch (Exception e) {
        }
    }
    /**
     * Only the Yes button acts: it unchecks the item in utils.con, drops it from the shared list,
     * and refreshes the grid, the empty view and the footer.
     */
    public void deleteItem(final int pos) {
        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(this)
                        .setTitle("Delete!")
                        .setMessage("Do you really want to Remove?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                utils.con.uncheckItem(alProduct.get(pos).getId());
                                // Removing shifts every later item down one position, so the
                                // adapter must be notified right after.
                                alProduct.remove(pos);
                                adapter_reviewOrder.notifyDataSetChanged();
                                utils.showList(gvCart, findViewById(R.id.ivNoDataId), (alProduct != null && alProduct.size() > 0));
                                manageCheckoutFooter();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null);
        alertDialog.show();
    }

    /**
     * The total is the sum of each quantity times its selling price parsed as a double. Example:
     * qty 2 at "50.5" and qty 1 at "100" give 201.0, shown as "₹ 201.00".
     */
    void manageCheckoutFooter() {
        LinearLayout llCheckoutId = findViewById(R.id.llCheckoutId);
        TextView tvTotalItemId = findViewById(R.id.tvTotalItemId);
        TextView tvTotalPriceId = findViewById(R.id.tvTotalPriceId);
        boolean isQty = false;
        int zeroQtyCount = 0;
        // With an empty list the price text and final_amt keep their last values, while the footer
        // hides and the count reads "0 Items".
        if (alProduct.size() > 0) {
            double total = 0;
            for (int i = 0; i < alProduct.size(); i++) {
                if (alProduct.get(i).getQty() != 0) {
                    isQty = true;
                } else {
                    zeroQtyCount++;
                }
                total = total + (alProduct.get(i).getQty() * Double.parseDouble(alProduct.get(i).getSelling_price()));
            }

            DecimalFormat df = new DecimalFormat("0.00");
            tvTotalPriceId.setText("₹ " + df.format(total));
           final_amt = total;
        }
        // The footer shows only while some item has a non-zero quantity, and the count leaves out
        // zero-quantity items.
        llCheckoutId.setVisibility((isQty) ? View.VISIBLE : View.GONE);
        tvTotalItemId.setText((alProduct.size() - zeroQtyCount) + " Items");
        ((TextView) findViewById(R.id.tvId)).setText("PROCEED");
    }

    /**
     * Builds a full-width dialog that back and outside taps cannot cancel; it closes only through
     * the close icon or a checkout that passes its checks.
     */
    public void Pickup_Deliverypopup() {

        final Dialog popup = new Dialog(this);
        popup.setContentView(R.layout.dialog_pickup_delivey);
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so that only width, height and gravity
        // change.
        lp.copyFrom(popup.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        popup.getWindow().setAttributes(lp);
        popup.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button Btn_Checkout = popup.findViewById(R.id.Btn_Checkout);

        RadioButton rb_pickup = popup.findViewById(R.id.rbpickup);
        RadioButton rb_delivery = popup.findViewById(R.id.rbdelivery);

        ImageView imclose = popup.findViewById(R.id.imclose);

        rb_pickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Delivery_Type="0";
                // The static Const.Delivery_Type is set alongside the field, so the choice can be
                // read outside this activity.
                Const.Delivery_Type="0";
            }
        });
        rb_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Delivery_Type="1";
                Const.Delivery_Type="1";
            }
        });
        Btn_Checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares against the literals assigned by the radio listeners; with no choice
                // yet, a toast is shown and the dialog stays open.
                if (Delivery_Type == "") {
                    Toast.makeText(ReviewOrder.this, "Select Delivery Type", Toast.LENGTH_SHORT).show();
                } else if (Delivery_Type == "0") {
                    // Pickup has no minimum amount and opens the address screen at once.
                    startActivity(new Intent(ReviewOrder.this, AllAddress.class));
                    popup.dismiss();
                }
                else {
                    if (final_amt>300){        // delivery needs an order total above 300, otherwise an alert is shown
                        startActivity(new Intent(ReviewOrder.this, AllAddress.class));
                        popup.dismiss();
                    } else
                    {
                        // The check is strictly greater: a total of 300.00 gets this toast while
                        // 300.01 passes, and the dialog stays open in either failing case.
                        Toast.makeText(ReviewOrder.this,"Minimum order amount should be ₹ 300 or more.",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        imclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
        popup.show();

    }

}
