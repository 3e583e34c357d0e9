/*
 * Shows the VIP purchase screen: a set of subscription buttons plus a one-time "unlimited" button,
 * each labelled with its price and wired to start a purchase. Prices are kept in fields, so they
 * can arrive before or after the view exists. The updateProductsPrices methods store new prices
 * and repaint the buttons on the UI thread. onCreateView binds the buttons, paints them with
 * whatever prices are known and attaches the click listeners. Each click passes a billing SKU to
 * the host activity, which must implement MainActivityInterface.
 */
package com.selvadex.bettingtipsnewteam.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.selvadex.bettingtipsnewteam.R;
import com.selvadex.bettingtipsnewteam.activity.Constants;
import com.selvadex.bettingtipsnewteam.activity.MainActivityInterface;
import com.selvadex.bettingtipsnewteam.activity.Utils;

public class SubscribeVIPFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; the click listeners read it at click time, not when
     * they are created.
     */
    private MainActivityInterface mainActInterface;

    /**
     * Bound in onCreateView; a button stays null if the inflated layout lacks its id, which is why
     * every use is guarded by a null check.
     */
    Button unlimitedVIP;
    Button oneWeek;
    Button oneMonth;
    Button threeMonths;
    Button sixMonths;
    Button oneYear;

    String unlimitedVIPPrice = null;
    /**
     * Placeholder shown in place of a price until updateProductsPricesSubs supplies the real one.
     */
    String vip1WeekPrice = "Click here for the price!";
    String vip1MonthPrice = "Click here for the price!";
    String vip3MonthsPrice = "Click here for the price!";
    String vip1YearPrice = "Click here for the price!";
    String vip6MonthsPrice = "Click here for the price!";

    public SubscribeVIPFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the five subscription prices and then repaints. Because the fields outlive the view,
     * prices that arrive before onCreateView are still applied there. getActivity() must be
     * non-null here, so the fragment has to be attached when this is called.
     */
    public void updateProductsPricesSubs(final String vip1Week, final String vip1Month, final String vip3Months, final String vip6Months, final String vip1Year){

        this.vip1WeekPrice = vip1Week;
        this.vip1MonthPrice = vip1Month;
        this.vip3MonthsPrice = vip3Months;
        this.vip6MonthsPrice = vip6Months;
        this.vip1YearPrice = vip1Year;

        // The caller may be on any thread, but views may only be changed on the UI thread, so the
        // repaint is posted there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateButtonTextWithPrices();
            }
        });
    }

    /**
     * Same flow as updateProductsPricesSubs, but for the single one-time product price.
     */
    public void updateProductsPricesInApp(final String unlimitedVIP){

        this.unlimitedVIPPrice = unlimitedVIP;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateButtonTextWithPrices();
            }
        });
    }

    /**
     * Repaints every button that is bound. Fragment.getString throws IllegalStateException when
     * the fragment is not attached; the catch logs that failure instead of crashing the posted
     * Runnable.
     */
    private void updateButtonTextWithPrices() {

        try {
            if(oneWeek != null) {
                setButtonStrings(oneWeek, getString(R.string.one_week), vip1WeekPrice, getString(R.string.one_week_renew));
            }
            if(oneMonth != null) {
                setButtonStrings(oneMonth, getString(R.string.one_month), vip1MonthPrice, getString(R.string.one_month_renew));
            }
            if(sixMonths != null) {
                setButtonStrings(sixMonths, getString(R.string.six_months), vip6MonthsPrice, getString(R.string.six_months_renew));
            }
            if(threeMonths != null) {
                setButtonStrings(threeMonths, getString(R.string.three_months), vip3MonthsPrice, getString(R.string.three_months_renew));
            }
            if(oneYear != null) {
                setButtonStrings(oneYear, getString(R.string.one_year), vip1YearPrice, getString(R.string.one_year_renew));
            }
            if(unlimitedVIP != null) {
                // Plain, unstyled text: the product name, a line break, then the price in
                // parentheses.
                unlimitedVIP.setText(getString(R.string.unlimited_vip) + '\n' + "(" + unlimitedVIPPrice +")");
            }
        } catch (Exception e) {
            Utils.logMessage("Exception in updateButtonTextWithPrices:" + e.getMessage(), null);
        }
    }

    /**
     * Builds two-line button text: a large bold first line (details followed by price) and a small
     * normal-weight second line (the note).
     */
    private void setButtonStrings(Button button, String vipDetails, String vipPrice, String vipNote){

        //Button text string with its parts: vipDetails, vipPrice
        SpannableString spannableStringVipDetails = new SpannableString(vipDetails + vipPrice);
        // Both spans cover the whole first part. For example, 8 characters of details plus a
        // 6-character price gives spans over 0..14. The `true` argument makes 18 a dip size rather
        // than pixels.
        spannableStringVipDetails.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringVipDetails.length(), 0);
        spannableStringVipDetails.setSpan(new AbsoluteSizeSpan(18, true), 0, spannableStringVipDetails.length(), 0);

        //Add vipNote text
        SpannableString spannableStringVipNote = new SpannableString(vipNote);
        // The note line is 10 dip and normal weight, so it reads as smaller print under the price.
        spannableStringVipNote.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableStringVipNote.length(), 0);
        spannableStringVipNote.setSpan(new AbsoluteSizeSpan(10, true), 0, spannableStringVipNote.length(), 0);

        // TextUtils.concat keeps the spans of each part; joining with + or String.valueOf would
        // drop the styling.
        CharSequence completeVipMessage = TextUtils.concat (spannableStringVipDetails,"\n",spannableStringVipNote);

        button.setText(completeVipMessage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_subscribe_vip, container, false);

        //Start:add Shop Buttons to the fragment
        oneWeek = rootView.findViewById(R.id.buttonOneWeek);
        oneMonth = rootView.findViewById(R.id.buttonOneMonth);
        threeMonths = rootView.findViewById(R.id.buttonThreeMonths);
        oneYear = rootView.findViewById(R.id.buttonOneYearCombined);
        sixMonths = rootView.findViewById(R.id.buttonSixMonths);
        // Runs right after binding, so prices stored earlier appear as soon as the view is
        // created.
        updateButtonTextWithPrices();

        // Each listener maps its button to one SKU constant and hands it to the host's buyProduct.
        if(oneWeek != null) {
            oneWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActInterface.buyProduct(Constants.BillingSKUs.SUBS_VIP_1_WEEK);
                }
            });
        }

        if(oneMonth != null) {
            oneMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActInterface.buyProduct(Constants.BillingSKUs.SUBS_VIP_1_MONTH);
                }
            });
        }

        if(threeMonths != null) {
            threeMonths.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActInterface.buyProduct(Constants.BillingSKUs.SUBS_VIP_3_MONTHS);
                }
            });
        }

        if(sixMonths != null) {
            sixMonths.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActInterface.buyProduct(Constants.BillingSKUs.SUBS_VIP_6_MONTHS);
                }
            });
        }

        if(oneYear != null) {
            oneYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActInterface.buyProduct(Constants.BillingSKUs.SUBS_VIP_1_YEAR);
                }
            });
        }

        if(unlimitedVIP != null) {
            unlimitedVIP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActInterface.buyProduct(Constants.BillingSKUs.UNLIMITED_VIP_SKU);
                }
            });
        }
        //End:add Shop Buttons to the fragment

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MainActivityInterface; any other host makes attaching
        // fail with a RuntimeException.
        if (context instanceof MainActivityInterface) {
            mainActInterface = (MainActivityInterface) context;
        } else {
            throw new RuntimeException(context + " must implement MainActivityInterface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment does not hold the activity once it is detached.
        mainActInterface = null;
    }

}
