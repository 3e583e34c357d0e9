package com.selvadex.bettingtipsnewteam.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesResult;
import com.amazonaws.services.sns.model.InvalidParameterException;
import com.amazonaws.services.sns.model.NotFoundException;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.SubscribeRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SNS_Helpers {
	
	/**
	 * Makes sure the stored platform endpoint exists, is enabled and carries the current token,
	 * then subscribes it to a topic. Returns whether a subscription succeeded.
	 */
	@SuppressWarnings("deprecation")
	public static boolean registerWithSNS(AmazonSNSClient sns, String registrationId, Context context) {
	    String endpointArn = retrieveEndpointArnOrToken(context, Constants.TYPE_ENDPOINT_TO_SAVE_PREF);
	    boolean updateNeeded = false;
	    // A null ARN means nothing was ever stored under TYPE_ENDPOINT_TO_SAVE_PREF.
	    boolean createNeeded = (null == endpointArn);
	    if (createNeeded) {
	        // No platform endpoint ARN is stored; need to call createEndpoint.
	        endpointArn = createEndpoint(sns, registrationId, context);
	        // Reset so the block below recreates the endpoint only if the lookup reports it
	        // missing.
	        createNeeded = false;
	    }

	    boolean topicSubscribed = true;
	    try {
	        // Look up the platform endpoint and make sure the data in it is current, even if
	        // it was created elsewhere
	        GetEndpointAttributesRequest geaReq = new GetEndpointAttributesRequest().withEndpointArn(endpointArn);
	        GetEndpointAttributesResult geaRes = sns.getEndpointAttributes(geaReq);

	        // The endpoint may hold an older token or have been disabled, so both attributes are
	        // compared.
	        updateNeeded = !geaRes.getAttributes().get("Token").equals(registrationId) || !geaRes.getAttributes().get("Enabled").equalsIgnoreCase("true");
	    } catch (NotFoundException nfe) {
	        // We had a stored ARN, but the platform endpoint associated with it
	        // disappeared. Recreate it.
	        createNeeded = true;
	    }

	    // After a recreate, updateNeeded stays false because the new endpoint already carries the
	    // current token.
	    if (createNeeded) {
	        endpointArn = createEndpoint(sns, registrationId, context);
	    }

	    if (updateNeeded) {
	        // The platform endpoint is out of sync with the current data;
	        // update the token and enable it.
	        final Map<String, String> attribs = new HashMap<String, String>();
	        attribs.put("Token", registrationId);
	        attribs.put("Enabled", "true");
	        
	        sns.setEndpointAttributes(new SetEndpointAttributesRequest().withEndpointArn(endpointArn).withAttributes(attribs));
	    }
	    
	    // the first topic that accepts the subscription ends the loop
	    for(int i=0; i<Constants.MAX_NB_OF_TOPICS; i++) {

		    try {
		        // Tries topic suffix 0, then 1. A failure on 0 moves on to 1.
		        SubscribeRequest subRequest = new SubscribeRequest(Constants.TOPIC_ARN + i, "application", endpointArn);
		        sns.subscribe(subRequest);
		        topicSubscribed = true;
	
		    }catch(Exception e){
		    	topicSubscribed = false;
		    	continue;
		    }
		    
		    break;
	    	
	    }
	    
	    // False only when every subscribe attempt threw.
	    return topicSubscribed;
	}

	/**
	 * Creates the endpoint and persists its ARN. If SNS reports one already exists for this token,
	 * that ARN is reused.
	 */
	private static String createEndpoint(AmazonSNSClient sns, String registrationId, Context context) {
	    String endpointArn = null;
	    try {
	        // Create Platform Endpoint
	        CreatePlatformEndpointRequest cpeReq = new CreatePlatformEndpointRequest().withPlatformApplicationArn(Constants.PLATFORM_APP_ARN).withToken(registrationId);
	        CreatePlatformEndpointResult cpeRes = sns.createPlatformEndpoint(cpeReq);
	        endpointArn = cpeRes.getEndpointArn();
	    } catch (InvalidParameterException ipe) {
	        String message = ipe.getErrorMessage();
	        // Pulls the existing ARN out of the error text, up to the first space.
	        Pattern p = Pattern.compile(".*Endpoint (arn:aws:sns[^ ]+) already exists with the same Token.*");
	        Matcher m = p.matcher(message);
	        if (m.matches()) {
	            // The platform endpoint already exists for this token;
	            // use the ARN embedded in the error message.
	            endpointArn = m.group(1);
	        } else {
	            // Any other parameter error reaches the caller, and nothing is stored.
	            throw ipe;
	        }
	    }
	    storeEndpointArnOrToken(context, Constants.TYPE_ENDPOINT_TO_SAVE_PREF, endpointArn);
	    return endpointArn;
	}

	/**
	 * Writes only when the stored value differs. commit() is synchronous.
	 */
	public static void storeEndpointArnOrToken(Context context,String prefName, String endpointArnOrToken) {
		
		SharedPreferences settings = context.getSharedPreferences(Constants.PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		String storedEndpointArnOrToken = settings.getString(prefName, null);
		
		if ((storedEndpointArnOrToken == null) || (!storedEndpointArnOrToken.equals(endpointArnOrToken))) {
			SharedPreferences.Editor editor = settings.edit();
		    editor.putString(prefName, endpointArnOrToken);
		    editor.commit();
		}
	}
	
	public static String retrieveEndpointArnOrToken(Context context, String prefName) {
		
		SharedPreferences settings = context.getSharedPreferences(Constants.PREFS_FILE_NAME, Context.MODE_PRIVATE);
		// Null when the key was never stored.
		return settings.getString(prefName, null);
		
	}

}
