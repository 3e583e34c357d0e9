/*
 * Maps one item of the DynamoDB table for DynamoDBMapper. The mapper creates instances with the
 * no-argument constructor and fills them through the setters, reading the key from Type through
 * the annotated getType and the text from the Msg attribute.
 */
package com.selvadex.bettingtipsnewteam.activity;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * One message of the DynamoDB table MsgTable, keyed by its Type (Constants.MsgType).
 */
@DynamoDBTable(tableName = "MsgTable")
public class MsgTable {

	private String type;
	private String msg;

	@DynamoDBHashKey(attributeName = "Type")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@DynamoDBAttribute(attributeName = "Msg")
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
