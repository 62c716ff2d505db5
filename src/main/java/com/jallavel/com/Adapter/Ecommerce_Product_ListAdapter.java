/*
 * Binds e-commerce products into RecyclerView rows with price, discount, stock and cart controls.
 * Each bind first runs applyOptions, so the prices shown are those of the chosen option and
 * colour, then wires the add, plus, minus and details clicks. A quantity change updates the
 * product, refreshes the rows and goes to the hosting EcommerceProductList through plus_minusQty,
 * so that activity must be the host. filter rebuilds alProducts from alOriginal. Both lists hold
 * the same product objects, so a quantity set while filtered remains after the query is cleared.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Activity.EcommerceProductList;
import com.jallavel.com.Activity.Ecommerce_Product_Details;
import com.jallavel.com.Model.M_Color;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.Model.M_multipleprice;
import com.jallavel.com.R;
import com.jallavel.com.Util.GB_Application;
import com.jallavel.com.Util.ImageLoadProcess;
import com.jallavel.com.Util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * E-commerce product list with cart controls, as Product_ListAdapter for grocery products; a
 * product with price options or colours shows and adds its chosen option (the first when none is
 * chosen). alProducts is the shown list and alOriginal a full copy used by filter.
 */
public class Ecommerce_Product_ListAdapter extends RecyclerView.Adapter<Ecommerce_Product_ListAdapter.Holder> {

    private ArrayList<M_Product> alProducts;
    public Activity context;
    Utils utils;
    /**
     * Cart rows read from utils.con at every bind; the add click compares the product's store with
     * the first of these.
     */
    ArrayList<M_Product> alCart;
    /**
     * A separate list filled once in the constructor, so filter replacing alProducts never shrinks
     * it, and later changes to the caller's list do not reach it.
     */
    ArrayList<M_Product> alOriginal;

    public Ecommerce_Product_ListAdapter(Activity context, ArrayList<M_Product> alProducts) {
        this.context = context;
        this.alProducts = alProducts;
        this.alOriginal = new ArrayList<>();
        this.alOriginal.addAll(alProducts);
        utils = new Utils(context);
    }

