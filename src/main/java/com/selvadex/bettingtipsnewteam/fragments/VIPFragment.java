/*
 * Shows the list of VIP tips, fetched from DynamoDB, plus an optional promotional header message.
 * Work starts in onCreate: a stored preference decides whether VIP was bought. For non-buyers, a
 * GetMessageTask loads the header text into vipMsgTableEntry. A BackgroundTask queries tips with a
 * match number at or above lastMonthDayMatchNb. UpdateMatchesList then rebuilds the header, footer
 * and adapter on the UI thread. Rows are blurred for non-buyers, who also get a summary button and
 * a different layout. The retry methods rerun the same queries; one of them first switches the
 * fragment into the bought state.
 */
package com.selvadex.bettingtipsnewteam.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBQueryExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedQueryList;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.ComparisonOperator;
import com.amazonaws.services.dynamodbv2.model.Condition;
import com.selvadex.bettingtipsnewteam.R;
import com.selvadex.bettingtipsnewteam.activity.Constants;
import com.selvadex.bettingtipsnewteam.activity.MainActCustomBaseAdapter;
import com.selvadex.bettingtipsnewteam.activity.MainActivityInterface;
import com.selvadex.bettingtipsnewteam.activity.MatchDetails;
import com.selvadex.bettingtipsnewteam.activity.MsgTable;
import com.selvadex.bettingtipsnewteam.activity.ParamsForAsyncTask;
import com.selvadex.bettingtipsnewteam.activity.TipsTable;
import com.selvadex.bettingtipsnewteam.activity.Utils;

import java.util.ArrayList;

public class VIPFragment extends Fragment {

    private MainActivityInterface mainActInterface;

    /**
     * Drawable passed to every row. It is replaced by the competition's flag only while VIP is
     * bought; otherwise rows keep its current value, which starts as the VIP logo.
     */
    int countryFlag = R.drawable.vip_logo4;

    /**
     * Credentials, client and mapper are built once in onCreate; the shared mapper is then used by
     * both query methods from background threads.
     */
    AmazonDynamoDBClient ddbClient = null;
    CognitoCachingCredentialsProvider credentialsProvider = null;
    DynamoDBMapper mapper = null;

    public Context context;

    SharedPreferences prefs;
    ListView lv;

    /**
     * Holds the same rows as the adapter; it is cleared and refilled on each UpdateMatchesList.
     */
    ArrayList<MatchDetails> mDetailsGlobal;

    /**
     * Recreated on every list update; the old instance is removed from the ListView first.
     */
    TextView header;
    /**
     * Text of the first MsgTable row. It becomes the list header only when it is longer than 5
     * characters.
     */
    String vipMsgTableEntry;
    /**
     * Lower bound for the tips range-key query; computed once in onCreate and reused by both retry
     * methods.
     */
    String lastMonthDayMatchNb;

    //VIP_BOUGHT once VIP was bought, fragment_vip_default is displayed otherwise
    private int vip_bought = 0;

    BackgroundTask bgTask = null;
    GetMessageTask msgTask = null;

    TextView footer;
    /**
     * Present only in fragment_vip_default; it stays null when the bought layout is inflated.
     */
    Button msgNbTips = null;

    public VIPFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach has already run before onCreate, so getContext() is non-null here.
        context = getContext();
        mDetailsGlobal = new ArrayList<MatchDetails>();
        header = new TextView(context);

        credentialsProvider = new CognitoCachingCredentialsProvider(
                context,
                "eu-west-1:00000000-0000-0000-0000-000000000000",
                Regions.EU_WEST_1);

        ddbClient = new AmazonDynamoDBClient(credentialsProvider);
        // The client is pinned to the same region as the credentials provider.
        ddbClient.setRegion(Region.getRegion(Regions.EU_WEST_1));
        mapper = new DynamoDBMapper(ddbClient);

        //sets the tips 2nd app if it was bought
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // FIRST_TIME_READ is the default when nothing is stored. Every value other than VIP_BOUGHT
        // takes the not-bought path: default layout, blurred rows and a header-message fetch.
        vip_bought = prefs.getInt(Constants.PrefNames.VIP_BOUGHT_PREF_NAME, Constants.Buy_Vip_States.FIRST_TIME_READ);

        lastMonthDayMatchNb = Utils.getLastMonthDayMatchNb(context);

        // The header message is fetched only for non-buyers.
        if(vip_bought != Constants.Buy_Vip_States.VIP_BOUGHT){
            //put text into header in case available
            msgTask = new GetMessageTask();
            ParamsForAsyncTask inputMsg = new ParamsForAsyncTask(context, Constants.MsgType.VIP);
            msgTask.execute(inputMsg);
        }

