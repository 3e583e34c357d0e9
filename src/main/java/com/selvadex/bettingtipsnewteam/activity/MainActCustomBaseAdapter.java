/*
 * ListView adapter that draws each MatchDetails as a tip row. A row whose blurred status is
 * anything but NOT_BLURRED_AKA_VIP_BOUGHT is shown locked: the team and competition text is cut
 * short and blurred, the result line becomes an unlock prompt, the odd colour hides whether the
 * tip won, and a tap calls mainActivityInterface.onButtonClickListener(false). Row views are
 * recycled through a ViewHolder kept in the view tag. Because of that, a property set for one kind
 * of row stays on the view unless the other branch sets it again.
 */
package com.selvadex.bettingtipsnewteam.activity;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvadex.bettingtipsnewteam.R;

import java.util.ArrayList;

public class MainActCustomBaseAdapter extends BaseAdapter {
    private ArrayList<MatchDetails> matchDetailsArray;
    private LayoutInflater mInflater;
    private Context ctx;
    MainActivityInterface mainActivityInterface;

    public MainActCustomBaseAdapter(
            Context context,
            ArrayList<MatchDetails> results,
            MainActivityInterface mainActivityInterface) {
        // The list is kept as passed in, so changes to it appear once the ListView redraws or
        // notifyDataSetChanged is called.
        matchDetailsArray = results;
        mInflater = LayoutInflater.from(context);
        ctx = context;
        this.mainActivityInterface=mainActivityInterface;
    }

    public int getCount() {
        return matchDetailsArray.size();
    }

    public Object getItem(int position) {
        return matchDetailsArray.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than a particular match.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Read once and declared final so the click listener below can test the same value.
        final int blurred=matchDetailsArray.get(position).getBlurred();
        final ViewHolder holder;
            // Inflation and findViewById run only when there is no recycled view. After that the
            // cached holder is reused.
            if (convertView==null) {
                convertView = mInflater.inflate(R.layout.single_tip_row_view, parent,false);
                holder = new ViewHolder();
                holder.country =
                        convertView.findViewById(R.id.country);
                holder.homeTeam =
                        convertView.findViewById(R.id.home_team);
                holder.awayTeam =
                        convertView.findViewById(R.id.away_team);
                holder.txtTip =
                        convertView.findViewById(R.id.tip);
                holder.flag =
                        convertView.findViewById(R.id.flag);
                holder.date =
                        convertView.findViewById(R.id.date);
                holder.odd =
                        convertView.findViewById(R.id.odd);
                holder.result =
                        convertView.findViewById(R.id.result);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The match is "Home - Away"; fall back to placeholders if it can't be split
            String homeTeamTxt;
            String awayTeamTxt = "Away";
            try {
                // "Arsenal - Chelsea" gives "Arsenal" and "Chelsea". A match with no " - ", or a
                // null match, throws and is caught, leaving "Home" and "Away". Only " - " splits,
                // so "Saint-Etienne - Lyon" gives "Saint-Etienne" and "Lyon".
                String[] teamsArray = matchDetailsArray.get(position).getMatch().split(" - ");
                homeTeamTxt = teamsArray[0].trim();
                awayTeamTxt = teamsArray[1].trim();
            }
            catch (Exception e) {
                homeTeamTxt="Home";
            }
            String country =matchDetailsArray.get(position).getCompetition();

            if (blurred !=Constants.Blurred_Status.NOT_BLURRED_AKA_VIP_BOUGHT) {
                // Locked rows cap team names at MATCH_MAX_CHAR (15): "Borussia Monchengladbach"
                // becomes "Borussia Monche". The competition is capped at 7 characters: "Premier
                // League" becomes "Premier". Shorter text is left as it is.
                homeTeamTxt = homeTeamTxt.substring(0,Math.min(homeTeamTxt.length(),Constants.MATCH_MAX_CHAR));
                awayTeamTxt = awayTeamTxt.substring(0,Math.min(awayTeamTxt.length(),Constants.MATCH_MAX_CHAR));
                country = country.substring(0,Math.min(country.length(),7));
            }

            holder.homeTeam.setText(homeTeamTxt);
            holder.homeTeam.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Constants.DPI_Heights.MATCH_DETAILS_MATCH_TXT_SZ);
            holder.homeTeam.setTextColor(ctx.getResources().getColor(R.color.team_color));
            holder.awayTeam.setText(awayTeamTxt);
            holder.awayTeam.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Constants.DPI_Heights.MATCH_DETAILS_MATCH_TXT_SZ);
            holder.awayTeam.setTextColor(ctx.getResources().getColor(R.color.team_color));

