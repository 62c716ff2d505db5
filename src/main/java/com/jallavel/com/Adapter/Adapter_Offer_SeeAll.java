/*
 * Shows a list of offers, each row with an image, a title, an offer code and a discount label, and
 * handles three kinds of tap. Tapping the code copies it to the system clipboard and shows a
 * toast; when the host is ShippingDetails, it also passes the code to that host. Tapping the row
 * or its description opens OfferDetail with the tapped M_Offer as the "offer" extra. Rows are
 * recycled through a ViewHolder kept in the view tag, and every bound value is read again from the
 * list by position on each bind.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jallavel.com.Activity.OfferDetail;
import com.jallavel.com.Activity.ShippingDetails;
import com.jallavel.com.Fonts.TextView_Medium;
import com.jallavel.com.Model.M_Offer;
import com.jallavel.com.R;
import com.jallavel.com.Util.GB_Application;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class Adapter_Offer_SeeAll extends BaseAdapter {
    LayoutInflater inflater;
    private List<M_Offer> al;
    Activity context;

    /**
     * The host Activity is kept so the click handlers can start activities, reach the clipboard
     * service and test whether the host is ShippingDetails.
     */
    public Adapter_Offer_SeeAll(Activity mContext, List<M_Offer> al) {
        this.al = al;
        this.context = mContext;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before any offers are loaded;
        // getItem still indexes the list directly.
        return al == null ? 0 : al.size();
    }

    @Override
    public M_Offer getItem(int position) {
        return al.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        final ViewHolder holder;
        // Views are inflated and looked up only once per row; a reused row gets its holder back
        // from the tag and is fully rebound below.
        if (view == null) {
            view = inflater.inflate(R.layout.item_seealloffer, null);
            holder = new ViewHolder();
            holder.image = view.findViewById(R.id.image);
            holder.cusine_name = view.findViewById(R.id.tv_cusine_name);
            holder.price = view.findViewById(R.id.tv_price);
            holder.city = view.findViewById(R.id.tv_city);
            holder.titledata = view.findViewById(R.id.titledata);
            holder.code = view.findViewById(R.id.offercode);
            holder.desc = view.findViewById(R.id.desc);
            holder.tvPer = view.findViewById(R.id.tvPerId);
            holder.tvflatstnt = view.findViewById(R.id.tvflatstnt);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        // The global ImageLoader is given a default configuration before each request, then loads
        // the offer image using display options built from the store logo drawable.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        ImageLoader.getInstance().init(config);
        ImageLoader.getInstance().displayImage(getItem(position).getImage(), holder.image, GB_Application.getImgOption(R.drawable.d_store_logo), null);
        holder.titledata.setText(getItem(position).getTitle());
        holder.code.setText(getItem(position).getOffer_code());

        // An offer type of "1" (compared case-insensitively) means a flat rupee amount, and any
        // other type is shown as a percentage. For example, an offer_percent of "50" reads "₹ 50
        // OFF " for type "1" and "50 % OFF" otherwise. A null type throws here.
        if (getItem(position).getOffer_type().equalsIgnoreCase("1")) {
            holder.tvPer.setText("₹ " + getItem(position).getOffer_percent() + " OFF ");
        } else {
            holder.tvPer.setText(getItem(position).getOffer_percent() + " % OFF");
        }
        // Listeners are set again on every bind so that a recycled row acts on its current
        // position, not the position it was first created for.
        holder.code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pre-Honeycomb devices only offer the legacy text clipboard
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(getItem(position).getOffer_code());
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = ClipData.newPlainText("label", getItem(position).getOffer_code());
                    clipboard.setPrimaryClip(clip);
                }
                // The code is applied as a promo, together with its list position, only when the
                // host is ShippingDetails; other hosts just get the copy and the toast.
                if (context instanceof ShippingDetails)
                    ((ShippingDetails) context).setPromo(getItem(position).getOffer_code(), position);
                Toast.makeText(context, "Copied Offer Code", Toast.LENGTH_SHORT).show();
            }
        });

        // The whole row and the description view open the same detail screen, each passing the
        // tapped M_Offer as the "offer" extra.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, OfferDetail.class);
                i.putExtra("offer", getItem(position));
                context.overridePendingTransition(R.anim.slide_down, R.anim.slide_up);
                context.startActivity(i);
            }
        });
        holder.desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, OfferDetail.class);
                i.putExtra("offer", getItem(position));
                context.overridePendingTransition(R.anim.slide_down, R.anim.slide_up);
                context.startActivity(i);
            }
        });
        return view;
    }

    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        ImageView image;
        TextView_Medium tvPer;
        TextView_Medium tvflatstnt;
        TextView cusine_name;
        TextView city;
        TextView titledata;
        TextView code;
        TextView desc;
        TextView price;
    }
}
