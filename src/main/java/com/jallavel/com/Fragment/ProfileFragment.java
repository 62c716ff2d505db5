/*
 * Builds a profile menu screen: an eight-row list whose rows open account, contact and policy
 * screens, open the app's store page, or log the user out, plus a share button and a header with
 * the stored name and picture. The default SharedPreferences are read once in onCreateView and
 * kept in sp and ed. shareImage uses them for the referral code, onResume uses them for the
 * header, and logout wipes them.
 */
package com.jallavel.com.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.jallavel.com.Activity.ChangePassword;
import com.jallavel.com.Activity.ContactUs;
import com.jallavel.com.Activity.Login;
import com.jallavel.com.Activity.PrivacyPolicy;
import com.jallavel.com.Activity.Profile;
import com.jallavel.com.Activity.ReturnExchangeRefund;
import com.jallavel.com.Activity.TermsAndConditions;
import com.jallavel.com.Adapter.Navigation_Adapter;
import com.jallavel.com.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ProfileFragment extends Fragment {


    /**
     * Menu list whose row positions map one-to-one to the switch cases in the click listener.
     */
    private ListView mDrawerList;
    TextView tvNameTitleId;
    CircleImageView profile_img;
    /**
     * Editor and preferences for the app's default SharedPreferences. They are set in onCreateView
     * before onResume or shareImage can read them.
     */
    SharedPreferences.Editor ed;
    SharedPreferences sp;
    ImageView ivshare;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Makes the hosting activity's whole window fullscreen; nothing in this class clears the
        // flag, so it stays after this fragment leaves.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed = sp.edit();


        mDrawerList = view.findViewById(R.id.lvNaviId);
        tvNameTitleId = view.findViewById(R.id.tvNameTitleId);
        profile_img = view.findViewById(R.id.profile_img);
        ivshare = view.findViewById(R.id.ivshare);


        // The titles, the icon array and the switch cases must stay in the same order: index 3
        // 'Rate us' pairs with rat_icon and case 3. Adding a row needs an entry in all three.
        String[] titles = {"Profile", "Change Password", "Contact Us", "Rate us", "Privacy Policy", "Terms & Conditions", "Return, Exchange & Refund", "Logout"};
        Navigation_Adapter adapter = new Navigation_Adapter(getActivity(), titles, new int[]{
                R.drawable.user_icon,
                R.drawable.change_password_icon,
                R.drawable.contact_icon,
                R.drawable.rat_icon,
                R.drawable.privacy_icon,
                R.drawable.term_icon,
                R.drawable.refund_icon,
                R.drawable.logout_icon,
        });
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the row index in titles; a position outside 0 to 7 matches no
                // case and does nothing.
                switch (position) {

                    case 0:
                        Intent intent = new Intent(getActivity(), Profile.class);
                        startActivity(intent);
                        break;

                    case 1:
                       Intent changepassword=new Intent(getActivity(), ChangePassword.class);
                        startActivity(changepassword);
                        break;

                    case 2:
                        Intent contact=new Intent(getActivity(),ContactUs.class);
                        startActivity(contact);
                        break;

                    case 3:
                        // Opens the store listing for this app's own package name in whatever app
                        // handles the link.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));

                        break;
                    case 4:
                        Intent privacy=new Intent(getActivity(), PrivacyPolicy.class);
                        startActivity(privacy);

                        break;
                    case 5:
                        Intent term=new Intent(getActivity(), TermsAndConditions.class);
                        startActivity(term);
                        break;
                    case 6:
                        Intent returnexchangerefund=new Intent(getActivity(), ReturnExchangeRefund.class);
                        startActivity(returnexchangerefund);
                        break;
                    case 7:
                        // commit writes synchronously, so every key in the default preferences,
                        // including id, name and profile_pic, is removed before Login starts.
                        ed.clear().commit();
                        Intent logout = new Intent(getActivity(), Login.class);
                        logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // This call replaces the flags set just above, so Login starts with
                        // NEW_TASK and CLEAR_TASK, which empties the existing task and leaves
                        // Login as its only screen.
                        logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(logout);
                        break;


                }
            }
        });
        mDrawerList.setAdapter(adapter);

        ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        return view;
    }


    /**
     * Writes the logo from resources as a JPEG into the external cache, then offers it through
     * ACTION_SEND with a store link and the referral code. The same file is overwritten on each
     * share.
     */
    public void shareImage() {
        Bitmap b = BitmapFactory.decodeResource(getResources(),
                R.drawable.d_store_logo);
        String path = getActivity().getExternalCacheDir() + "/hello.png";
        File f = new File(path);
        try {
            OutputStream fOut = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        f.getPath();
        // getUriForFile needs a FileProvider registered under the package name plus '.provider'
        // whose paths include the external cache; without one it throws.
        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", f);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // The referral code is the stored 'contact' value, or empty when none is saved.
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Check out the App at: https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()+"\n"+
                        "Refer Code as :"+sp.getString("contact",""));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(shareIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment returns to the foreground, so a name or picture saved while
        // another screen was open shows up here.
        tvNameTitleId.setText(sp.getString("name", ""));
        try {
            // A failed image load falls back to customer_icon. An exception thrown by the load
            // call itself is swallowed, and the header keeps its current image.
            Picasso.with(getActivity()).load(sp.getString("profile_pic", ""))
                    .error(R.drawable.customer_icon)
                    .into(profile_img);
        } catch (Exception e) {
        }
    }
}