    @Override
    @NonNull
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product, viewGroup, false));
    }

    /**
     * Copies the selected price option onto the product and marks the selected colour, as
     * Ecommerce_Product_Details does, so the cart row (ConnectionDB stores the selected positions)
     * holds that variant.
     */
    private void applyOptions(M_Product p) {
        // An is_single of "0" with options present means the product's price comes from an option:
        // the first selected one, else index 0. Example: options 250 g and 500 g with the second
        // selected give pos 1, and that option's mrp, selling price, unit and gram are copied onto
        // the product.
        if (p.getIs_single().equalsIgnoreCase("0") && p.getAlm().size() > 0) {
            int pos = 0;
            for (int i = 0; i < p.getAlm().size(); i++) {
                if (p.getAlm().get(i).getSelected()) {
                    pos = i;
                    break;
                }
            }
            M_multipleprice m = p.getAlm().get(pos);
            // Marking the chosen option selected makes a defaulted index 0 an explicit choice, so
            // later binds pick the same option.
            m.setSelected(true);
            p.setPos(pos);
            p.setMrp(m.getMrp());
            p.setSelling_price(m.getSelling_price());
            p.setUnit(m.getUnit());
            p.setGram(m.getGram());
        }
        // Colours follow the same rule when is_color is "0": the first selected colour, else the
        // first one, gives its name and position.
        if (p.getIs_color().equalsIgnoreCase("0") && p.getAlmColor().size() > 0) {
            int pos = 0;
            for (int i = 0; i < p.getAlmColor().size(); i++) {
                if (p.getAlmColor().get(i).getSelected()) {
                    pos = i;
                    break;
                }
            }
            M_Color c = p.getAlmColor().get(pos);
            c.setSelected(true);
            p.setPos_color(pos);
            p.setColor_name(c.getColor_name());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        final M_Product p = alProducts.get(position);
        // This runs on every bind, so the row always shows the option currently selected on the
        // product object.
        applyOptions(p);
        holder.name.setText(p.getName());
        // A "null" text from the server is shown as 0 points.
        holder.tvdspoint.setText(p.getDs_point().equalsIgnoreCase("null") ? "0" : p.getDs_point());
        holder.tvMrp.setText("\u20B9 " + p.getMrp());
        // ORing the flag keeps the MRP struck through, including on recycled rows.
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvSellingPrice.setText("\u20B9 " + p.getSelling_price());
        // A single-price product shows its weight, an option product the unit of its option.
        holder.weight.setText("" + (p.getIs_single().equalsIgnoreCase("0") ? p.getUnit() : p.getProduct_weight()));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        ImageLoader.getInstance().displayImage(p.getImage(), holder.image, GB_Application.getImgOption(R.drawable.d_store_logo), new ImageLoadProcess(holder.spinner));
        holder.tvQty.setText(p.getQty() + "");

        // Percent off the MRP; both prices must parse as numbers.
        double MRP = Double.parseDouble(p.getMrp());
        double SP = Double.parseDouble(p.getSelling_price());
        // Example: MRP "200" and selling price "150" give (200 − 150) × 100 / 200 = 25.00, shown
        // as "25.00%" above " OFF".
        holder.tvDiscountId.setText(new DecimalFormat("0.00").format((MRP - SP) * 100 / MRP) + "%" + "\n OFF");
        // The badge is hidden when the two price texts are identical.
        holder.tvDiscountId.setVisibility(p.getSelling_price().equalsIgnoreCase(p.getMrp()) ? View.GONE : View.VISIBLE);

        // Read at bind time; the cart may only hold products of the store of its first item.
        alCart = utils.con.getCheckedItem();
        // A stock of "0" relabels the button, and its click then shows a message instead of
        // adding.
        holder.txtaddd.setText(p.getStock().equalsIgnoreCase("0") ? "Out Of Stock" : "ADD");

        holder.llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (p.getStock().equalsIgnoreCase("0")) {
                    Toast.makeText(context, "Product is Out Of Stock!!", Toast.LENGTH_SHORT).show();
                } else if (alCart.size() == 0 || alCart.get(0).getStore_id().equalsIgnoreCase(p.getStore_id())) {
                    // Adding is allowed only when the cart is empty or its first row is from the
                    // same store; for example, a cart holding store "5" items refuses a product of
                    // store "7".
                    p.setQty(p.getQty() + 1);
                    // The rows are redrawn with the new quantity before the host is told of the
                    // change.
                    notifyDataSetChanged();
                    ((EcommerceProductList) context).plus_minusQty(p);
                } else {
                    Toast.makeText(context, "Store you have selected is not near by you. Please select store near your location", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.llQAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity may only grow while it stays below stock.
                int total = Integer.parseInt(p.getStock());
                // Example: with stock "10" the quantity can rise to 10; at 10 a click only shows
                // the message. Stock must parse as an integer here.
                if (total > p.getQty()) {
                    p.setQty(p.getQty() + 1);
                    notifyDataSetChanged();
                    ((EcommerceProductList) context).plus_minusQty(p);
                } else {
                    Toast.makeText(context, "Minimum " + total + " quantity add in your Cart!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.llQMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity never goes below zero; at zero the host removes the product from the cart.
                p.setQty(Math.max(p.getQty() - 1, 0));
                // The host is called even when the quantity was already zero, so it always sees
                // the current value.
                notifyDataSetChanged();
                ((EcommerceProductList) context).plus_minusQty(p);
            }
        });

        // One listener serves both the details area and the image frame and passes the product
        // under "selectedProduct".
        View.OnClickListener details = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, Ecommerce_Product_Details.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("selectedProduct", p));
            }
        };
        holder.lldetalis.setOnClickListener(details);
        holder.fladdd.setOnClickListener(details);
    }

    @Override
    public int getItemCount() {
        // Counts the current list, which after filter holds only the matches.
        return alProducts.size();
    }

    /**
     * An empty query restores the full list; matching is a case-insensitive substring test on the
     * name.
     */
    public void filter(String charText) {
        // Lowercasing both sides with the default locale makes the match ignore case; for example,
        // "RICE" finds "Basmati Rice".
        charText = charText.toLowerCase(Locale.getDefault());
        // Building a new list every time means an earlier, narrower result never limits the next
        // query.
        alProducts = new ArrayList<>();
        for (M_Product wp : alOriginal) {
            if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                alProducts.add(wp);
            }
        }
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView name, tvDiscountId, txtaddd, tvMrp, weight, tvdspoint, tvSellingPrice, tvQty;
        ImageView image;
        LinearLayout lldetalis, llQAdd, llQMinus;
        FrameLayout llAdd, fladdd;
        ProgressBar spinner;

        Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.img);
            spinner = itemView.findViewById(R.id.loading);
            llAdd = itemView.findViewById(R.id.llAddId);
            llQAdd = itemView.findViewById(R.id.llQAddId);
            llQMinus = itemView.findViewById(R.id.llQMinusId);
            tvSellingPrice = itemView.findViewById(R.id.tvSellingPriceId);
            tvQty = itemView.findViewById(R.id.tvQtyId);
            tvMrp = itemView.findViewById(R.id.tvMrpId);
            tvdspoint = itemView.findViewById(R.id.tvdspoint);
            weight = itemView.findViewById(R.id.weight);
            tvDiscountId = itemView.findViewById(R.id.tvDiscountId);
            txtaddd = itemView.findViewById(R.id.txtaddd);
            lldetalis = itemView.findViewById(R.id.lldetalis);
            fladdd = itemView.findViewById(R.id.fladdd);
        }
    }

}
