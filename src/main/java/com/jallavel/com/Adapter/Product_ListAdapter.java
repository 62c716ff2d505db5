/*
 * Backs a product grid where each card shows name, image, points, unit, MRP struck through,
 * selling price, discount and the quantity held in the product model. Add, plus and minus taps
 * change that quantity in place, refresh the cards and report the product to the hosting
 * AllProductList through plus_minusQty, so the adapter must be created with an AllProductList
 * activity. Adds are refused for out-of-stock items and for items whose store differs from the
 * store of the first cart entry. filter rebuilds the shown list from the copy taken at
 * construction.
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

import com.jallavel.com.Activity.AllProductList;
import com.jallavel.com.Activity.Product_Details;
import com.jallavel.com.Model.M_Product;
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
 * Product grid with cart controls; alProducts is the shown list and alOriginal a full copy used by
 * filter.
 */
public class Product_ListAdapter extends RecyclerView.Adapter<Product_ListAdapter.Holder> {

    private ArrayList<M_Product> alProducts;
    public Activity context;
    /**
     * Recreated on every bind; its con field supplies the cart contents read below.
     */
    Utils utils;
    /**
     * Cart snapshot from the latest bind. Click listeners read this shared field, so every card
     * checks against the same, most recently loaded cart.
     */
    ArrayList<M_Product> alCart;

    ArrayList<M_Product> alOriginal;

    public Product_ListAdapter(Activity context, ArrayList<M_Product> alProducts) {


        this.context = context;
        this.alProducts = alProducts;
        this.alOriginal = new ArrayList<>();
        // alOriginal copies the items at construction; later additions to the caller's list are not
        // searchable.
        this.alOriginal.addAll(alProducts);
    }

