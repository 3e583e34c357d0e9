/*
 * Maps one tip row for DynamoDBMapper, which builds instances through the no-argument constructor
 * and setters and takes the attribute names from the getter annotations. Type and MonthDayMatchNb
 * together identify a row, so saving a second object with the same pair writes onto the existing
 * row rather than adding one. All other fields are plain strings.
 */
package com.selvadex.bettingtipsnewteam.activity;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * One tip row of the DynamoDB table TipsTable: Type (free or vip) is the hash key, MonthDayMatchNb
 * (MMDD and the match number) the range key.
 */
@DynamoDBTable(tableName = "TipsTable")
public class TipsTable {

	private String type;
	/**
	 * Built as the MMdd date times 100 plus the match number, so the month's leading zero is lost:
	 * match 2 on 15 March is 31502, while match 5 on 17 December is 121705.
	 */
	private int monthDayMatchNb;
	private String match;
	private String competition;
	private String tip;
	private String odd;
	private String result;
	private String status;

	@DynamoDBHashKey(attributeName = "Type")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@DynamoDBRangeKey(attributeName = "MonthDayMatchNb")
	public int getMonthDayMatchNb() {
		return monthDayMatchNb;
	}

	public void setMonthDayMatchNb(int monthDayMatchNb) {
		this.monthDayMatchNb = monthDayMatchNb;
	}

	@DynamoDBAttribute(attributeName = "Match")
	public String getMatch() {
		return match;
	}

	public void setMatch(String match) {
		this.match = match;
	}

	@DynamoDBAttribute(attributeName = "Competition")
	public String getCompetition() {
		return competition;
	}

	public void setCompetition(String competition) {
		this.competition = competition;
	}

	@DynamoDBAttribute(attributeName = "Tip")
	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	@DynamoDBAttribute(attributeName = "Odd")
	public String getOdd() {
		return odd;
	}

	public void setOdd(String odd) {
		this.odd = odd;
	}

	@DynamoDBAttribute(attributeName = "Result")
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@DynamoDBAttribute(attributeName = "Status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
