package com.selvadex.bettingtipsnewteam;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.selvadex.bettingtipsnewteam.activity.MainActivity;
import com.selvadex.bettingtipsnewteam.activity.MsgTable;
import com.selvadex.bettingtipsnewteam.activity.TipsTable;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test data in the AWS stand-in (stubs/aws), and a wait for the app's AsyncTasks. */
public class AwsStandIn {

    public static final DynamoDBMapper MAPPER = new DynamoDBMapper(client(new AmazonDynamoDBClient(new BasicAWSCredentials("test", "test"))));
    public static final AmazonSNSClient SNS = client(new AmazonSNSClient(new BasicAWSCredentials("test", "test")));

    private static <T extends com.amazonaws.AmazonWebServiceClient> T client(T client) {
        client.setRegion(Region.getRegion(Regions.EU_WEST_1));
        return client;
    }

    public static void clear() {
        MAPPER.batchDelete(MAPPER.scan(TipsTable.class, new DynamoDBScanExpression()));
        MAPPER.batchDelete(MAPPER.scan(MsgTable.class, new DynamoDBScanExpression()));
    }

    /** The MonthDayMatchNb of match nb, daysBack days before today. */
    public static int code(int daysBack, int nb) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysBack);
        return Integer.parseInt(new SimpleDateFormat("MMdd").format(c.getTime())) * 100 + nb;
    }

    public static void tip(String type, int code, String match, String competition, String tip, String odd, String result, String status) {
        TipsTable t = new TipsTable();
        t.setType(type);
        t.setMonthDayMatchNb(code);
        t.setMatch(match);
        t.setCompetition(competition);
        t.setTip(tip);
        t.setOdd(odd);
        t.setResult(result);
        t.setStatus(status);
        MAPPER.save(t);
    }

    public static void msg(String type, String text) {
        MsgTable m = new MsgTable();
        m.setType(type);
        m.setMsg(text);
        MAPPER.save(m);
    }

    /** Starts the app and lets its first fetches finish. */
    public static MainActivity startApp() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        finishAsyncTasks();
        return activity;
    }

    /**
     * Runs what the main thread has queued (a dialog's button click among it), waits until every
     * AsyncTask queued by then has run, then runs their results on the main thread.
     */
    public static void finishAsyncTasks() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(120, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