            holder.country.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Constants.DPI_Heights.MATCH_DETAILS_GENERAL_INFO_TXT_SZ);
            holder.country.setText(country);
            holder.country.setTextColor(ctx.getResources().getColor(R.color.tip_color));
            holder.txtTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Constants.DPI_Heights.MATCH_DETAILS_GENERAL_INFO_TXT_SZ);
            // The last argument is true only for unlocked rows, which lets Utils.translateTip
            // choose how much of the tip to show.
            holder.txtTip.setText(Utils.translateTip(ctx,matchDetailsArray.get(position).getMatch(),matchDetailsArray.get(position).getTip(),(blurred ==Constants.Blurred_Status.NOT_BLURRED_AKA_VIP_BOUGHT)));

            holder.txtTip.setTextColor(ctx.getResources().getColor(R.color.tip_color));
            holder.result.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Constants.DPI_Heights.MATCH_DETAILS_GENERAL_INFO_TXT_SZ);

        if (blurred !=Constants.Blurred_Status.NOT_BLURRED_AKA_VIP_BOUGHT) {
                // Locked rows alternate prompts: even positions (0, 2, …) show the price version
                // and odd positions show the plain unlock text.
                if (position%2==0) {
                    holder.result.setText(ctx.getString(R.string.unlock_vip_price_version));
                }
                else {
                    holder.result.setText(ctx.getString(R.string.unlock_vip));
                }
                holder.result.setTypeface(null,Typeface.BOLD);
            }
            else {
                // An unplayed result "?" shows an empty line. Any other result, such as "2-1",
                // shows as "Score: 2-1".
                holder.result.setText((matchDetailsArray.get(position).getResult().equals(Constants.STATUS_QUESTION_MARK_AKA_NOT_PLAYED) ? "" : "Score: " + matchDetailsArray.get(position).getResult()));
            }

            holder.result.setTextColor(ctx.getResources().getColor(R.color.result_color));


            holder.date.setText(Utils.getDate(matchDetailsArray.get(position).getMonthDayMatchNb()));
            holder.date.setTextColor(ctx.getResources().getColor(R.color.date_color));
            holder.flag.setImageResource(matchDetailsArray.get(position).getFlag());

            holder.odd.setText(matchDetailsArray.get(position).getOdd());
            holder.odd.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Constants.DPI_Heights.MATCH_DETAILS_ODD_TXT_SZ);
            holder.odd.setTextColor(ctx.getResources().getColor(R.color.light_blue_accent));
        if (blurred ==Constants.Blurred_Status.NOT_BLURRED_AKA_VIP_BOUGHT) {
            // The status is lower-cased first, so "NOK" and "Ok" also match. A lost tip gets the
            // lost colour, a won tip the win colour, and any other status the pending colour.
            if (matchDetailsArray.get(position).getStatus().toLowerCase().equals(Constants.STATUS_NOK_AKA_TIP_LOST)) {
                holder.odd.setTextColor(ctx.getResources().getColor(R.color.odd_lost_color));
            }
            else if (matchDetailsArray.get(position).getStatus().toLowerCase().equals(Constants.STATUS_OK_AKA_TIP_WON)) {
                holder.odd.setTextColor(ctx.getResources().getColor(R.color.odd_win_color));
            }
            else {
                holder.odd.setTextColor(ctx.getResources().getColor(R.color.odd_pending_color));

            }
        }
        else {
            // On locked rows a lost tip and a won tip both get the win colour, so the colour does
            // not reveal the outcome. Anything else gets the pending colour.
            if (matchDetailsArray.get(position).getStatus().toLowerCase().equals(Constants.STATUS_NOK_AKA_TIP_LOST) || matchDetailsArray.get(position).getStatus().toLowerCase().equals(Constants.STATUS_OK_AKA_TIP_WON)) {
                holder.odd.setTextColor(ctx.getResources().getColor(R.color.odd_win_color));
            }
            else {
                holder.odd.setTextColor(ctx.getResources().getColor(R.color.odd_pending_color));

            }
        }

            // BlurMaskFilter is not applied on hardware-accelerated views, so these text views are
            // moved to a software layer first.
            if (blurred !=Constants.Blurred_Status.NOT_BLURRED_AKA_VIP_BOUGHT) {
                holder.homeTeam
                        .setLayerType(View.LAYER_TYPE_SOFTWARE,
                                null);
                holder.awayTeam
                        .setLayerType(View.LAYER_TYPE_SOFTWARE,
                                null);
                holder.country
                        .setLayerType(View.LAYER_TYPE_SOFTWARE,
                                null);
                // The blur radius is the text size in pixels. For example, 17dip at a screen
                // density of 2 gives 34px, so the blur grows with the text.
                float maskRadius = holder.homeTeam.getTextSize();
                BlurMaskFilter filter = new BlurMaskFilter(
                        maskRadius,
                        BlurMaskFilter.Blur.NORMAL);
                holder.homeTeam.getPaint()
                        .setMaskFilter(filter);
                holder.awayTeam.getPaint()
                        .setMaskFilter(filter);

                // The competition text is set at 15dip, so its blur radius is worked out again
                // from its own smaller size.
                maskRadius = holder.country.getTextSize();
                filter = new BlurMaskFilter(
                        maskRadius,
                        BlurMaskFilter.Blur.NORMAL);
                holder.country.getPaint()
                        .setMaskFilter(filter);
            }
            else {
                // A recycled row may come from a locked tip, so its blur is taken off.
                holder.homeTeam.getPaint().setMaskFilter(null);
                holder.awayTeam.getPaint().setMaskFilter(null);
                holder.country.getPaint().setMaskFilter(null);
            }

            // A new listener is set on every bind, replacing the one from the view's previous row.
            // Taps on unlocked rows do nothing here.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (blurred !=Constants.Blurred_Status.NOT_BLURRED_AKA_VIP_BOUGHT) {
                        mainActivityInterface.onButtonClickListener(false);
                    }

                }
            });
        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row needs no further findViewById
     * lookups.
     */
    static class ViewHolder {
        TextView   country;
        TextView   homeTeam;
        TextView   awayTeam;
        TextView   txtTip;
        ImageView flag;
        TextView date;
        TextView odd;
        TextView result;
    }
}