        //put matches in list in case available
        bgTask = new BackgroundTask();
        ParamsForAsyncTask input = new ParamsForAsyncTask(getActivity(), lastMonthDayMatchNb);
        bgTask.execute(input);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivityInterface) {
            mainActInterface = (MainActivityInterface) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MainActivityInterface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActInterface = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView;

        // The layout is chosen only here, from vip_bought as it stands when the view is created.
        if(vip_bought != Constants.Buy_Vip_States.VIP_BOUGHT){
            rootView =  inflater.inflate(R.layout.fragment_vip_default, container, false);
        }
        else {
            //VIP bought
            rootView =  inflater.inflate(R.layout.fragment_vip_vip_bought, container, false);
        }

        // Both layouts provide this list id, so lv is bound either way.
        lv = rootView.findViewById(R.id.srListView3);

        //Button displaying VIP tips nb
        if(vip_bought != Constants.Buy_Vip_States.VIP_BOUGHT) {
            msgNbTips = rootView.findViewById(R.id.vipMsgNbTips);
        }

        return rootView;
    }

    //background task that fills in list
    private class BackgroundTask extends AsyncTask<ParamsForAsyncTask, Void, PaginatedQueryList<TipsTable>>
    {

        public BackgroundTask()
        {
        }

        /**
         * Detaches the old adapter so stale rows disappear while reloading. It is skipped when the
         * view has not been created yet.
         */
        protected void onPreExecute()
        {
            if(lv != null) {
                lv.setAdapter(null);
            }
        }

        /**
         * Runs on the UI thread. Any exception raised while building the list is logged instead of
         * propagating.
         */
        protected void onPostExecute(PaginatedQueryList<TipsTable> result)
        {
            try
            {
                UpdateMatchesList(result);
            }catch (Exception e) {
                Utils.logMessage("Exception: " + e.getMessage(), null);
            }
        }

        /**
         * Returns null when offline. Otherwise it makes up to MAX_NB_OF_RETRIES attempts and stops
         * at the first non-null result; if the constant were 3 and every attempt failed, three
         * queries would run and null would be returned.
         */
        protected PaginatedQueryList<TipsTable> doInBackground(ParamsForAsyncTask... param)
        {

            PaginatedQueryList<TipsTable> queryList = null;

            if(!Utils.isNetworkOK(param[0].ctx))
            {
                return queryList;
            }
            else
            {
                for (int ct = 0; ct<Constants.MAX_NB_OF_RETRIES;ct++)
                {
                    queryList = GetMatchDataFromServer(param[0].str);
                    if(queryList != null)
                    {
                        return queryList;
                    }
                }

                return queryList;
            }
        }
    }

    //generic function to get all matches from server
    //gets list from server or null in case it fails
    private PaginatedQueryList<TipsTable> GetMatchDataFromServer(String param)
    {
        PaginatedQueryList<TipsTable> queryList = null;

        TipsTable hashKeys_Partitions = new TipsTable();
        // The partition key is fixed to the VIP tips type, so only VIP rows are queried.
        hashKeys_Partitions.setType(Constants.TipsType.VIP);

        // Numeric GE condition on the sort key. For example, param "10203" matches rows whose
        // MonthDayMatchNb is 10203 or greater.
        Condition rangeKeyCondition = new Condition()
                .withComparisonOperator(ComparisonOperator.GE)
                .withAttributeValueList(new AttributeValue().withN(param));

        DynamoDBQueryExpression<TipsTable> queryExpression =
                new DynamoDBQueryExpression<TipsTable>()
                        .withHashKeyValues(hashKeys_Partitions)
                        .withRangeKeyCondition("MonthDayMatchNb", rangeKeyCondition);

        try {
            // On failure the exception is logged and null is returned, which tells the retry loop
            // in BackgroundTask to try again.
            queryList = mapper.query(TipsTable.class, queryExpression);
        }catch (Exception e) {
            Utils.logMessage("GetMatchDataFromServer exception: " + e.getMessage(), null);
        }

        return queryList;
    }

    //updates list with matches fetched
    private void UpdateMatchesList(PaginatedQueryList<TipsTable> Data)
    {
        int listCt;
        MatchDetails mDetails;

        // Removing the previous header and footer first keeps repeated refreshes from stacking
        // extra views on the list.
        lv.removeHeaderView(header);
        lv.removeFooterView(footer);
        header = new TextView(context);

        mDetailsGlobal.clear();
        ArrayList<MatchDetails> details = new ArrayList<MatchDetails>();

        if(Data != null) {
            for (listCt = 0; listCt < Data.size(); listCt++) {
                String match = Data.get(listCt).getMatch();
                String comp = Data.get(listCt).getCompetition();
                String tip = Data.get(listCt).getTip();
                String odd = Data.get(listCt).getOdd();
                String res = Data.get(listCt).getResult();
                String status = Data.get(listCt).getStatus();
                String monthDayMatchNb = Integer.toString(Data.get(listCt).getMonthDayMatchNb());

                String paddedMonthDayMatchNb = "";
                // Rows start blurred; only the bought state clears the blur and sets a per-row
                // country flag.
                int blurred = Constants.Blurred_Status.BLURRED_AKA_VIP_NOT_BOUGHT;

                if (vip_bought == Constants.Buy_Vip_States.VIP_BOUGHT) {
                    blurred = Constants.Blurred_Status.NOT_BLURRED_AKA_VIP_BOUGHT;

                    //flag icon of the competition's country
                    String country = Data.get(listCt).getCompetition();
                    countryFlag = Utils.getFlagIcon(context, country);
                }

                //pads the match number with a leading zero
                if (monthDayMatchNb.length() == 5) {
                    paddedMonthDayMatchNb = "0" + monthDayMatchNb;
                } else {
                    paddedMonthDayMatchNb = monthDayMatchNb;
                }

                mDetails = new MatchDetails(match, paddedMonthDayMatchNb, comp, tip, odd, res, status, countryFlag, blurred);
                // Inserting at index 0 reverses the query order: rows A, B, C end up as C, B, A.
                details.add(0, mDetails);

                //add to mDetailsGlobal as well
                mDetailsGlobal.add(0, mDetails);
            }

            int tipCount;
            String lastDayString;
            String oddsStringToDisplay;

            if(Data.size() > 0)
            {
                //put text into header
                //if exists
                if (vipMsgTableEntry != null && vipMsgTableEntry.length() > 5) {
                    header.setText(vipMsgTableEntry);
                    header.setTypeface(null, Typeface.BOLD);
                    header.setGravity(Gravity.CENTER);
                    header.setTextColor(Color.WHITE);
                    header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Constants.DPI_Heights.MATCHES_LIST_FTR_HDR_TXT_SZ);
                    header.setBackgroundResource(R.drawable.footer_shape);
                } else {
                    header.setHeight(Utils.dpToPx(Constants.DPI_Heights.MATCHES_LIST_HEADER));
                }
            }
            else
            {
                //Adds footer with no matches message to view
                header.setHeight(Utils.dpToPx(Constants.DPI_Heights.MATCHES_LIST_HEADER_NO_MATCHES));

                footer = new TextView(context);
                footer.setText(getString(R.string.no_matches_yet));
                footer.setTypeface(null, Typeface.BOLD);
                footer.setGravity(Gravity.CENTER);
                footer.setTextColor(Color.WHITE);
                lv.setHeaderDividersEnabled(false);
                footer.setBackgroundResource(R.drawable.footer_shape);
                footer.setHeight(Utils.dpToPx(Constants.DPI_Heights.MATCHES_LIST_FOOTER_HEIGHT));
                footer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Constants.DPI_Heights.MATCHES_LIST_FTR_HDR_TXT_SZ);
                lv.addFooterView(footer);
            }

            StringBuffer odds = new StringBuffer();

            ArrayList<MatchDetails> shockers = new ArrayList<MatchDetails>();
            ArrayList<MatchDetails> lastDayTips = new ArrayList<MatchDetails>();

            // splitTips fills lastDayTips, shockers and odds from details. Only lastDayTips and
            // odds are read afterwards.
            Utils.splitTips(details,lastDayTips,shockers,odds);

            oddsStringToDisplay = odds.toString();

            //tipCount (displayed under Matches list)
            tipCount = lastDayTips.size();

            //last day (displayed under Matches list)
            if(lastDayTips.size() > 0)
            {
                // The date shown is derived from the match number of the first last-day tip; an
                // empty list shows "today" instead.
                lastDayString = Utils.getDate(lastDayTips.get(0).getMonthDayMatchNb());
            }
            else
            {
                lastDayString = "today";
            }

            // The header is added before setAdapter, which ListView requires on older Android
            // versions.
            lv.addHeaderView(header);
            lv.setAdapter(new MainActCustomBaseAdapter(context, details, mainActInterface));

            //only fragment_vip_default holds the tips nb button
            if (msgNbTips != null) {
                // post queues the text change on the button's UI thread message queue.
                msgNbTips.post(new Runnable() {
                    @Override
                    public void run() {
                        // Format arguments, in order: the last day, the number of last-day tips
                        // and the odds string from splitTips.
                        msgNbTips.setText(getString(R.string.vip_msg_nb_tips, lastDayString, tipCount, oddsStringToDisplay));
                    }
                });
            }

        }
        else {
            //Adds footer with no Internet connection message to view
            header.setHeight(Utils.dpToPx(Constants.DPI_Heights.MATCHES_LIST_HEADER_NO_MATCHES));
            lv.addHeaderView(header);

            footer = new TextView(context);
            footer.setText(getString(R.string.no_internet_conn));
            footer.setTypeface(null, Typeface.BOLD);
            footer.setGravity(Gravity.CENTER);
            footer.setBackgroundResource(R.drawable.footer_shape);
            footer.setHeight(Utils.dpToPx(Constants.DPI_Heights.MATCHES_LIST_FOOTER_HEIGHT));
            footer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Constants.DPI_Heights.MATCHES_LIST_FTR_HDR_TXT_SZ);
            lv.addFooterView(footer);

            lv.setAdapter(new MainActCustomBaseAdapter(context, details, mainActInterface));
        }
    }

    /**
     * Asks the host to open the subscribe screen. Any exception, including the
     * NullPointerException when mainActInterface is null after onDetach, is ignored.
     */
    public void subscribeToVip() {
        try {
            mainActInterface.goToSubscribeVipFragment();
        } catch (Exception e) {
        }
    }

    private class GetMessageTask extends AsyncTask<ParamsForAsyncTask, Void, PaginatedQueryList<MsgTable>>
    {
        public GetMessageTask()
        {

        }

        protected void onPostExecute(PaginatedQueryList<MsgTable> result)
        {
            // Only stores the message; it shows up the next time UpdateMatchesList builds the
            // header.
            UpdateHeaderDetails(result);
        }

        /**
         * Queries only when the active network is connected or connecting. Any exception,
         * including a missing ConnectivityManager, yields null.
         */
        protected PaginatedQueryList<MsgTable> doInBackground(ParamsForAsyncTask... param)
        {
            PaginatedQueryList<MsgTable> queryList = null;

            try {
                ConnectivityManager cm = (ConnectivityManager)param[0].ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    queryList = GetFreeMessageFromServer(param[0].str);
                }
            }catch (Exception e) {
            }
            return queryList;
        }
    }

    /**
     * A null result leaves the previous entry untouched, an empty result clears it, and otherwise
     * the first row's message is kept.
     */
    private void UpdateHeaderDetails(PaginatedQueryList<MsgTable> Data)
    {
        if (Data != null) {
            try {
                if (Data.size() > 0) {
                    vipMsgTableEntry = Data.get(0).getMsg();
                } else {
                    vipMsgTableEntry = null;
                }
            } catch (Exception e) {
            }
        }
    }

    private PaginatedQueryList<MsgTable> GetFreeMessageFromServer(String param)
    {
        PaginatedQueryList<MsgTable> queryList = null;

        MsgTable hashKeys_Partitions = new MsgTable();

        // Partition key only, with no range condition, so every row of the given message type is
        // returned.
        hashKeys_Partitions.setType(param);

        DynamoDBQueryExpression<MsgTable> queryExpression =  new DynamoDBQueryExpression<MsgTable>()
                .withHashKeyValues(hashKeys_Partitions);

        try {
            queryList = mapper.query(MsgTable.class, queryExpression);
        }catch (Exception e) {
            Utils.logMessage("GetFreeMessageFromServer exception: " + e.getMessage(), null);
        }

        return queryList;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reruns the same fetches as onCreate with the stored lastMonthDayMatchNb, which is not
     * recomputed here.
     */
    public void retryGettingTipsFromServer()
    {
        if(vip_bought != Constants.Buy_Vip_States.VIP_BOUGHT){
            //put text into header
            //if exists
            msgTask = new GetMessageTask();
            ParamsForAsyncTask inputMsg = new ParamsForAsyncTask(context, Constants.MsgType.VIP);
            msgTask.execute(inputMsg);
        }

        //put matches in list
        bgTask = new BackgroundTask();
        ParamsForAsyncTask input = new ParamsForAsyncTask(getActivity(), lastMonthDayMatchNb);
        bgTask.execute(input);
    }

    /**
     * Sets the bought state in memory only and clears the header message, so rebuilt rows are
     * unblurred and carry flags. The layout chosen in onCreateView stays until the view is
     * recreated.
     */
    public void retryGettingTipsFromServerAfterVipPayment()
    {
        //after VIP payment was successful
        vip_bought = Constants.Buy_Vip_States.VIP_BOUGHT;
        vipMsgTableEntry = null;

        //put matches in list
        bgTask = new BackgroundTask();
        ParamsForAsyncTask input = new ParamsForAsyncTask(getActivity(), lastMonthDayMatchNb);
        bgTask.execute(input);
    }
}
