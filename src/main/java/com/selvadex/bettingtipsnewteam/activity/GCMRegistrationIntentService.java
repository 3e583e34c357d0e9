/*
 * Background service that registers the device with Amazon SNS. It reads the stored FCM token and
 * builds an SNS client in eu-west-1 from a Cognito identity pool credentials provider. It then
 * hands the client and the token to SNS_Helpers.registerWithSNS.
 */
package com.selvadex.bettingtipsnewteam.activity;

import android.app.IntentService;
import android.content.Intent;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;

public class GCMRegistrationIntentService extends IntentService {

    CognitoCachingCredentialsProvider credentialsProvider = null;

    public GCMRegistrationIntentService() {
        // IntentService uses this string only to name its worker thread. onHandleIntent runs on
        // that thread, one intent at a time.
        super("");
    }
    protected void onHandleIntent(Intent intent) {
        registerGCM();
    }
    private void registerGCM() {
        try {
            String token = SNS_Helpers.retrieveEndpointArnOrToken(this, Constants.TYPE_GCMTOKEN_TO_SAVE_PREF);
            Utils.logMessage("Token: " + token, null);
            credentialsProvider = new CognitoCachingCredentialsProvider(
                    this,
                    Constants.IDENTITY_POOL_ID,
                    Regions.EU_WEST_1 // Region
            );
            AmazonSNSClient client = new AmazonSNSClient(credentialsProvider);
            client.setRegion(Region.getRegion(Regions.EU_WEST_1));
            SNS_Helpers.registerWithSNS(client,token,this);

        } catch (Exception e) {
            // Failures are only logged. Nothing here retries or reports the error back to the
            // caller.
            Utils.logMessage("Registration error: " + e.toString(),null);
        }
    }
}
