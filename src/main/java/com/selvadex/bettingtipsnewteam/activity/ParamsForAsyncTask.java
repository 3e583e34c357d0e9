/*
 * Bundles a Context and a string into one object so both can be passed as a single argument.
 */
package com.selvadex.bettingtipsnewteam.activity;

import android.content.Context;

public class ParamsForAsyncTask {

	public Context ctx;
	public String str;
	
public ParamsForAsyncTask (Context context, String text) {
		
		this.ctx = context;
		this.str = text;
		
	}
}
