/*
 * Shows one product, passed in the intent as "selectedProduct", and lets the user pick a size
 * variant and a colour and add the product to the cart. onCreate fills the gallery, prices and
 * discount, either from the selected entry of the product's variant list or from the product's own
 * fields. It then wires the spinner, the colour list and the add, plus and minus buttons. Variant,
 * colour and quantity changes write the choice into mp, and the product is then saved to or
 * removed from the cart through utils.con. manageCheckoutFooter reads the cart back to show the
 * item count and total and to reset mp's quantity, so the add and quantity views follow what the
 * cart holds. llAdd1 and llAdd2 are assigned near the end of onCreate, so the callbacks that
 * toggle them depend on running after those assignments.
 */
package com.jallavel.com.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jallavel.com.Adapter.Adapter_Gallery;
import com.jallavel.com.Adapter.Adapter_Spinner;
import com.jallavel.com.Model.M_Color;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.Model.M_multipleprice;
import com.jallavel.com.R;
import com.jallavel.com.Util.GB_Application;
import com.jallavel.com.Util.ImageLoadProcess;
import com.jallavel.com.Util.ItemClickSupport;
import com.jallavel.com.Util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Ecommerce_Product_Details extends AppCompatActivity {

    /**
     * llAdd1 holds the quantity controls and llAdd2 holds the plain add button; every visibility
     * update shows exactly one of them, choosing by whether mp's quantity is zero.
     */
    LinearLayout llAdd1;
    FrameLayout llAdd2;
    TextView tvQty, tvPrice, tvDiscountId, txt_qty;
    ViewPager vp;
    ProgressDialog dialog;
    Utils utils;
    /**
     * The product shown here. Variant, colour and quantity choices are written into this object
     * before it is passed to the cart calls.
     */
    M_Product mp;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    Spinner spmp;
    /**
     * Cart contents from utils.con.getCheckedItem(); reloaded before each add so the store check
     * sees the current cart.
     */
    ArrayList<M_Product> alProduct;
    RecyclerView recycolor;
    LinearLayout llcolor, llsize;
    RelativeLayout rly;
   /**
    * Colour entries handed to each Color_ListAdapter; replaced by the product's colour list when
    * colours are enabled.
    */
   ArrayList<M_Color> alcolor=new ArrayList<>();
    TextView txtaddd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecommerce_product__details);
        utils = new Utils(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        mp = (M_Product) getIntent().getSerializableExtra("selectedProduct");
        // The cart is read here once, and the add button reads it again before each add.
        alProduct = utils.con.getCheckedItem();
        rly=findViewById(R.id.rly);
        spmp= findViewById(R.id.spmp);
        vp = findViewById(R.id.vpId);
        recycolor= findViewById(R.id.recycolor);
        txt_qty= findViewById(R.id.txt_qty);
        tvDiscountId = findViewById(R.id.tvDiscountId);
        llcolor=findViewById(R.id.llcolor);
        llsize=findViewById(R.id.llsize);
        txtaddd= findViewById(R.id.txtaddd);
        ((TextView) findViewById(R.id.tvTitleId)).setText(mp.getName());
        tvQty = findViewById(R.id.tvQtyId);
        tvPrice = findViewById(R.id.tvPriceId);
        // The gallery pager shows the product's image list, while the single main image is loaded
        // separately at the end of onCreate.
        Adapter_Gallery adapter_gallery = new Adapter_Gallery(this, mp.getAlmimage());
        vp.setAdapter(adapter_gallery);

        // Any exception inside this block, such as a price that is not a number, ends the block
        // silently, so the steps after it inside the block (the colour list, for example) are
        // skipped and the screen stays partly filled.
        try {

            // "0" selects the multi-variant path with the size spinner; any other value uses the
            // product's own price fields and hides the size views.
            if (mp.getIs_single().equalsIgnoreCase("0"))
            {



                // The three arrays are parallel: index i is both the spinner position and the
                // index into mp.getAlm(), which the listener below relies on.
                final String[] units = new String[mp.getAlm().size()];
                final String[] mrps = new String[mp.getAlm().size()];

                final String[] sellingPrices = new String[mp.getAlm().size()];
                units[0] = "SELECT";
                mrps[0] = "";
                sellingPrices[0] = "";
                for (int i = 0; i < mp.getAlm().size(); i++) {
                    units[i] = mp.getAlm().get(i).getUnit();
                    // The MRP and selling price strings are prebuilt for the spinner rows, so
                    // Adapter_Spinner only displays them.
                    mrps[i] = "₹ " + mp.getAlm().get(i).getMrp();
                    sellingPrices[i] = " ||  ₹ " + mp.getAlm().get(i).getSelling_price();
                }

                Adapter_Spinner adapter_spinner = new Adapter_Spinner(this, units, mrps, sellingPrices);
                spmp.setAdapter(adapter_spinner);

                // Only the first variant flagged as selected is shown and copied into mp's price,
                // unit and gram fields; if none is flagged, the price views stay empty until the
                // spinner reports a selection.
                for (int i = 0; i < mp.getAlm().size(); i++) {
                    if (mp.getAlm().get(i).getSelected()) {
                        tvPrice.setText("₹" + mp.getAlm().get(i).getMrp());
                        tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        ((TextView) findViewById(R.id.tvOfferPriceId)).setText("₹" + mp.getAlm().get(i).getSelling_price());
                        tvPrice.setText("₹ " + mp.getAlm().get(i).getMrp());
                        tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        spmp.setSelection(i);

                        // Discount is (MRP minus selling) times 100 divided by MRP; for MRP 200
                        // and selling 150 that is 50 times 100 over 200, shown as "25.00% OFF".
                        double discount_in_percent = ((Double.parseDouble(mp.getAlm().get(i).getMrp()) - Double.parseDouble(mp.getAlm().get(i).getSelling_price())) * 100) / Double.parseDouble(mp.getAlm().get(i).getMrp());
                        tvDiscountId.setText(new DecimalFormat("0.00").format(discount_in_percent) + "% OFF");
                        ((TextView) findViewById(R.id.tvweight)).setText("" + mp.getAlm().get(i).getUnit());
                        mp.setMrp(mp.getAlm().get(i).getMrp());
                        mp.setSelling_price(mp.getAlm().get(i).getSelling_price());
                        mp.setUnit(mp.getAlm().get(i).getUnit());
                        mp.setGram(mp.getAlm().get(i).getGram());
                        break;
                    }
                }

                spmp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // If the chosen unit text is "SELECT", the product is reset: the first
                        // variant is marked, the quantity drops to zero and the product leaves the
                        // cart.
                        if (units[i].equals("SELECT")) {
                            for (int i1 = 0; i1 < mp.getAlm().size(); i1++) {
                                mp.getAlm().get(i1).setSelected(false);
                            }
                            mp.getAlm().get(0).setSelected(true);
                            mp.setPos(0);
                            utils.con.uncheckItem(mp.getId());

                            mp.setQty(0);
                            // The toggled layouts are assigned later in onCreate; this callback
                            // runs only after onCreate has finished, so they are set by then.
                            llAdd2.setVisibility(mp.getQty() == 0 ? View.VISIBLE : View.GONE);
                            llAdd1.setVisibility(mp.getQty() != 0 ? View.VISIBLE : View.GONE);
                            Ecommerce_Product_Details.this.manageCheckoutFooter();
                        } else {
                            System.out.println("NWQ "+i);
                            // txt_qty shows the unit and selling price together, for example "1 kg
                            // ₹45".
                            txt_qty.setText(mp.getAlm().get(i).getUnit() + "  ₹" + mp.getAlm().get(i).getSelling_price());
                            // Selection is exclusive: every variant is cleared before the chosen
                            // one is flagged, so later screens can find it by its flag.
                            for (int i1 = 0; i1 < mp.getAlm().size(); i1++) {
                                mp.getAlm().get(i1).setSelected(false);
                            }
                            mp.getAlm().get(i).setSelected(true);
                            ((TextView) findViewById(R.id.tvOfferPriceId)).setText("₹" + mp.getAlm().get(i).getSelling_price());
                            tvPrice.setText("₹ " + mp.getAlm().get(i).getMrp());
                            tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            ((TextView) findViewById(R.id.tvweight)).setText("" + mp.getAlm().get(i).getUnit());
                            double discount_in_percent = ((Double.parseDouble(mp.getAlm().get(i).getMrp()) - Double.parseDouble(mp.getAlm().get(i).getSelling_price())) * 100) / Double.parseDouble(mp.getAlm().get(i).getMrp());
                            tvDiscountId.setText(new DecimalFormat("0.00").format(discount_in_percent) + "% OFF");
                            mp.setMrp(mp.getAlm().get(i).getMrp());
                            mp.setSelling_price(mp.getAlm().get(i).getSelling_price());
                            mp.setUnit(mp.getAlm().get(i).getUnit());
                            mp.setGram(mp.getAlm().get(i).getGram());
                            // pos records the chosen variant index, so the cart entry carries
                            // which variant was picked.
                            mp.setPos(i);
                            // A product already in the cart is re-saved so the cart entry takes
                            // the new variant's price and unit; with zero quantity it is only
                            // removed.
                            if (mp.getQty() == 0)
                                utils.con.uncheckItem(mp.getId());
                            else
                                utils.con.addRemoveProduct(mp);
                            llAdd2.setVisibility(mp.getQty() == 0 ? View.VISIBLE : View.GONE);
                            llAdd1.setVisibility(mp.getQty() != 0 ? View.VISIBLE : View.GONE);
                            Ecommerce_Product_Details.this.manageCheckoutFooter();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                // The single-price path has no size choice, so both the size row and the spinner
                // container are hidden.
                llsize.setVisibility(View.GONE);
                rly.setVisibility(View.GONE);
                double discount_in_percent = ((Double.parseDouble(mp.getMrp()) - Double.parseDouble(mp.getSelling_price())) * 100) / Double.parseDouble(mp.getMrp());
                tvDiscountId.setText(new DecimalFormat("0.00").format(discount_in_percent) + "% OFF");
                // Matching MRP and selling strings hide the discount label, which would otherwise
                // show "0.00% OFF".
                if (mp.getMrp().equalsIgnoreCase(mp.getSelling_price())) {
                    tvDiscountId.setVisibility(View.GONE);
                } else {
                    tvDiscountId.setVisibility(View.VISIBLE);
                }
                ((TextView) findViewById(R.id.tvOfferPriceId)).setText("₹ " + mp.getSelling_price());
                ((TextView) findViewById(R.id.tvweight)).setText("" + mp.getProduct_weight());
                tvPrice.setText("₹ " + mp.getMrp());
                tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // "0" turns the colour chooser on; any other value hides the colour row.
            if (mp.getIs_color().equalsIgnoreCase("0")) {


                alcolor = mp.getAlmColor();
                // When index 0 is unselected, the else branch marks it selected and builds the
                // adapter for it. A later entry that is already selected then replaces the adapter
                // and pos_color and stays the only selected entry before the loop breaks.
                for (int i = 0; i < mp.getAlmColor().size(); i++) {
                    if (mp.getAlmColor().get(i).getSelected().equals(true)) {
                        Color_ListAdapter adapter = new Color_ListAdapter(this, alcolor, mp.getAlmColor().get(i).getColor_id());
                        recycolor.setAdapter(adapter);
                        mp.setColor_name(mp.getAlmColor().get(i).getColor_name());
                        mp.setPos_color(i);
                        for (int i1 = 0; i1 < mp.getAlmColor().size(); i1++) {
                            mp.getAlmColor().get(i1).setSelected(i1 == i);
                        }
                        Log.e("ddadadadadad123", i + "  " + mp.getAlmColor().get(i).getSelected());
                        break;
                    } else {
                        Color_ListAdapter adapter = new Color_ListAdapter(this, alcolor, mp.getAlmColor().get(0).getColor_id());
                        recycolor.setAdapter(adapter);
                        mp.setColor_name(mp.getAlmColor().get(0).getColor_name());
                        mp.setPos_color(0);
                        mp.getAlmColor().get(0).setSelected(true);
                        Log.e("ddadadadadad123", "" + i);


                    }
                }
                ItemClickSupport.addTo(recycolor).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // The highlight follows the colour id passed to a new adapter. A product
                        // already in the cart is rewritten with the new colour.
                        mp.setColor_name(mp.getAlmColor().get(position).getColor_name());
                        mp.setPos_color(position);
                        for (int i1 = 0; i1 < mp.getAlmColor().size(); i1++) {
                            mp.getAlmColor().get(i1).setSelected(false);
                        }
                        mp.getAlmColor().get(position).setSelected(true);
                        if (mp.getQty() != 0)
                            utils.con.addRemoveProduct(mp);
                        Log.e("ddadadadadad", "" + position);
                        Color_ListAdapter adapter = new Color_ListAdapter(Ecommerce_Product_Details.this, alcolor, mp.getAlmColor().get(position).getColor_id());
                        recycolor.setAdapter(adapter);
                    }
                });
                // The colour row becomes visible only after the adapter and click handling are set
                // up.
                llcolor.setVisibility(View.VISIBLE);

            } else {
                llcolor.setVisibility(View.GONE);
            }

        }catch (Exception ignored)
        {}

        ((TextView) findViewById(R.id.tvDesId)).setText((mp.getDescription() != null && !mp.getDescription().trim().equalsIgnoreCase("null")) ? Html.fromHtml(mp.getDescription()) : "");

        findViewById(R.id.llBackId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ecommerce_Product_Details.this.onBackPressed();
            }
        });

        // The text "null" for the point value is shown as 0.
        if (mp.getDs_point().equalsIgnoreCase("null")) {
            ((TextView) findViewById(R.id.tvds_point)).setText("0");
        } else {
            ((TextView) findViewById(R.id.tvds_point)).setText("" + mp.getDs_point());
        }

        // A stock value of "0" labels the button "Out Of Stock"; any other value, including a
        // non-numeric one, labels it "ADD".
        if (!(mp.getStock().equalsIgnoreCase("0"))){
            txtaddd.setText("ADD");
        }else{
            txtaddd.setText("Out Of Stock");
        }
        findViewById(R.id.txtaddd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stock is checked again on each tap, so the label and the action use the same
                // rule.
                if  ((mp.getStock().equalsIgnoreCase("0"))){
                    Toast.makeText(Ecommerce_Product_Details.this, "Product is Out Of Stock!!", Toast.LENGTH_SHORT).show();
                } else {
                    // The cart is reloaded first, so the store check below sees items added from
                    // other screens.
                    alProduct = utils.con.getCheckedItem();
                    if (alProduct.size() == 0) {
                        plus_minusQty(true);
                    } else {
                        // The cart holds items from one store: a product is accepted only when the
                        // cart is empty or its first item has the same store id, compared without
                        // case.
                        if (alProduct.get(0).getStore_id().equalsIgnoreCase(mp.getStore_id())) {
                            plus_minusQty(true);
                        } else {
                            Toast.makeText(Ecommerce_Product_Details.this, "Store you have selected is not near by you. Please select store near your location", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // These layouts are looked up only here, after the listeners above have been registered;
        // the spinner callbacks and plus_minusQty use them.
        llAdd1 = findViewById(R.id.llAdd1Id);
        llAdd2 = findViewById(R.id.llAdd2Id);
        findViewById(R.id.llQAddId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plus_minusQty(true);
            }
        });
        findViewById(R.id.llQMinusId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plus_minusQty(false);
            }
        });

        // The image loader is initialised with its default configuration before use; displayImage
        // then shows a placeholder logo and drives the loading view while the image fetches.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ImageLoader.getInstance().displayImage(mp.getImage(), ((ImageView) findViewById(R.id.ivProductId)), GB_Application.getImgOption(R.drawable.d_store_logo), new ImageLoadProcess(findViewById(R.id.loading)));
    }

    /**
     * Changes mp's quantity by one, bounded by stock above and zero below, then updates the cart
     * and the views. For example, with stock 3 and quantity 3 an increment only shows the toast,
     * the quantity stays 3, and the product is still re-saved to the cart. Stock must parse as an
     * integer when incrementing.
     */
    private void plus_minusQty(boolean isIncrement) {
        int qty = mp.getQty();
        if (isIncrement) {
            int stock = Integer.parseInt(mp.getStock());
            if (stock > qty)
                qty++;
            else
                Toast.makeText(Ecommerce_Product_Details.this, "Minimum " + stock + " quantity add in your Cart!", Toast.LENGTH_SHORT).show();
        } else {
            qty--;
            if (qty < 0)
                qty = 0;
        } mp.setQty(qty);
        // Zero removes the product by id; any other quantity saves mp with its current variant and
        // colour.
        if (qty == 0)
            utils.con.uncheckItem(mp.getId());
        else
            utils.con.addRemoveProduct(mp);
        llAdd2.setVisibility(mp.getQty() == 0 ? View.VISIBLE : View.GONE);
        llAdd1.setVisibility(mp.getQty() == 0 ? View.GONE : View.VISIBLE);
        // The footer recomputes the totals and resets mp's quantity from the cart, so the quantity
        // label is refreshed there.
        manageCheckoutFooter();
    }



    @Override
    public void onResume() {
        super.onResume();
        manageCheckoutFooter();
    }

    /**
     * Rebuilds the checkout footer from the cart and takes mp's quantity from it. The total is the
     * sum of quantity times selling price over all cart items; for 2 at 50 and 1 at 120 it shows
     * "₹ 220.00" with "2 Items". The item count is the number of cart entries, not the sum of
     * quantities.
     */
    void manageCheckoutFooter() {
        ArrayList<M_Product> alCheckOut = utils.con.getCheckedItem();
        LinearLayout llCheckout = findViewById(R.id.llCheckoutId);
        TextView tvTotalItem = findViewById(R.id.tvTotalItemId);
        TextView tvTotalPrice = findViewById(R.id.tvTotalPriceId);
        // The footer starts hidden and is shown only when the cart has at least one entry.
        llCheckout.setVisibility(View.GONE);
        boolean isCheckout = false;
        if (alCheckOut.size() > 0) {
            llCheckout.setVisibility(View.VISIBLE);
            tvTotalItem.setText(alCheckOut.size() + " Items");
            double sum = 0;
            for (int i = 0; i < alCheckOut.size(); i++) {
                sum += (alCheckOut.get(i).getQty() * Double.parseDouble(alCheckOut.get(i).getSelling_price()));
                // Ids are trimmed and compared without case to find this product's cart entry; its
                // quantity replaces mp's.
                if (alCheckOut.get(i).getId().trim().equalsIgnoreCase(mp.getId().trim())) {
                    mp.setQty(alCheckOut.get(i).getQty());
                    isCheckout = true;
                }
            }
            tvTotalPrice.setText("₹ " + new DecimalFormat("0.00").format(sum));
        }
        // The checkout listener is reset on every call; tapping it opens ReviewOrder with
        // clear-top and clear-task flags.
        findViewById(R.id.tvCheckout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Ecommerce_Product_Details.this, ReviewOrder.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
        // If the product is not in the cart, its quantity is forced to zero so the plain add
        // button shows.
        if (!isCheckout)
            mp.setQty(0);
        llAdd2.setVisibility(mp.getQty() == 0 ? View.VISIBLE : View.GONE);
        llAdd1.setVisibility(mp.getQty() != 0 ? View.VISIBLE : View.GONE);
        tvQty.setText(mp.getQty() + "");
    }

    /**
     * Lists the product's colours and highlights the entry whose colour id matches the id given to
     * the constructor. A new adapter is created for each selection, so the highlight never changes
     * inside one adapter.
     */
    public class Color_ListAdapter extends RecyclerView.Adapter<Color_ListAdapter.Holder> {
        private Context context;
        private ArrayList<M_Color> colors;
        /**
         * Id of the highlighted colour, compared without case against each entry's id.
         */
        String Color_id;

        /**
         * colors is held by reference, so changes to the list show on the next bind.
         */
        public Color_ListAdapter(Context context, ArrayList<M_Color> colors, String color_id) {
            this.context = context;
            this.colors = colors;
            this.Color_id = color_id;
        }

        @Override
        @NonNull
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view is inflated without attaching to the parent, because RecyclerView attaches
            // item views itself.
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.item_color, parent, false);
            return new Holder(itemView);
        }

        class Holder extends RecyclerView.ViewHolder {
            LinearLayout llId;

            TextView tvColorName;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tvColorName = itemView.findViewById(R.id.name);
                llId = itemView.findViewById(R.id.llId);
            }
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The matching colour gets the border_bule_b background and the highlight text colour;
            // every other entry is reset to border_bule_a and black, so recycled views do not keep
            // an old highlight.
            if (colors.get(position).getColor_id().equalsIgnoreCase(Color_id)) {
                holder.llId.setBackground(context.getResources().getDrawable(R.drawable.border_bule_b));
                holder.tvColorName.setTextColor(Color.parseColor("#DA251C"));
            } else {
                holder.llId.setBackground(context.getResources().getDrawable(R.drawable.border_bule_a));
                holder.tvColorName.setTextColor(Color.parseColor("#000000"));
            }
            holder.tvColorName.setText(colors.get(position).getColor_name());
        }

        @Override
        public int getItemCount() {
            // One row for each colour entry in the list held by reference.
            return colors.size();
        }
    }

}
