/*
 * Static helpers for the app's screens: building and formatting tip day codes, splitting tips into
 * the latest day and older ones, and launching browser, store, share and email intents. They also
 * show dialogs and toasts, map names to drawable icons, check connectivity, convert dp and px, and
 * turn server tip codes into readable text. Day codes are month and day digits followed by a
 * two-digit match number; getLastMonthDayMatchNb builds them, splitTips compares them and getDate
 * formats them. Several launch helpers swallow their exceptions, so a failure shows up only as
 * nothing opening.
 */
package com.selvadex.bettingtipsnewteam.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvadex.bettingtipsnewteam.R;

import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {
	
	/**
	 * The result is MMdd of the date TOTAL_NB_OF_HISTORY_DAYS before today, plus '01'. For
	 * example, with 4 history days on 15 March the shifted date is 11 March and the result is
	 * '031101'.
	 */
	public static String getLastMonthDayMatchNb (Context context) {		// first match number of the day four days back
		
		// Both formats write ASCII digits (Locale.US) and use the default time zone.
		SimpleDateFormat sdfMonth = new SimpleDateFormat("MM", Locale.US);
		SimpleDateFormat sdfDay = new SimpleDateFormat("dd", Locale.US);
		Calendar c = Calendar.getInstance();

		Date d = c.getTime();
		
        String date = sdfMonth.format(d);	// grab current month
        
        int day;
        
        // Today's day of month, used only by the January check below; the fallback 1 applies only
        // if parsing throws.
        try { 
        	day = Integer.parseInt(sdfDay.format(d));    // grab current day
        }catch(Exception e) {
        	day = 1;
        }
        
        // Calendar.add rolls across month and year boundaries, so the shifted date can land in the
        // previous month.
        c.add(Calendar.DATE, -Constants.TOTAL_NB_OF_HISTORY_DAYS);
        d = c.getTime();
        
        String date1 = sdfMonth.format(d);	//	grab month four days back
        date1 = date1 + sdfDay.format(d);   //  grab day four days back
	
        // in the first days of January don't go back into the previous year
        if (("01".equals(date)) && (day <= Constants.TOTAL_NB_OF_HISTORY_DAYS)) date1 = "01" + "01";  
		
        // With the January clamp, for example on 3 January with 4 history days, the result is
        // '010101' instead of a December code.
        return date1 + "01";
		
	}
	
	/**
	 * Every monthDayMatchNb must parse as an int and have at least four chars. Tips from the
	 * latest day go to selvaDex, their odds are appended to odds, and the rest go to shockers. An
	 * empty list changes nothing.
	 */
	public static void splitTips(ArrayList<MatchDetails> tips, ArrayList<MatchDetails> selvaDex, ArrayList<MatchDetails> shockers, StringBuffer odds) {
		
		// MIN_VALUE lets the first parsed code win the strict comparison. A non-numeric code
		// throws NumberFormatException out of this method.
		Integer howOld = Integer.MIN_VALUE;	// variable used during parsing the matching tips
		
		ArrayList<String> oddsList = new ArrayList<String>();
		
		// Stays empty for an empty list; the second loop then never runs, so its substring call is
		// never reached.
		String dateToShowDivider = "";
		
		// Keeps the code with the largest numeric value; on ties the first one found stays, since
		// the test is strict.
		for (int i = 0; i < tips.size();  i++){                   // get the date for the
			if( (howOld)  < Integer.parseInt(tips.get(i).getMonthDayMatchNb())) {  				      
				 dateToShowDivider = tips.get(i).getMonthDayMatchNb();        // last match					
				 howOld = Integer.parseInt(tips.get(i).getMonthDayMatchNb());
			}  
		} //for
		
		// parse now the tips object and add the sure tips in the first ArrayList and the 
		// shockers in the second
		for (int i = 0; i < tips.size();  i++) {
			
			// Only the first four chars are compared, so every tip sharing them with the latest
			// code goes to selvaDex whatever its match number. For example, a latest code of
			// '031203' also takes '031201'.
			if(dateToShowDivider.substring(0, 4).equals(tips.get(i).getMonthDayMatchNb().substring(0, 4))) {			   
				selvaDex.add(tips.get(i));							
				oddsList.add(tips.get(i).getOdd());
			} else {
				// Inserting at index 0 reverses their input order, so the last older tip in tips
				// ends up first.
				shockers.add(0, tips.get(i));   //the one who are not matching show first in shockers
			}

		} //for
	
		for (int i = 0;  i < oddsList.size(); i++) {
			// Joins with ', ' and no trailing separator; for example, '1.5' and '2.1' give '1.5,
			// 2.1'. odds is appended to, never cleared.
			odds.append(oddsList.get(i) + ((i == (oddsList.size()-1)) ? "" : ", "));
		}
		
	} //splitTips

	public static void openLink(Context context, String link){

	    try{

            // The URI is 'http' + link, so link must carry the rest of the address, such as
            // '://host/page'. Any failure, including having no app to open it, is ignored.
            context.startActivity(new Intent(Intent.ACTION_VIEW,Uri
                    .parse("http" + link)));

	    } catch(Exception e) {
	    }

	} //openLink

    public static String parseMsgTable(String msgMessage, StringBuffer link) {
		
		// split treats the constant as a regex: the text before its first match becomes the
		// message and the piece after it goes into link. Without a match, parts has one element
		// and parts[1] throws, so both the message and link stay unchanged.
		String[] parts = msgMessage.split(Constants.HTTP_STRING_FOR_REGEX);

        try {

            link.append(parts[1]);
            msgMessage = parts[0];
        } catch(Exception e) {
            // no link part in the message
        }

		return msgMessage;
		
	}
	
	public static String convertKeyBack(String key, int  ASCIItoShift, int xorParam) {	// shift each char, then xor it
		
		char[] chars = key.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int r = 0xffff;
			chars[i]+=ASCIItoShift;
                   
			// The mask keeps xorParam's low 16 bits, and char addition wraps within 16 bits. For
			// example, 'A' (65) with shift 1 and xorParam 3 becomes 66 ^ 3 = 65.
			int m = r & xorParam ;
			m = m ^ chars[i];
			chars[i] = (char) m ;
		}
		 
		return String.valueOf(chars);
		
	}
	
	public static void alertDialog(Context context, String msg) {
		
		// Any exception while building or showing the dialog is swallowed, so the caller gets no
		// sign that nothing appeared.
		try {
			
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setTitle("Info!");
			alertDialog.setMessage(msg);
			// A null listener makes Ok only dismiss the dialog.
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Ok",
					(DialogInterface.OnClickListener)null);
			alertDialog.show();
		
		}catch (Exception e) 
		{
		}
	}
	
	public static void makeAToast(Context context, String msg) {
		
		Toast t = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		View v = t.getView();
		// Text toasts have no view from API 30 on (and under Robolectric), so there is nothing to center.
		TextView tv = (v == null) ? null : v.findViewById(android.R.id.message);
		
		if( tv != null) tv.setGravity(Gravity.CENTER);
		
		t.show();
	
	} //makeAToast
	
	
	
	public static void openPlayStore(Context context, String appName){
		
	    Uri uri = Uri.parse("market://details?id=" + appName);

	    Intent marketIntent = new Intent(Intent.ACTION_VIEW,uri);

	    // NO_HISTORY keeps the store activity out of the back stack once the user leaves it.
	    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

	    try {

	        context.startActivity(marketIntent);

	    } catch (ActivityNotFoundException exc){

	        // If no app handles market: URIs, this falls back to the web listing; an exception
	        // from this second start is not caught here.
	        context.startActivity(new Intent(Intent.ACTION_VIEW,
	        		Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));

	    } // try

	} 	// openPlayStore(final String appName)

	/**
	 * Looks up an R.drawable field by reflection and returns its id. It returns default_logo when
	 * no field has that name or when anything throws, such as for a null name.
	 */
	public static int getFlagIcon(Context c,String teamName) {
		
        String pic = "";
        int picRes = R.drawable.default_logo;
        
        try{
        	   
        	// Case-insensitive equality against these competition names selects one shared trophy
        	// icon.
        	if((teamName.toLowerCase().equals("UCL".toLowerCase()))
                || (teamName.toLowerCase().equals("Champions League".toLowerCase()))
                || (teamName.toLowerCase().equals("Europa League".toLowerCase()))
                || (teamName.toLowerCase().equals("Europe League".toLowerCase()))
                || (teamName.toLowerCase().equals("Europe Conference League".toLowerCase()))
                || (teamName.toLowerCase().equals("Conference League".toLowerCase()))){
            	   
        		pic="trophy_logo";
            	 
            } else if(teamName.toLowerCase().equals( "World Cup".toLowerCase())) {
            	pic="world_cup10";
            } else if(teamName.toLowerCase().contains("South Africa".toLowerCase())) {

            	final String [] list = teamName.split(" ");
            	// For example, 'South Africa' gives 'south_africa'.
            	pic = list[0].toLowerCase() +  '_' + list[1].toLowerCase();
            	 
            } else if(teamName.toLowerCase().contains("South Korea".toLowerCase())) {
            	
            	final String [] list = teamName.split(" ");
            	pic = list[0].toLowerCase() + '_' + list[1].toLowerCase();
            	 
            } else {
            	// The regex ' |,' splits on a space or a comma and keeps the first word; for
            	// example, 'Spain, Group A' gives 'Spain', which is lowercased at lookup.
            	pic=teamName.split(" |,")[0]; 
            } //if
                

            // look up the drawable resource by its name
            Field field = R.drawable.class.getField(pic.toLowerCase());
            // getInt(null) reads the static field. getField throws NoSuchFieldException for an
            // unknown name, which leaves default_logo.
            picRes = field.getInt(null);

        } catch(Exception e) {
        }

        return picRes;
        
	} //getFlagIcon
	
	
	public static void rateThisApp(Context context){
		
		try {
			
			// The catch also covers openPlayStore's web fallback, which can still throw when
			// nothing handles the web URL.
			Utils.openPlayStore(context, context.getPackageName());
			
		} catch(Exception e) {
			
		}
	}
	
