/*
 * Checks that GCMRegistrationIntentService turns the token saved in preferences into an enabled
 * SNS endpoint and saves its ARN, reading the result back from SNS through AwsStandIn. One test
 * starts with no endpoint. The other starts with a disabled endpoint already holding the token,
 * which must be reused and re-enabled rather than duplicated.
 */
package com.selvadex.bettingtipsnewteam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;
import com.selvadex.bettingtipsnewteam.AwsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class GCMRegistrationIntentServiceTest {

    /**
     * Random per test instance, so an endpoint left by another test never already holds this
     * token.
     */
    final String token = UUID.randomUUID().toString();

    GCMRegistrationIntentService registerStoredToken() {
        GCMRegistrationIntentService service = Robolectric.buildIntentService(GCMRegistrationIntentService.class).create().get();
        // The service reads the token from preferences, so it is stored before onHandleIntent
        // runs.
        SNS_Helpers.storeEndpointArnOrToken(service, Constants.TYPE_GCMTOKEN_TO_SAVE_PREF, token);
        service.onHandleIntent(new Intent());
        return service;
    }

    static Map<String, String> attributes(String arn) {
        return AwsStandIn.SNS.getEndpointAttributes(new GetEndpointAttributesRequest().withEndpointArn(arn)).getAttributes();
    }

    @Test
    public void registersTheStoredTokenAsAnEnabledEndpoint() {
        GCMRegistrationIntentService service = registerStoredToken();

        String arn = SNS_Helpers.retrieveEndpointArnOrToken(service, Constants.TYPE_ENDPOINT_TO_SAVE_PREF);
        assertEquals(token, attributes(arn).get("Token"));
        assertEquals("true", attributes(arn).get("Enabled"));
        // Registering the same token again still reports success.
        assertTrue(SNS_Helpers.registerWithSNS(AwsStandIn.SNS, token, service));
    }

    @Test
    public void reusesTheEndpointThatAlreadyHoldsTheTokenAndEnablesIt() {
        // Creates the endpoint ahead of the service and disables it, the state the service must
        // repair.
        String arn = AwsStandIn.SNS.createPlatformEndpoint(new CreatePlatformEndpointRequest()
                .withPlatformApplicationArn(Constants.PLATFORM_APP_ARN).withToken(token)).getEndpointArn();
        AwsStandIn.SNS.setEndpointAttributes(new SetEndpointAttributesRequest().withEndpointArn(arn)
                .withAttributes(Collections.singletonMap("Enabled", "false")));

        GCMRegistrationIntentService service = registerStoredToken();

        // The saved ARN is the one created above, so no second endpoint was made for the token.
        assertEquals(arn, SNS_Helpers.retrieveEndpointArnOrToken(service, Constants.TYPE_ENDPOINT_TO_SAVE_PREF));
        assertEquals("true", attributes(arn).get("Enabled"));
    }
}
