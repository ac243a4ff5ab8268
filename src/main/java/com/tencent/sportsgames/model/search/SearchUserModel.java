package com.tencent.sportsgames.model.search;

/**
 * Counts are ints, while user_type and is_follow stay strings such as "1" and "0".
 */
public class SearchUserModel {
	
	
	//user_id":"xxx",
	public String user_id;
	//"user_type":"1",
	public String user_type;
	//"app_sign":"xxx",
	public String app_sign;
	//"fan_num":0,
	public int fan_num;
	//"follow_num":0,
	public int follow_num;	
	//"pic":"xxx",
	public String pic;
	//"nickname":"xxx",
	public String nickname;
	//"is_follow":"0"
	public String is_follow;
} ;