    @Override
    @NonNull
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product, viewGroup, false);
        utils = new Utils(context);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        holder.name.setText(alProducts.get(position).getName());
        // The text "null", in any case, is shown as 0 points.
        if (alProducts.get(position).getDs_point().equalsIgnoreCase("null")) {
            holder.tvdspoint.setText("0");
        } else {
            holder.tvdspoint.setText(alProducts.get(position).getDs_point());
        }
        holder.tvMrp.setText("\u20B9 " + alProducts.get(position).getMrp());
        holder.weight.setText(""+alProducts.get(position).getUnit());
        // OR-ing keeps the view's existing paint flags and adds strike-through for the MRP.
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvSellingPrice.setText("\u20B9 " + alProducts.get(position).getSelling_price());
        // The loader is initialised with a default configuration before each display. The image
        // then loads with options built around d_store_logo and an ImageLoadProcess holding this
        // card's spinner.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        utils = new Utils(context);
        ImageLoader.getInstance().displayImage(alProducts.get(position).getImage(), holder.image, GB_Application.getImgOption(R.drawable.d_store_logo), new ImageLoadProcess(holder.spinner));
      
        holder.tvQty.setText(alProducts.get(position).getQty() + "");
        // Both prices are parsed from text, so a non-numeric MRP or selling price throws
        // NumberFormatException here.
        double MRP = Double.parseDouble(alProducts.get(position).getMrp());
        double SP = Double.parseDouble(alProducts.get(position).getSelling_price());
        // discount in percent of the MRP
        // Example: MRP 200, selling price 150 gives 50 * 100 / 200 = 25.00%. An MRP of 0 yields
        // Infinity or NaN.
        double discountPercentage = (MRP - SP) * 100 / MRP;

        DecimalFormat f = new DecimalFormat("0.00");
        holder.tvDiscountId.setText(f.format(discountPercentage) + "%" + "\n OFF");
        // The badge hides only when both price strings match ignoring case, so "100" against
        // "100.0" still shows a 0.00% badge.
        if (alProducts.get(position).getSelling_price().equalsIgnoreCase(alProducts.get(position).getMrp()))
            holder.tvDiscountId.setVisibility(View.GONE);
        else
            holder.tvDiscountId.setVisibility(View.VISIBLE);

        alCart = utils.con.getCheckedItem();

        // Stock is text, and only exactly "0" counts as out of stock for the label and the add
        // tap.
        if (alProducts.get(position).getStock().equalsIgnoreCase("0"))
        {
            holder.txtaddd.setText("Out Of Stock");
        }
        else {
            holder.txtaddd.setText("ADD");
        }

        holder.llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alProducts.get(position).getStock().equalsIgnoreCase("0"))
                {
                    Toast.makeText(context, "Product is Out Of Stock!!", Toast.LENGTH_SHORT).show();
                }
                else {

                    // An empty cart accepts any store. Otherwise the product's store id must equal
                    // the first cart entry's, ignoring case. With cart store "7", a product from
                    // store "9" is refused with a toast and its quantity stays unchanged.
                    if (alCart.size() == 0) {
                        int quantity = alProducts.get(position).getQty();
                        quantity++;
                        alProducts.get(position).setQty(quantity);
                        // notifyDataSetChanged redraws the cards with the new quantity.
                        // plus_minusQty then passes the updated product to the host, and the cast
                        // fails with ClassCastException if context is not an AllProductList.
                        notifyDataSetChanged();
                        ((AllProductList) context).plus_minusQty(alProducts.get(position));
                    } else {
                        if (alCart.get(0).getStore_id().equalsIgnoreCase(alProducts.get(position).getStore_id())) {
                            int quantity = alProducts.get(position).getQty();
                            quantity++;
                            alProducts.get(position).setQty(quantity);
                            notifyDataSetChanged();
                            ((AllProductList) context).plus_minusQty(alProducts.get(position));
                        } else {
                            Toast.makeText(context, "Store you have selected is not near by you. Please select store near your location", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        holder.llQAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int quantity1 = alProducts.get(position).getQty();
                // Stock is parsed as a whole number, and the plus tap raises quantity only while
                // it is below stock. For example, stock 3 lets quantity reach 3, and a further tap
                // shows the toast instead.
                int total = Integer.parseInt(alProducts.get(position).getStock());

                if (total > quantity1) {
                    int quantity = alProducts.get(position).getQty();
                    quantity++;
                    alProducts.get(position).setQty(quantity);
                    notifyDataSetChanged();
                    ((AllProductList) context).plus_minusQty(alProducts.get(position));
                }
                else {

                    Toast.makeText(context, "Minimum "+total  +" quantity add in your Cart!", Toast.LENGTH_SHORT).show();

                }

            }
        });
        holder.llQMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity is clamped at 0, but the host is still notified even when it was
                // already 0.
                int quantity = alProducts.get(position).getQty();
                quantity--;
                if (quantity < 0)
                    quantity = 0;
                alProducts.get(position).setQty(quantity);
                notifyDataSetChanged();
                ((AllProductList) context).plus_minusQty(alProducts.get(position));
            }
        });

        holder.lldetalis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details area and the image frame both open Product_Details with this product
                // as the "selectedProduct" extra and the CLEAR_TOP and CLEAR_TASK flags.
                context.startActivity(new Intent(context, Product_Details.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("selectedProduct", alProducts.get(position)));
            }
        });

        holder.fladdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, Product_Details.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("selectedProduct", alProducts.get(position)));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, which filter may replace.
        return alProducts.size();
    }


    public void filter(String charText) {
        // Lowercasing both the query and each name with the default locale makes matching ignore
        // case. An empty query restores every original item, and "mi" keeps both "Milk" and "Rice
        // Mix".
        charText = charText.toLowerCase(Locale.getDefault());
        // A new list is built each time, so alOriginal is never changed.
        alProducts = new ArrayList<>();
        if (charText.length() == 0) {

            alProducts.addAll(alOriginal);

        } else {
            for (M_Product wp : alOriginal) {


                if (wp.getName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    alProducts.add(wp);

                }
            }

        }
        // The full refresh rebinds every card with fresh listeners, so each captured position
        // indexes into the new list.
        notifyDataSetChanged();
    }

    /**
     * Looks up each card's views once when the card is created, so binds only set values.
     */
    class Holder extends RecyclerView.ViewHolder {

        public TextView name, tvDiscountId, txtaddd;
        public ImageView image;
        public TextView tvMrp,weight;
        public TextView tvdspoint;
        public LinearLayout ll;

        public LinearLayout llQuantity,lldetalis;
        public FrameLayout llAdd,fladdd;
        public LinearLayout llQAdd, llQMinus;
        TextView tvSellingPrice, tvQty;
        public ProgressBar spinner;

        public Holder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.img);
            spinner =  itemView.findViewById(R.id.loading);
            ll = itemView.findViewById(R.id.llId);

            llQuantity =  itemView.findViewById(R.id.llQuantityId);
            llAdd =  itemView.findViewById(R.id.llAddId);
            llQAdd =  itemView.findViewById(R.id.llQAddId);
            llQMinus =  itemView.findViewById(R.id.llQMinusId);

            tvSellingPrice =  itemView.findViewById(R.id.tvSellingPriceId);
            tvQty =  itemView.findViewById(R.id.tvQtyId);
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
