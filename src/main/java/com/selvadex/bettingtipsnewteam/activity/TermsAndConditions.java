/*
 * Shows a static screen by inflating its layout; onCreate does nothing else.
 */
package com.selvadex.bettingtipsnewteam.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvadex.bettingtipsnewteam.R;

public class TermsAndConditions extends AppCompatActivity {
	
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.terms_and_conditions);
		
	}
}
