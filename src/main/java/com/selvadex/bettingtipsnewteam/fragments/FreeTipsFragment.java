/*
 * Shows free betting tips from a DynamoDB table in a list, with an optional message as the list
 * header. onCreate starts two AsyncTasks. GetMessageTask runs only for users without VIP and fills
 * freeMsgTableEntry and its link. BackgroundTask queries tips whose MonthDayMatchNb is at or above
 * a stored threshold, retries up to a constant count, and passes the result to UpdateMatchesList.
 * The header text is read only when the tips task finishes, so it appears only if the message task
 * finished first. A null tips result opens the connection dialog and an empty one opens the
 * no-tips dialog; retrying there restarts both tasks, while cancelling the loading dialog opens a
 * quit-or-continue dialog.
 */
package com.selvadex.bettingtipsnewteam.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.satyajit.thespotsdialog.SpotsDialog;
import com.selvadex.bettingtipsnewteam.R;
import com.selvadex.bettingtipsnewteam.activity.Constants;
import com.selvadex.bettingtipsnewteam.activity.GCMRegistrationIntentService;
import com.selvadex.bettingtipsnewteam.activity.MainActCustomBaseAdapter;
import com.selvadex.bettingtipsnewteam.activity.MainActivityInterface;
import com.selvadex.bettingtipsnewteam.activity.MatchDetails;
import com.selvadex.bettingtipsnewteam.activity.MsgTable;
import com.selvadex.bettingtipsnewteam.activity.ParamsForAsyncTask;
import com.selvadex.bettingtipsnewteam.activity.TipsTable;
import com.selvadex.bettingtipsnewteam.activity.Utils;

import java.util.ArrayList;

public class FreeTipsFragment extends Fragment {

    /**
     * Host activity callback, set in onAttach and cleared in onDetach; the retry button calls it.
     */
    private MainActivityInterface mainActInterface;
    SharedPreferences prefs;
    public Context context;
    /**
     * Lower bound for the range-key query, read once in onCreate and reused by every retry.
     */
    String lastMonthDayMatchNb;
    ListView lv;
    /**
     * Holds the same MatchDetails as the adapter list, in the same reversed order, and is rebuilt
     * on each update.
     */
    ArrayList<MatchDetails> mDetailsGlobal;
    AmazonDynamoDBClient ddbClient = null;
    CognitoCachingCredentialsProvider credentialsProvider = null;
    DynamoDBMapper mapper = null;
    BackgroundTask bgTask = null;
    GetMessageTask msgTask = null;
    AlertDialog alertDialogWhileFetching = null;
    private AlertDialog backGroundTaskDialog;
    TextView header = null;
    /**
     * Both fields are written by UpdateHeaderDetails and read by the header click and
     * UpdateMatchesList; both become null when the message query returns no rows.
     */
    volatile String freeMsgTableEntry = null;
    volatile StringBuffer freeMsgTableEntryLink = null;
    /**
     * Purchase state read from preferences; when it equals VIP_BOUGHT the free message is never
     * requested.
     */
    int vip_bought = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        mDetailsGlobal = new ArrayList<>();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // When the preference is absent the state defaults to FIRST_TIME_READ, which counts as not
        // bought.
        vip_bought = prefs.getInt(Constants.PrefNames.VIP_BOUGHT_PREF_NAME, Constants.Buy_Vip_States.FIRST_TIME_READ);
        // Non-null defaults let the click handler and header logic run before any message arrives;
        // the blank header gives the first removeHeaderView a view to remove.
        freeMsgTableEntry = "";
        freeMsgTableEntryLink = new StringBuffer();
        header = new TextView(context);

        // Credentials from the Cognito identity pool feed a DynamoDB client pinned to the same
        // region, and one mapper built from it serves both queries.
        credentialsProvider = new CognitoCachingCredentialsProvider(
                context,
                "eu-west-1:00000000-0000-0000-0000-000000000000",
                Regions.EU_WEST_1);

