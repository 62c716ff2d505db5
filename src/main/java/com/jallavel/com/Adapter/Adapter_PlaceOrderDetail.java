/*
 * Lists the user's placed orders, turning each mPlaceorder_detail into labelled lines for its id,
 * date, amount, delivery type, payment kind and a coloured status. The numeric status chooses both
 * the status word and its colour from the color table, and also decides whether the handshake code
 * is shown. A "View order" tap opens ViewOrder with that order. The adapter belongs to a Fragment,
 * whose Activity supplies the inflater.
 */
package com.jallavel.com.Adapter;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jallavel.com.Activity.ViewOrder;
import com.jallavel.com.Model.mPlaceorder_detail;
import com.jallavel.com.R;

import java.util.ArrayList;

public class Adapter_PlaceOrderDetail extends BaseAdapter {
    Fragment context;
    LayoutInflater inflater;
    private ArrayList<mPlaceorder_detail> alOrder;
    /**
     * Indexed by the numeric status: 0 Pending, 1 Completed, 2 Cancelled, 3 Assign, 4 Picked;
     * getView never reads index 5.
     */
    String[] color = {"#FF3232", "#5ec639", "#FF3232", "#9232ff", "#1116EC", "#000000"};

    public Adapter_PlaceOrderDetail(Fragment context, ArrayList<mPlaceorder_detail> alOrder) {
        this.alOrder = alOrder;
        this.context = context;
        // The Fragment must already be attached, because getActivity supplies the inflater
        // service.
        inflater = (LayoutInflater) context.getActivity().getSystemService(FragmentActivity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must not be null; this count has no null check.
        return alOrder.size();
    }

    @Override
    public mPlaceorder_detail getItem(int position) {
        return alOrder.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_placeorder, null);
            holder = new ViewHolder();
            holder.tvOrderId = view.findViewById(R.id.tvOrderId);
            holder.tvDateTime = view.findViewById(R.id.tvOrderDateId);
            holder.tvPayable = view.findViewById(R.id.tvPayableAmountId);
            holder.tvOrderType = view.findViewById(R.id.tvOrderTypeId);
            holder.tvStatus = view.findViewById(R.id.tvStatusId);
            holder.tvViewOrder = view.findViewById(R.id.tvViewOrderId);
            holder.tvdeliverytype = view.findViewById(R.id.tvdeliverytype);
            holder.tv_handshake_code = view.findViewById(R.id.tv_handshake_code);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        // The status string must be an integer, or NumberFormatException escapes getView. Status 4
        // labels the amount "Paid" and every other value labels it "Payable".
        int status = Integer.parseInt(getItem(pos).getStatus());
        holder.tvPayable.setText((status == 4 ? "Paid " : "Payable") + " Amount : ₹ " + getItem(pos).getFinal_amount());
        holder.tvOrderId.setText("Order ID : " + getItem(pos).getOrder_id());
        holder.tvDateTime.setText("Date : " + getItem(pos).getOrderDate());
        // A delivery type of "1", or the literal text "null", is shown as Delivery; any other
        // value is shown as Pickup.
        if (getItem(pos).getDelivery_type().equalsIgnoreCase("1") || getItem(pos).getDelivery_type().equalsIgnoreCase("null"))
            holder.tvdeliverytype.setText("Delivery Type: Delivery");
        else
            holder.tvdeliverytype.setText("Delivery Type: Pickup");
        // A payment status of "0" is shown as wallet only; any other value is shown as wallet plus
        // online.
        if (getItem(pos).getPayment_status().equalsIgnoreCase("0"))
            holder.tvOrderType.setText("Order Type : Shopping Wallet");
        else
            holder.tvOrderType.setText("Order Type : Shopping Wallet + Online");
        String txt;
        holder.tv_handshake_code.setVisibility(View.GONE);

        // Each branch builds a small HTML string with a black label and the status word in
        // color[status]; for example, status 1 gives "Completed" in #5ec639. A status outside 0 to
        // 4 sets no status text, so a recycled row keeps whatever status it showed before.
        if (status == 0) {
            txt = "<font color=#000000>Status: </font> <font color=" + color[status] + ">" + "Pending" + "</font>";
            holder.tvStatus.setText(Html.fromHtml(txt));
        } else if (status == 3) {
            txt = "<font color=#000000>Status: </font> <font color=" + color[status] + ">" + "Assign" + "</font>";
            holder.tvStatus.setText(Html.fromHtml(txt));
        } else if (status == 4) {
            txt = "<font color=#000000>Status: </font> <font color=" + color[status] + ">" + "Picked" + "</font>";
            holder.tvStatus.setText(Html.fromHtml(txt));
            // Only picked (4) and completed (1) orders show the handshake code; it is hidden above
            // for every other status, also on a reused row.
            holder.tv_handshake_code.setVisibility(View.VISIBLE);
            holder.tv_handshake_code.setText("Handshake Code: " + getItem(pos).getCompleted_otp());
        } else if (status == 1) {
            txt = "<font color=#000000>Status: </font> <font color=" + color[status] + ">" + "Completed" + "</font>";
            holder.tvStatus.setText(Html.fromHtml(txt));
            holder.tv_handshake_code.setVisibility(View.VISIBLE);
            holder.tv_handshake_code.setText("Handshake Code: " + getItem(pos).getCompleted_otp());
        } else if (status == 2) {
            txt = "<font color=#000000>Status: </font> <font color=" + color[status] + ">" + "Cancelled" + "</font>";
            holder.tvStatus.setText(Html.fromHtml(txt));
        }

        // The order at this position goes in as the "order" extra; the Intent carries CLEAR_TOP
        // and CLEAR_TASK and is started through the Fragment.
        holder.tvViewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context.getActivity(), ViewOrder.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("order", getItem(pos));
                context.startActivity(i);
            }
        });
        return view;
    }

    /**
     * Holds the row's text views in the view tag so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView tvOrderId, tvOrderType, tvPayable, tvViewOrder, tvDateTime, tvStatus, tvdeliverytype;
        TextView tv_handshake_code;
    }
}
