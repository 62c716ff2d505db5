/*
 * Binds each product under review: its name, selling price, struck-through MRP, computed discount
 * percentage, unit, colour, quantity and image. The delete, plus and minus controls do not change
 * the list themselves; they call deleteItem and plus_minusQty on the host with the row position.
 * The host must therefore be a ReviewOrder activity, or the cast in the click handlers throws. The
 * adapter keeps the list reference it was given and reads every value by position on each bind.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallavel.com.Activity.ReviewOrder;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.R;
import com.jallavel.com.Util.GB_Application;
import com.jallavel.com.Util.ImageLoadProcess;
import com.jallavel.com.Util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Adapter_ReviewOrder extends BaseAdapter {
    public Activity context;
    Utils utils;
    LayoutInflater inflater;
    private ArrayList<M_Product> alProduct;

    /**
     * The Activity serves as the source of the inflater, as the context for Utils and as the
     * ReviewOrder host whose methods the click handlers call.
     */
    public Adapter_ReviewOrder(Activity mcontext, ArrayList<M_Product> alProduct) {
        this.context = mcontext;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        utils = new Utils(context);
        this.alProduct = alProduct;
    }

    @Override
    public int getCount() {
        return alProduct.size();
    }

    @Override
    public M_Product getItem(int position) {
        return alProduct.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_revieworder, null);
            holder = new ViewHolder();
            holder.ivProduct = view.findViewById(R.id.ivProductId);
            holder.spinner = view.findViewById(R.id.loading);
            holder.tvTitle = view.findViewById(R.id.tvTitleId);
            holder.tvPrice = view.findViewById(R.id.tvOfferPriceId);
            holder.tvQty = view.findViewById(R.id.tvQtyId);
            holder.tvmrp = view.findViewById(R.id.tvmrp);
            holder.tvwight = view.findViewById(R.id.tvwight);
            holder.colorname = view.findViewById(R.id.colorname);
            holder.tvDiscountId = view.findViewById(R.id.tvDiscountId);
            holder.txtcolor = view.findViewById(R.id.txtcolor);
            holder.ivDel = view.findViewById(R.id.ivDelItemId);
            holder.llQAdd = view.findViewById(R.id.llQAddId);
            holder.llQMinus = view.findViewById(R.id.llQMinusId);
            holder.llId = view.findViewById(R.id.llId);

            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        holder.tvTitle.setText(getItem(position).getName());
        holder.tvPrice.setText("₹ " + getItem(position).getSelling_price());
        holder.tvmrp.setText("₹ " + getItem(position).getMrp());
        // The strike-through flag is ORed in so that the view's other paint flags stay; adding it
        // again on a recycled row has no further effect.
        holder.tvmrp.setPaintFlags(holder.tvmrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Both prices must parse as doubles; a non-numeric string throws NumberFormatException out
        // of getView.
        double mrp = Double.parseDouble(getItem(position).getMrp());
        double sellingPrice = Double.parseDouble(getItem(position).getSelling_price());
        // The discount is the saving as a share of MRP: an MRP of 200 and a selling price of 150
        // give (50 × 100) / 200 = 25, shown as "25.00%\n OFF". An MRP of 0 makes the double
        // division yield Infinity or NaN instead of throwing.
        double perc = ((mrp - sellingPrice) * 100) / mrp;
        // The pattern "0.00" always prints two decimals and at least one integer digit, so 12.5
        // becomes "12.50".
        DecimalFormat df2 = new DecimalFormat("0.00");
        holder.tvDiscountId.setText(df2.format(perc) + "%\n OFF");
        holder.tvwight.setText("" + getItem(position).getUnit());
        holder.colorname.setText("" + getItem(position).getColor_name());

        // An empty name or the text "null" hides the colour row. equalsIgnoreCase(null) always
        // returns false, so that third test always passes. A null name throws on the first call,
        // and the empty catch then skips both branches.
        try {
            if (!getItem(position).getColor_name().equalsIgnoreCase("") && !getItem(position).getColor_name().equalsIgnoreCase("null") && !getItem(position).getColor_name().equalsIgnoreCase(null)) {
                holder.colorname.setText("" + getItem(position).getColor_name());
                holder.llId.setVisibility(View.VISIBLE);
                holder.txtcolor.setText("Color : ");
            } else {
                // No colour: the row is hidden; the branch above shows it again when the view is
                // reused for a product that has a colour.
                holder.llId.setVisibility(View.GONE);
                holder.txtcolor.setText("Color : -");
            }
        } catch (Exception ex) {

        }
        // The shared ImageLoader is given a default configuration before each request;
        // ImageLoadProcess gets the row's progress spinner as the load listener.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        ImageLoader.getInstance().init(config);
        ImageLoader.getInstance().displayImage(getItem(position).getImage(), holder.ivProduct, GB_Application.getImgOption(R.drawable.d_store_logo), new ImageLoadProcess(holder.spinner));
        holder.tvQty.setText("" + getItem(position).getQty());

        // Each handler captures the position from this bind and passes it to the ReviewOrder host,
        // which does the actual delete or quantity change. plus_minusQty gets true from the plus
        // control and false from the minus control.
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ReviewOrder) context).deleteItem(position);
            }
        });

        holder.llQAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ReviewOrder) context).plus_minusQty(position, true);
            }
        });
        holder.llQMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ReviewOrder) context).plus_minusQty(position, false);
            }
        });

        return view;
    }

    /**
     * Holds the row's views in the view tag; ivDel is declared as a TextView.
     */
    private class ViewHolder {
        ImageView ivProduct;
        ProgressBar spinner;
        TextView tvQty, txtcolor, tvwight, tvmrp, tvDiscountId;
        TextView tvTitle;
        TextView tvPrice;
        TextView ivDel;
        TextView colorname;
        LinearLayout llQAdd, llQMinus, llId;
    }
}