        ddbClient = new AmazonDynamoDBClient(credentialsProvider);
        ddbClient.setRegion(Region.getRegion(Regions.EU_WEST_1));
        mapper = new DynamoDBMapper(ddbClient);

        lastMonthDayMatchNb = Utils.getLastMonthDayMatchNb(context);

        // When vip_bought is VIP_BOUGHT no message is fetched, and the header keeps its empty defaults.
        if (vip_bought != Constants.Buy_Vip_States.VIP_BOUGHT) {
            msgTask = new GetMessageTask();
            ParamsForAsyncTask msgParams = new ParamsForAsyncTask(getActivity(), Constants.MsgType.FREE_LINK);
            msgTask.execute(msgParams);
        }
        // The loading dialog is built in this constructor, so it exists before onPause or
        // onDestroy dismisses it.
        bgTask = new BackgroundTask(getActivity());
        ParamsForAsyncTask params = new ParamsForAsyncTask(getActivity(), lastMonthDayMatchNb);
        bgTask.execute(params);


        // The push registration service starts only when Play Services is available; otherwise
        // checkPlayServices has already shown a resolution dialog or a toast.
        if (checkPlayServices()) {
            Intent intent = new Intent(context, GCMRegistrationIntentService.class);
            getActivity().startService(intent);
        }
    }

    @Override
    public void onAttach(Context con) {
        super.onAttach(con);

        // The host must implement MainActivityInterface, or attaching fails at once instead of
        // failing later on retry.
        if (con instanceof MainActivityInterface) {
            mainActInterface = (MainActivityInterface) con;
        } else {
            throw new RuntimeException(con.toString()
                    + " must implement MainActivityInterface");
        }
    }

    public void onDetach() {
        super.onDetach();
        mainActInterface = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_free_tips, container, false);
        lv = v.findViewById(R.id.srListView);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header added in UpdateMatchesList, so tapping the message
                // opens its parsed link when one exists, and otherwise opens this app's store
                // page; any exception from opening is caught and ignored.
                if (i == 0) {
                    try {
                        if (freeMsgTableEntry != null) {
                            if (freeMsgTableEntryLink != null) {
                                if (freeMsgTableEntryLink.length() > 0) {
                                    Utils.openLink(context, freeMsgTableEntryLink.toString());
                                } else
                                    Utils.openPlayStore(context, context.getPackageName());
                            } else
                                Utils.openPlayStore(context, context.getPackageName());
                        } else
                            Utils.openPlayStore(context, context.getPackageName());

                    } catch (Exception e) {
                    }
                }
            }
        });
        return v;
    }

    /**
     * Makes the same link-or-store choice as the header click, for callers outside this class.
     */
    public void openPlaystore() {
        try {
            if (freeMsgTableEntry != null) {
                if (freeMsgTableEntryLink != null) {
                    if (freeMsgTableEntryLink.length() > 0) {
                        Utils.openLink(context, freeMsgTableEntryLink.toString());
                    } else {
                        Utils.openPlayStore(context, context.getPackageName());
                    }

                } else {
                    Utils.openPlayStore(context, context.getPackageName());
                }
            } else {

                Utils.openPlayStore(context, context.getPackageName());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Queries rows whose hash key is type FREE and whose MonthDayMatchNb is at or above the given
     * number. Any exception yields null, which doInBackground treats as a failed attempt and
     * retries.
     */
    private PaginatedQueryList<TipsTable> GetMatchDataFromServer(String MonthDayMatchNb) {
        PaginatedQueryList<TipsTable> queryList = null;

        TipsTable tt = new TipsTable();
        tt.setType(Constants.TipsType.FREE);

        // The bound is sent as a numeric attribute, so MonthDayMatchNb must be a string of digits.
        Condition rangeKeyCondition = new Condition().withComparisonOperator(ComparisonOperator.GE)
                .withAttributeValueList(new AttributeValue().withN(MonthDayMatchNb));

        DynamoDBQueryExpression<TipsTable> queryExpression = new DynamoDBQueryExpression<TipsTable>()
                .withHashKeyValues(tt)
                .withRangeKeyCondition("MonthDayMatchNb", rangeKeyCondition);

        try {
            // The mapper returns a lazily paginated list, so later size and get calls in
            // UpdateMatchesList may load more pages.
            queryList = mapper.query(TipsTable.class, queryExpression);
        } catch (Exception ex) {
            Utils.logMessage("GetMatchDataFromServer exception: " + ex.getMessage(), null);
            queryList = null;  // returning null to build the again button
        }
        return queryList;
    }

    /**
     * Rebuilds the list from a query result. Null means every attempt failed or there was no
     * network, and opens the connection dialog. An empty list still sets an adapter but also opens
     * the no-tips dialog.
     */
    private void UpdateMatchesList(PaginatedQueryList<TipsTable> qlist) {
        // The old header is removed and replaced on each call, so retries never stack headers.
        lv.removeHeaderView(header);
        header = new TextView(context);
        mDetailsGlobal.clear();
        if (qlist != null) {
            ArrayList<MatchDetails> details = new ArrayList<>();
            for (int i = 0; i < qlist.size(); i++) {
                String match = qlist.get(i).getMatch();
                String competition = qlist.get(i).getCompetition();
                String tip = qlist.get(i).getTip();
                String odd = qlist.get(i).getOdd();
                String result = qlist.get(i).getResult();
                String status = qlist.get(i).getStatus();
                // The int form drops a leading zero, so five digits are padded back to six: 51203
                // becomes "051203".
                String time = Integer.toString(qlist.get(i).getMonthDayMatchNb());
                if (time.length() == 5) {
                    time = "0".concat(time);
                }
                int flagIcon = Utils.getFlagIcon(context, qlist.get(i).getCompetition());
                MatchDetails mDetails = new MatchDetails(match, time, competition, tip, odd, result, status, flagIcon, Constants.Blurred_Status.NOT_BLURRED_AKA_VIP_BOUGHT);
                // Inserting at 0 reverses the query order; DynamoDB returns ascending range keys,
                // so the list shows the highest MonthDayMatchNb first.
                details.add(0, mDetails);
                mDetailsGlobal.add(0, mDetails);
            }

            // set the free message as the listview header
            if (qlist.size() > 0) {
                // Message text of five characters or fewer is not shown; the header then becomes a
                // blank spacer of fixed height. This includes the "" default when the message task
                // has not finished yet.
                if (freeMsgTableEntry != null && freeMsgTableEntry.length() > 5) {
                    header.setText(freeMsgTableEntry);
                    header.setTypeface(null, Typeface.BOLD);
                    header.setGravity(Gravity.CENTER);
                    header.setTextColor(Color.WHITE);
                    header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Constants.DPI_Heights.MATCHES_LIST_FTR_HDR_TXT_SZ);
                    header.setBackgroundResource(R.drawable.msg_shape);
                } else {
                    header.setHeight(Utils.dpToPx(Constants.DPI_Heights.MATCHES_LIST_HEADER));
                }
            } else showInternetConnErrorOrNoMatchesDialog(false);

            lv.addHeaderView(header);

            // The cast holds because onAttach has already required the host to implement
            // MainActivityInterface.
            lv.setAdapter(new MainActCustomBaseAdapter(context, details, (MainActivityInterface) getActivity()));

        } else {
            showInternetConnErrorOrNoMatchesDialog(true);
        }
    }

    /**
     * A null result, from no network or a query error, leaves the previous values unchanged. Zero
     * rows null both fields, so taps go to the store page and the header becomes a spacer. Only
     * the first row is used.
     */
    private void UpdateHeaderDetails(PaginatedQueryList<MsgTable> qlist) {
        // extract the details from the msg table
        if (qlist != null) {
            try {
                if (qlist.size() > 0) {
                    // A fresh link buffer is passed in, so one message gives one link, and the
                    // returned string replaces the message text.
                    freeMsgTableEntryLink = new StringBuffer();
                    freeMsgTableEntry = Utils.parseMsgTable(qlist.get(0).getMsg(), freeMsgTableEntryLink);
                } else {
                    freeMsgTableEntry = null;
                    freeMsgTableEntryLink = null;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches tips off the main thread while a non-dismissable-by-touch loading dialog is shown,
     * then fills the list on the main thread.
     */
    private class BackgroundTask extends AsyncTask<ParamsForAsyncTask, Void, PaginatedQueryList<TipsTable>> {

        public BackgroundTask(Activity activity) {
            backGroundTaskDialog =
                    new SpotsDialog.Builder()
                            .setContext(activity)
                            .build();
        }

        @Override
        protected void onPreExecute() {
            // Clearing the adapter hides the stale list while a retry runs.
            if (lv != null) {
                lv.setAdapter(null);
            }

            backGroundTaskDialog.setCanceledOnTouchOutside(false);
            backGroundTaskDialog.setMessage(getString(R.string.fetching_data));

            // The back key still cancels the loading dialog, and cancelling it asks the user to
            // quit or keep waiting.
            backGroundTaskDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    showExitLayout();
                }
            });
            backGroundTaskDialog.show();

        }

        @Override
        protected PaginatedQueryList<TipsTable> doInBackground(ParamsForAsyncTask... params) {
            PaginatedQueryList<TipsTable> LocalList = null;
            // With no network the task returns null at once without retrying, which leads to the
            // connection dialog.
            boolean connected = Utils.isNetworkOK(params[0].ctx);
            if (connected) {
                // Each attempt reruns the whole query, and the first non-null list ends the loop.
                for (int i = 0; i < Constants.MAX_NB_OF_RETRIES; i++) {   // trying 3 times before giving up!
                    LocalList = GetMatchDataFromServer(params[0].str);
                    if (LocalList != null) {
                        return LocalList;
                    }
                }
            }
            return LocalList;
        }

        @Override
        protected void onPostExecute(PaginatedQueryList<TipsTable> result) {

            // If the fetch ends while the quit dialog is open, that dialog is closed so the list
            // is visible.
            if (alertDialogWhileFetching != null)
                alertDialogWhileFetching.dismiss();
            // Exceptions from building the list are logged so that the loading dialog is still
            // dismissed below.
            try {
                UpdateMatchesList(result);
            } catch (Exception e) {
                Utils.logMessage("Exception: " + e.getMessage(), null);
            }

            if (backGroundTaskDialog.isShowing())
                backGroundTaskDialog.dismiss();
        }

    }

    /**
     * Queries by hash key only, so every row of the given message type is returned;
     * UpdateHeaderDetails reads only the first.
     */
    private PaginatedQueryList<MsgTable> GetFreeMessageFromServer(String type) {
        PaginatedQueryList<MsgTable> result = null;

        MsgTable msgKey = new MsgTable();
        msgKey.setType(type);

        DynamoDBQueryExpression<MsgTable> queryExpression = new DynamoDBQueryExpression<MsgTable>()
                .withHashKeyValues(msgKey);

        try {
            result = mapper.query(MsgTable.class, queryExpression);
        } catch (Exception ex) {
            Utils.logMessage("GetFreeMessageFromServer exception: " + ex.getMessage(), null);
            result = null;
        }
        return result;
    }

    private class GetMessageTask extends AsyncTask<ParamsForAsyncTask, Void, PaginatedQueryList<MsgTable>> {

        @Override
        protected PaginatedQueryList<MsgTable> doInBackground(ParamsForAsyncTask... params) {
            PaginatedQueryList<MsgTable> LocalMsgList = null;
            try {
                // Any exception here, including from the connectivity check, is ignored and yields
                // null, which UpdateHeaderDetails treats as no change.
                ConnectivityManager cm =
                        (ConnectivityManager) params[0].ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean connected = activeNetwork != null &&
                        activeNetwork.isConnectedOrConnecting();
                if (connected) {
                    LocalMsgList = GetFreeMessageFromServer(params[0].str);
                }
            } catch (Exception e) {
            }

            return LocalMsgList;
        }

        @Override
        protected void onPostExecute(PaginatedQueryList<MsgTable> result) {
            UpdateHeaderDetails(result);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the dialog is dismissed; the task keeps running, and onPostExecute still fills the
        // list.
        backGroundTaskDialog.dismiss();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backGroundTaskDialog != null) {
            backGroundTaskDialog.dismiss();
        }
        if (alertDialogWhileFetching != null) {
            alertDialogWhileFetching.dismiss();
        }
    }

    /**
     * Returns true only on SUCCESS. A user-resolvable error shows the Play Services dialog, and
     * any other error shows a toast.
     */
    private boolean checkPlayServices() {    // play services mandatory check
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int resultCode = googleAPI.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(resultCode)) {
                googleAPI.getErrorDialog(getActivity(), resultCode,
                        Constants.PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Utils.makeAToast(context, "This device does not support Google Play Services!");
            }
            return false;
        }
        return true;
    }

    /**
     * The flag chooses only the title; both cases share the same message and buttons. The dialog
     * cannot be cancelled, so the user must pick one of the three buttons.
     */
    private void showInternetConnErrorOrNoMatchesDialog(boolean trueInternetOrFalseNoMatches) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(trueInternetOrFalseNoMatches ? getString(R.string.no_internet_conn) : getString(R.string.no_tip_on_server))
                .setMessage(getString(R.string.check_internet_settings))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.try_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Retry restarts the fetches, the message only for non-VIP users as in
                        // onCreate, and notifies the host activity.
                        if (vip_bought != Constants.Buy_Vip_States.VIP_BOUGHT) {
                            msgTask = new GetMessageTask();
                            ParamsForAsyncTask msgParams = new ParamsForAsyncTask(context, Constants.MsgType.FREE_LINK);
                            msgTask.execute(msgParams);
                        }

                        // A new task object is needed because an AsyncTask instance can be
                        // executed only once.
                        bgTask = new BackgroundTask(getActivity());
                        ParamsForAsyncTask params = new ParamsForAsyncTask(context, lastMonthDayMatchNb);
                        bgTask.execute(params);
                        mainActInterface.onRetryGettingTipsFromServer();
                    }
                })
                .setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Close finishes the host activity instead of leaving an empty list.
                        getActivity().finish();
                    }
                })
                .setNeutralButton(getString(R.string.update_app), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Utils.openPlayStore(context, context.getPackageName());
                    }
                })
                .show();
    }


    /**
     * Asks whether to stop waiting for the fetch. Continue brings the loading dialog back if the
     * task is still running; quit cancels the task and leaves the app.
     */
    private void showExitLayout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.quit_alertDialog_title))
                .setMessage(getString(R.string.quit_alertDialog_message_fetching))
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event) {   // to make it stay when back pressed
                        // Returning true for both the key-down and key-up events of back consumes
                        // them, so this dialog stays open.
                        if (i == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                })
                .setPositiveButton(getString(R.string.quit_alertDialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (bgTask.getStatus() != AsyncTask.Status.FINISHED) {
// dialog should show only if the backgroundtask is still running to display the data from server
                            backGroundTaskDialog.show();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.quit_alertDialog_quit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // cancel(true) interrupts the worker, and a cancelled AsyncTask skips
                        // onPostExecute. The intent then brings up the home screen before the
                        // activity finishes.
                        bgTask.cancel(true);
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
        // Kept so onPostExecute can dismiss this dialog when the fetch completes, and onDestroy
        // if the activity goes first.
        alertDialogWhileFetching = builder.show();
        // Touch-outside cancelling is turned off after show. With the back key consumed, only the
        // two buttons can close this dialog.
        alertDialogWhileFetching.setCanceledOnTouchOutside(false);

    }
}