public static void logMessage(String simpleName, String message) {
		
		// A null message logs just the name: ('Main', null) gives 'Main', and ('Main', 'x') gives
		// 'Main: x'.
		if (Constants.MESSAGE_SHOULD_BE_LOGGED) Log.d(Constants.LOG_TAG, message == null ? simpleName : simpleName + ": " + message);
		
	} //logMessage
	
	/**
	 * Formats a day code as 'dd Mon' using default-locale short month names; for example, '31201'
	 * and '031201' both give '12 Mar' in English. Null, codes under five chars and codes over six
	 * chars all give a single space.
	 */
	public static String getDate(String dateCode) {
		
		String monthTxt = "";
		String day = "";
	
		if ((dateCode != null) && (dateCode.length() >= 5)) {			
		
			if (dateCode.length() == 5) {	// single-digit month followed by the day
				// getShortMonths is zero-based, hence the - 1; a month digit of 0 throws
				// ArrayIndexOutOfBoundsException.
				monthTxt = new DateFormatSymbols().getShortMonths()[Integer.parseInt(dateCode.substring(0,1)) - 1];
				day = dateCode.substring(1,3);
			} else if (dateCode.length() == 6) {
				monthTxt = new DateFormatSymbols().getShortMonths()[Integer.parseInt(dateCode.substring(0,2)) - 1];
				day = dateCode.substring(2,4);
			}
			
		}
		
		return (day + " " + monthTxt);
 	
	} //getDate

	public static int dpToPx(int dp)
	{
	    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
	    // density is pixels per dp, so at a density of 1.5, 10 dp gives 15 px; the cast truncates
	    // toward zero.
	    return (int) (dp * displayMetrics.density);
	}
	
	public static int pxToDp(int px) {
		
	    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
	    // This is the inverse with truncation: at density 1.5, both 15 px and 16 px give 10 dp.
	    return (int) (px / displayMetrics.density);
	
	}

	public static boolean isNetworkOK(Context context) {
		
	    boolean connected = false;
	    
	    try {
	    	
		    ConnectivityManager conMgr =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo ni = conMgr.getActiveNetworkInfo();
		    
		    // No active network yields null, and a connection still being set up counts as online;
		    // any exception leaves false.
		    if (ni != null && ni.isConnectedOrConnecting())
		    	    connected = true;
	    
	    }catch(Exception e) {
	    	    
	    }
	    return connected;

	}// isNetworkOk()

    public static void shareThisApp(Context context) {

        final String applicationLabel = context.getString(context.getApplicationInfo().labelRes);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, applicationLabel);

        String recommendText = "\n"+context.getResources().getString(R.string.recommend_app)
                + ":\n\n";
        String googlePlay = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        share.putExtra(Intent.EXTRA_TEXT, recommendText + googlePlay);

        // createChooser shows the picker every time, even if the user has set a default share app.
        context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share)));

    } //shareThisApp(Context context)

	public static void manageSub(Context context){	// users manage their current subscriptions
		
		try {
			  context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					      .parse("https://play.google.com/store/account/subscriptions")));
            } catch(Exception e) {

        }
		
	} //manageSub 
	
	public static void sendEmail(Context context) {
		
		Intent intentSelector = new Intent(Intent.ACTION_SENDTO);
		intentSelector.setData(Uri.parse("mailto:"));
		

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
		intent.putExtra(Intent.EXTRA_SUBJECT, Constants.EMAIL_SUBJECT);
		// The mailto: selector limits candidates to email apps, while the ACTION_SEND intent
		// carries the address and subject extras.
		intent.setSelector(intentSelector);

		try {
			
			context.startActivity(Intent.createChooser(intent, "Send email using..."));
			
		} catch (android.content.ActivityNotFoundException ex) {
			
			makeAToast(context, "No email clients installed.");
			
		}
		
	} //sendEmail

	//Reformat the tip (server side format) now to our format
	public static String translateTip(Context context, String teamsTxt,String code,boolean isAway){
		// Starts as the raw code, so any code not matched below, or any failure, comes back
		// unchanged.
		String result = code;
		String flag = null;
		String tip;
		String homeTeam = null;
		String awayTeam = null;
		String[] tips;

		try{
			// Only the first space-separated token is translated. A null code is caught here, but
			// flag then stays null too, so the method returns null.
			tips = code.split(" ");
			tip = tips[0];
		}catch(Exception e){
			flag = code;
			tip = null;
		}

		try {

			// For example, 'Ajax - PSV' gives 'Ajax' and 'PSV' after trimming.
			String [] teams = teamsTxt.split(" - ");
			homeTeam = teams[0].trim();
			awayTeam = teams[1].trim();

		} catch(Exception e) {

			// Without a " - " between two teams, the raw code is returned.
			flag = code;

		} //try

		// When isAway is false, the parsed names are replaced by generic home and away strings,
		// though the split above must still succeed.
		if(!isAway){

			homeTeam = context.getString(R.string.homeTeam);
			awayTeam = context.getString(R.string.awayTeam);

		}

		// flag only marks that a parse step failed; its value is not otherwise used.
		if(flag==null) {

			if(tip!=null) {

				try{

					// Codes are compared lowercased under Locale.UK, so 'X' and 'x' match alike
					// regardless of device locale; a trailing 'h' picks the ht_ resource strings.
					if(tip.toLowerCase(Locale.UK).equals("1")
							|| tip.toLowerCase(Locale.UK).equals("1h")) {
						if(tip.length()==1) {
							result = "1 (" + homeTeam + " to win)";

						} else {
							result = context.getString(R.string.ht_1)
									+ homeTeam + ")";
						} //if
					} else if(tip.toLowerCase(Locale.UK).equals("x")
							|| tip.toLowerCase(Locale.UK).equals("xh")) {
						if(tip.length()==1) {
							result = "X (" + context.getString(R.string.draw) + ")";
						} else {
							result = context.getString(R.string.ht_draw);
						} //if
					} else if(tip.toLowerCase(Locale.UK).equals("2")
							|| tip.toLowerCase(Locale.UK).equals("2h")) {
						if(tip.length()==1) {
							result = "2 (" + awayTeam + " to win)";

						} else {
							result = context.getString(R.string.ht_2)
									+ awayTeam + ")";
						} //if

					} else if(tip.toLowerCase(Locale.UK).equals("1x")
                            || tip.toLowerCase(Locale.UK).equals("x1")) {

						result = "1X (" + homeTeam + " "
								+ context.getString(R.string.or) + " "
								+ context.getString(R.string.draw) + ")";

					} else if(tip.toLowerCase(Locale.UK).equals("x2")
                            || tip.toLowerCase(Locale.UK).equals("2x")) {

						result = "X2 (" + awayTeam + " "
								+ context.getString(R.string.or) + " "
								+ context.getString(R.string.draw) + ")";

					} else if(tip.toLowerCase(Locale.UK).equals("12")) {
						result = "12 (" + homeTeam + " "
									+ context.getString(R.string.or) + " "
									+ awayTeam + ")";

					} else if(tip.toLowerCase(Locale.UK).equals("gg")){
						result = context.getString(R.string.both_teams_to_score);

					} else if(tip.toLowerCase(Locale.UK).substring(0, 2).equals("ah")){

						// asian handicap: "ah1" or "ah2" followed by the handicap

						String rest;

						// The 'ah' test above throws for an unmatched one-char code such as 'y',
						// and the catch logs it. Here 'ah1-1.5' gives the asian_handicap text, the
						// home name and '-1.5'; a third char other than 1 or 2 leaves the raw
						// code.
						if(tip.toLowerCase(Locale.UK).charAt(2)=='1'){

							rest = tip.substring(3);
							result = context.getString(R.string
									.asian_handicap) + " " + homeTeam
									+ " " + rest;

						} else if(tip.toLowerCase(Locale.UK).charAt(2)=='2'){

							rest = tip.substring(3);
							result = context.getString(R.string
									.asian_handicap) + " " + awayTeam
									+ " " + rest;

						} //if

					} else if(tip.length()==4){

						// For example, 'o2.5' gives the over text and '2.5', and '1dnb' or '2dnb'
						// give a team name plus draw_no_bet; other four-char codes stay raw.
						if(tip.toLowerCase(Locale.UK).charAt(0)=='o'){
							result = context.getString(R.string.over) + " " + tip.substring(1);
						} else if(tip.toLowerCase(Locale.UK).charAt(0)=='u'){
							result = context.getString(R.string.under) + " " + tip.substring(1);
						} else {
							if(tip.toLowerCase().substring(1).equals("dnb")){

								if(tip.toLowerCase().charAt(0)=='1') {
									result = homeTeam + " "
											+ context.getString(R.string.draw_no_bet);

								} else if(tip.toLowerCase().charAt(0)=='2') {
									result = awayTeam + " "
											+ context.getString(R.string.draw_no_bet);
								} //if
							} //if
						}//if

					} else if(tip.length()==5){

						// For example, '1o1.5' gives the home name, the over text and '1.5'.
						String rest;

						// home (1) or away (2) team, then over (o) or under (u) and the line
						if(tip.toLowerCase(Locale.UK).charAt(0)=='1'){

							rest = tip.substring(1);

							if(rest.toLowerCase(Locale.UK).charAt(0)=='o'){
								result = homeTeam + " "
										+ context.getString(R.string.over)
										+ " " + rest.substring(1);
							} else if(rest.toLowerCase(Locale.UK).charAt(0)=='u'){
								result = homeTeam + " " + context
										.getString(R.string.under) + " "
										+ rest.substring(1);
							} //if

						} else if(tip.toLowerCase(Locale.UK).charAt(0)=='2'){

							rest = tip.substring(1);

							if(rest.toLowerCase(Locale.UK).charAt(0)=='o') {

								result = awayTeam + " " + context.getString
										(R.string.over) + " " + rest.substring
										(1);

							} else if(rest.toLowerCase(Locale.UK).charAt(0)=='u') {

								result = awayTeam + " " + context.getString
										(R.string.under) + " " + rest.substring
										(1);

							} //if

						} //if

					} else if(tip.length()==6){

						// over (o) or under (u), the line, then the half (1 or 2)
						String scores;
						char part;
						// For 'o0.51h', scores is '0.5' and part is '1', giving the over_1half
						// text plus ' 0.5'; the sixth char is never read.
						scores = tip.substring(1, 4);
						part = tip.charAt(4);

						if(tip.toLowerCase(Locale.UK).charAt(0)=='o') {

							if (part == '1') {
								result = context.getString(R.string.over_1half)
										+ " " + scores;
							} else if (part == '2') {
								result = context.getString(R.string.over_2half)
										+ " " + scores;
							} //if
						}else if(tip.toLowerCase(Locale.UK).charAt(0)=='u'){
							if(part=='1'){
								result = context.getString
									(R.string.under_1half) + " " + scores;
							} else if(part=='2'){
								result = context.getString
										(R.string.under_2half) + " " + scores;
							} //if
						} //if
					} else if (tip.length() == 7) {
						// team (1 or 2), over (o) or under (u), the line, then the half (1 or 2)
						String scores;
						char part;
						// For '2u1.52h', scores is '1.5' and part is '2', giving the away name,
						// the under_2half text and '1.5'; the seventh char is never read.
						scores = tip.substring(2, 5);
						part = tip.charAt(5);

						if (tip.toLowerCase(Locale.UK).charAt(0) == '1') {

							if (tip.toLowerCase(Locale.UK).charAt(1) == 'o') {

								if (part == '1') {
									result = homeTeam + " "
											+ context.getString
											(R.string.over_1half)
											+ " " + scores;
								} else if (part == '2') {
									result = homeTeam + " "
											+ context.getString
											(R.string.over_2half)
											+ " " + scores;
								}
							} else if (tip.toLowerCase(Locale.UK).charAt(1)
									== 'u') {

								if (part == '1') {
									result = homeTeam + " "
											+ context.getString
											(R.string.under_1half)
											+ " " + scores;
								} else if (part == '2') {
									result = homeTeam + " "
											+ context.getString
											(R.string.under_2half)
											+ " " + scores;
								}
							}

						} else if (tip.toLowerCase(Locale.UK).charAt(0)
								== '2') {

							if (tip.toLowerCase(Locale.UK).charAt(1) == 'o') {

								if (part == '1') {
									result = awayTeam + " "
											+ context.getString
											(R.string.over_1half)
											+ " " + scores;
								} else if (part == '2') {
									result = awayTeam + " "
											+ context.getString
											(R.string.over_2half)
											+ " " + scores;
								}
							} else if (tip.toLowerCase(Locale.UK).charAt(1)
									== 'u') {

								if (part == '1') {
									result = awayTeam + " "
											+ context.getString
											(R.string.under_1half)
											+ " " + scores;
								} else if (part == '2') {
									result = awayTeam + " "
											+ context.getString
											(R.string.under_2half)
											+ " " + scores;
								}
							}
						}
					}
				} catch(Exception e) {

					// Only the name argument is logged, and result still holds the raw code, since
					// no assignment completed.
					logMessage("Error while translating server side tip", null);

				}

			} //if

		} //if

		return result;

	} //translateTip


} //Utils
