/*
 * Shows products in a RecyclerView as cards sized to half the screen. The add, plus and minus
 * controls change each product's qty and report it to the hosting StoreDetails activity through
 * plus_minusQty. Each bind reads the current cart through Utils, and a product can be added from
 * zero only when the cart is empty or its first item comes from the same store. filter() rebuilds
 * the shown list from a copy taken in the constructor; the items are the same objects, so
 * quantities set before filtering still show afterwards. The host Activity must be a StoreDetails,
 * because every quantity click casts to it.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Activity.Product_Details;
import com.jallavel.com.Activity.StoreDetails;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.R;
import com.jallavel.com.Util.GB_Application;
import com.jallavel.com.Util.ImageLoadProcess;
import com.jallavel.com.Util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Locale;

public class Adapter_TopProduct extends RecyclerView.Adapter<Adapter_TopProduct.MyViewHolder> {
    public Activity context;
    private ArrayList<M_Product> al;
    LayoutInflater inflater;
    ArrayList<M_Product> alOriginal, alCart;
    Utils utils;
    int width;

    public Adapter_TopProduct(Activity context, ArrayList<M_Product> al) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Card width is half the screen width minus 30 pixels; e.g. a screen 1080 px wide gives
        // 510.
        width = (displayMetrics.widthPixels / 2) - 30;

        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.al = al;
        // alOriginal is the unfiltered copy that filter() rebuilds from.
        alOriginal = new ArrayList<>();
        alOriginal.addAll(this.al);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_top_product, viewGroup, false);
        return new MyViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The computed width is forced on each bind, and requestLayout then applies it.
        holder.ll.getLayoutParams().width = width;
        holder.ll.requestLayout();

        holder.name.setText(getItem(position).getName());
        // Only the text "null" maps to 0; a null reference would throw.
        if (getItem(position).getDs_point().equalsIgnoreCase("null")) {
            holder.tvdspoint.setText("0");

        } else
            holder.tvdspoint.setText(getItem(position).getDs_point());
        holder.tvMrp.setText("₹ " + getItem(position).getMrp());
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvSellingPrice.setText("₹ " + getItem(position).getSelling_price());

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        // A new Utils is built on each bind before the cart is read from it.
        utils = new Utils(context);
        ImageLoader.getInstance().displayImage(getItem(position).getImage(), holder.image, GB_Application.getImgOption(R.drawable.d_store_logo), new ImageLoadProcess(holder.spinner));

        // A quantity of zero shows the add button alone; any higher quantity shows the quantity
        // controls instead.
        holder.llAdd.setVisibility(getItem(position).getQty() == 0 ? View.VISIBLE : View.GONE);
        holder.llQuantity.setVisibility(getItem(position).getQty() == 0 ? View.GONE : View.VISIBLE);
        holder.tvQty.setText("" + getItem(position).getQty());

        // The cart is read once per bind. The click handler below checks this snapshot, not the
        // cart at click time.
        alCart = utils.con.getCheckedItem();
        holder.llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding from zero is allowed when the cart is empty or its first item has the
                // same store id, compared ignoring case. Otherwise a toast refuses the add and qty
                // stays unchanged.
                if (alCart.size() == 0) {

                    int qty = getItem(position).getQty();
                    qty = qty + 1;

                    getItem(position).setQty(qty);
                    // notifyDataSetChanged redraws all rows, so this card switches from the add
                    // button to the quantity controls.
                    notifyDataSetChanged();
                    ((StoreDetails) context).plus_minusQty(getItem(position));

                } else if (alCart.get(0).getStore_id().equalsIgnoreCase(getItem(position).getStore_id())) {

                    int qty = getItem(position).getQty();
                    qty = qty + 1;

                    getItem(position).setQty(qty);
                    notifyDataSetChanged();
                    ((StoreDetails) context).plus_minusQty(getItem(position));
                } else {
                    Toast.makeText(context, "Your product other store this product can't add cart", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.llQAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int qty = getItem(position).getQty();
                // Plus has no upper bound.
                qty = qty + 1;
                getItem(position).setQty(qty);
                notifyDataSetChanged();
                ((StoreDetails) context).plus_minusQty(getItem(position));
            }
        });

        holder.llQMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int qty = getItem(position).getQty();
                qty = qty - 1;
                // Minus stops at 0, so a tap at qty 0 still reports 0 to plus_minusQty.
                if (qty < 0)
                    qty = 0;
                getItem(position).setQty(qty);
                notifyDataSetChanged();

                ((StoreDetails) context).plus_minusQty(getItem(position));
            }
        });

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole product object goes as the "selectedProduct" extra, so M_Product must
                // be Serializable or Parcelable for putExtra to accept it.
                if (getItemCount() != position)
                    context.startActivity(new Intent(context, Product_Details.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra("selectedProduct", getItem(position)));
            }
        });

        // is_vag "2" hides the icon, "1" shows veg, and any other value shows non_veg.
        holder.ivVeg_NonVeg.setVisibility(View.GONE);
        if (!getItem(position).getIs_vag().equalsIgnoreCase("2")) {
            holder.ivVeg_NonVeg.setVisibility(View.VISIBLE);

            if (getItem(position).getIs_vag().equalsIgnoreCase("1"))
                holder.ivVeg_NonVeg.setImageResource(R.drawable.veg);
            else
                holder.ivVeg_NonVeg.setImageResource(R.drawable.non_veg);
        }
    }

    @Override
    public int getItemCount() {
        return al.size();
    }

    /**
     * Positions index the filtered list al, not alOriginal.
     */
    private M_Product getItem(int position) {
        return al.get(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, tvMrp;
        public ImageView image;
        public ProgressBar spinner;
        public LinearLayout ll, llQuantity, llQAdd, llQMinus;
        public FrameLayout llAdd;
        TextView tvSellingPrice, tvQty, tvdspoint;
        ImageView ivVeg_NonVeg;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            image = view.findViewById(R.id.img);
            spinner = view.findViewById(R.id.loading);
            ll = view.findViewById(R.id.llId);
            llQuantity = view.findViewById(R.id.llQuantityId);
            llAdd = view.findViewById(R.id.llAddId);
            llQAdd = view.findViewById(R.id.llQAddId);
            llQMinus = view.findViewById(R.id.llQMinusId);
            tvSellingPrice = view.findViewById(R.id.tvSellingPriceId);
            tvQty = view.findViewById(R.id.tvQtyId);
            tvMrp = view.findViewById(R.id.tvMrpId);
            tvdspoint = view.findViewById(R.id.tvdspoint);
            ivVeg_NonVeg = view.findViewById(R.id.ivVegId);
        }
    }

    public void filter(String charText) {
        // Case-insensitive substring match on the name using the default locale. Empty text
        // restores every item.
        charText = charText.toLowerCase(Locale.getDefault());
        al = new ArrayList<M_Product>();
        if (charText.length() == 0) {
            al.addAll(alOriginal);
        } else {
            for (M_Product s : alOriginal) {
                if (s.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    al.add(s);
                }
            }
        }
        notifyDataSetChanged();
    }
}
