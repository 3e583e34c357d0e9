/*
 * Holds one match tip as strings plus two int markers, and flattens it into an Android Parcel so
 * it can be passed between components. writeToParcel and CREATOR.createFromParcel use one fixed
 * field order, with strings and ints interleaved, so any field added or moved must change in both
 * places together.
 */
package com.selvadex.bettingtipsnewteam.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One match tip. Every field survives parceling.
 */
public class MatchDetails implements Parcelable {
	
	private String match;
	private String competition;
	private String odd;
	private String tip;
	private String result;
	private String status;
	private int flag;
	private int blurred;
	/**
	 * Month-day code followed by a match number. Utils.splitTips parses it with Integer.parseInt
	 * and compares its first four chars, and Utils.getDate formats it.
	 */
	private String monthDayMatchNb;

	
	/**
	 * Strings start empty rather than null; flag and blurred keep the int default 0.
	 */
	public MatchDetails () {
		match = "";
		tip = "";
		odd =  "";
		result = "";
		status = ""; 
		competition =  "";
		monthDayMatchNb = "";	
	}
	
	public MatchDetails (String match, String monthDayMatchNb, String competition, String tip, String odd, String result, String status, int flag, int blurred) {
		this.match = match;
		this.monthDayMatchNb= monthDayMatchNb;
		this.competition = competition;
		this.tip = tip;
		this.odd = odd;
		this.result = result;
		this.status = status;
		this.flag = flag;
		this.blurred = blurred;
	}

	public void setMatch(String match) {
		this.match   = match;
	}

	public String getMatch() {
		return this.match;
	}
	
	public void setMonthDayMatchNb(String monthDayMatchNb) {
		this.monthDayMatchNb = monthDayMatchNb;
	}

	public String getMonthDayMatchNb() {
		return this.monthDayMatchNb;
	}

	public void setCompetition(String competition) {
		this.competition   = competition;
	}

	public String getCompetition() {
		return this.competition;
	}
	
	public void setTip(String tip) {
		this.tip   = tip;
	}

	public String getTip() {
		return this.tip;
	}
	
	public void setOdd(String odd) {
		this.odd   = odd;
	}

	public String getOdd() {
		return this.odd;
	}
	
	public void setStatus(String status) {
		this.status   = status;
	}

	public String getStatus() {
		return this.status;
	}
	
	public void setResult(String result) {
		this.result   = result;
	}

	public String getResult() {
		return this.result;
	}
	
	public void setFlag(int flag) {
		this.flag   = flag;
	}

	public int getFlag() {
		return this.flag;
	}

	public void setBlurred(int blurred) {
		this.blurred   = blurred;
	}

	public int getBlurred() {
		return this.blurred;
	}

	public static final Creator<MatchDetails> CREATOR = new Creator<MatchDetails>(){

		@Override
		public MatchDetails createFromParcel(Parcel source) {
			
			// Starts from the no-arg constructor, then overwrites every field from the parcel.
			MatchDetails details = new MatchDetails();
			details.match = source.readString();
			details.competition = source.readString();
			details.odd = source.readString();
			details.tip = source.readString();
			details.result = source.readString();
			details.status = source.readString();
			// blurred is read between status and monthDayMatchNb, matching the write order
			// exactly; reading in any other order would shift values into the wrong fields.
			details.blurred = source.readInt();
			details.monthDayMatchNb = source.readString();
			details.flag = source.readInt();
			
			return details;
		}

		@Override
		public MatchDetails[] newArray(int size) {
			return new MatchDetails[size];
		}
		
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The order here is the contract createFromParcel reads back: six strings, then blurred,
		// then monthDayMatchNb, then flag.
		dest.writeString(this.match);
		dest.writeString(this.competition);
		dest.writeString(this.odd);
		dest.writeString(this.tip);
		dest.writeString(this.result);
		dest.writeString(this.status);
		dest.writeInt(this.blurred);	
		dest.writeString(this.monthDayMatchNb);
		dest.writeInt(this.flag);
		
	}

	@Override
	public int describeContents() {
		 // Zero declares that no file descriptors are among the written values.
		 return 0;
	}

		
}
