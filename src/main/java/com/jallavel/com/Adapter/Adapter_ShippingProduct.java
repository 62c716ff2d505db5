/*
 * Renders a read-only product list with no click handling, one row per M_Product. getView reuses
 * rows through a ViewHolder kept in the view's tag, loads the product image with Picasso, and
 * fills in name, color, unit, quantity and prices from the item. The line total and the points
 * total are both quantity times a per-item value, so qty must be set on each product before the
 * list is shown.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallavel.com.Model.M_Product;
import com.jallavel.com.R;
import com.jallavel.com.Util.Utils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class Adapter_ShippingProduct extends BaseAdapter {

    public Activity context;
    private ArrayList<M_Product> alProduct;
    LayoutInflater inflater;
    Utils utils;

    public Adapter_ShippingProduct(Activity context, ArrayList<M_Product> alProduct) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        utils = new Utils(this.context);
        this.alProduct = alProduct;
    }

    @Override
    public int getCount() {
        return alProduct.size();
    }

    @Override
    public M_Product getItem(int i) {
        return alProduct.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the id carries no meaning for callers.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is passed in. Otherwise the holder
        // saved in the tag is reused, so every field must be set on each call or a recycled row
        // keeps its old text.
        if (view == null) {
            view = inflater.inflate(R.layout.item_shippingdetail, null);
            holder = new ViewHolder();
            holder.tvTitle = view.findViewById(R.id.tvTitleId);
            holder.tvOffer_price = view.findViewById(R.id.tvOfferPriceId);
            holder.img = view.findViewById(R.id.img);
            holder.tvQty = view.findViewById(R.id.qtyId);
            holder.txtdp = view.findViewById(R.id.txtdp);
            holder.tvunit = view.findViewById(R.id.tvunit);
            holder.tvcolor = view.findViewById(R.id.tvcolor);
            holder.tvgstamount = view.findViewById(R.id.tvgstamount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A Picasso exception is swallowed so the row still renders. A failed load shows the
        // d_store_logo drawable instead.
        try {
            Picasso.with(context).load(getItem(position).getImage()).error(R.drawable.d_store_logo).into(holder.img);
        } catch (Exception e) {

        }
        try {
        // An empty name, or the literal text "null" in any case, shows "-". If getColor_name()
        // returns null the call throws, the catch skips both color and unit, and those views keep
        // what they last showed.
        if (!getItem(position).getColor_name().equalsIgnoreCase("") && !getItem(position).getColor_name().equalsIgnoreCase("null") && !getItem(position).getColor_name().equalsIgnoreCase(null))
            holder.tvcolor.setText("" + getItem(position).getColor_name());
        else
            holder.tvcolor.setText("-");
        holder.tvunit.setText("" + getItem(position).getUnit());

        } catch (Exception e) {

        }

        holder.tvTitle.setText(Html.fromHtml(getItem(position).getName()));
        final int qty = getItem(position).getQty();
        // ds_point and selling_price are parsed without a guard, so a non-numeric value throws out
        // of getView.
        double ds_point = Double.parseDouble(getItem(position).getDs_point());
        DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        // The price is rounded to at most two decimals before use, e.g. "49.996" formats to "50"
        // and "12.345" to "12.35". The format always uses a dot, so the re-parse works in every
        // locale.
        double price = Double.parseDouble(df.format(Double.parseDouble(getItem(position).getSelling_price())));
        // The total is plain double concatenation, not df, so a price of 50 with qty 2 shows "₹
        // 100.0", and the quantity line shows "2 * 50.0".
        holder.tvOffer_price.setText("₹ " + (price * qty));
        holder.tvQty.setText(qty + " * " + price);
        // The points total is formatted to at most two decimals, e.g. ds_point 2.5 with qty 3
        // shows "7.5".
        holder.txtdp.setText("" + df.format(ds_point * qty));
        return view;
    }

    private class ViewHolder {
        TextView tvTitle, tvOffer_price, tvQty, txtdp,tvgstamount,tvcolor,tvunit;
        ImageView img;
    }
}
