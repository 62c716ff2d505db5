/*
 * Shows offer codes in a list in one of two modes, fixed by the isapply value given at
 * construction. With isapply 0 each row shows the coupon code and offer title, and tapping the row
 * opens a dialog with the offer description. With any other value each row shows the title and
 * description plus a button labelled with the coupon code. Pressing that button hands the code,
 * title, type and amount to the hosting RechargeSummary screen.
 */
package com.jallavel.com.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jallavel.com.Activity.RechargeSummary;
import com.jallavel.com.Model.OfferModel;
import com.jallavel.com.R;

import java.util.ArrayList;

public class Offer_Adapter extends BaseAdapter{

    private Activity activity;
    private ArrayList<OfferModel> alData;
    /**
     * 0 selects the browse mode with a detail popup; any other value selects the apply mode with a
     * button. The mode never changes after construction, so recycled rows always come back in the
     * same mode.
     */
    private int isapply=0;

    public Offer_Adapter(final Activity activity, final ArrayList<OfferModel> alData,int isapply) {
        this.activity = activity;
        this.alData = alData;
        this.isapply=isapply;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the list shows no rows instead of failing.
        return alData == null ? 0 : alData.size();
    }

    @Override
    public OfferModel getItem(final int position) {
        return alData.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View rowView = convertView;
        // A row view passed back by the list is reused; only a missing one is inflated.
        if (rowView == null) {
            final LayoutInflater inflator = LayoutInflater.from(this.activity);
            rowView = inflator.inflate(R.layout.item_offercode, parent, false);
        }
        final TextView tvTitle =  rowView.findViewById(R.id.tvOfferTitle);
        final TextView tvDetail =  rowView.findViewById(R.id.tvOfferDetail);
        final Button button =  rowView.findViewById(R.id.btnApply);
        // Both branches set the texts they depend on and replace the listener on every bind, so a
        // recycled row never keeps the position of an earlier item.
        if (isapply == 0) {
            tvTitle.setText(alData.get(position).getCoupan_code().trim());
            tvDetail.setText(alData.get(position).getOffer_title());
            rowView.findViewById(R.id.ivArrow).setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog_detail = new Dialog(activity);
                    dialog_detail.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_detail.setContentView(R.layout.popup_text);
                    dialog_detail.setCancelable(false);
                    dialog_detail.setCanceledOnTouchOutside(true);
                    // The dialog's current attributes are copied first so only width, height and
                    // gravity change, and the copy must be written back with setAttributes to take
                    // effect.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.copyFrom(dialog_detail.getWindow().getAttributes());
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                    dialog_detail.getWindow().setAttributes(params);
                    dialog_detail.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    // A transparent window background leaves only the popup layout itself drawn.
                    dialog_detail.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView tvText = dialog_detail.findViewById(R.id.tvText);
                    tvText.setText(alData.get(position).getOffer_discription());

                    dialog_detail.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_detail.dismiss();
                        }
                    });

                    dialog_detail.show();
                }
            });
        }else {
            tvTitle.setText(alData.get(position).getOffer_title().trim());
            tvDetail.setText(alData.get(position).getOffer_discription());
            button.setText(alData.get(position).getCoupan_code());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs only when the adapter lives in a RechargeSummary; in any
                    // other activity the button does nothing.
                    if (activity instanceof RechargeSummary) {
                        ((RechargeSummary) activity).getcode(alData.get(position).getCoupan_code(),
                                alData.get(position).getOffer_title(), alData.get(position).getOffer_type(),
                                alData.get(position).getOffer_amount());
                    }
                }
            });
        }

        return rowView;
    }

}
