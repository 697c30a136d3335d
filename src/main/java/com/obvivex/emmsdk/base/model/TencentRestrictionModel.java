/*
 * Holds chat-app restriction switches that all default to true (allowed), and a keyword filter
 * that starts off, with keywordsList null until it is assigned. toString reports only the seven
 * boolean switches, not the keyword fields.
 */
package com.obvivex.emmsdk.base.model;

import java.util.ArrayList;

public class TencentRestrictionModel {
	public boolean isAllowWeChatShake=true;
	public boolean isAllowWeChatNearby=true;
	public boolean isAllowWeChatBottle=true;
	public boolean isAllowQQNearby=true;
	public boolean isAllowHb=true;
	public boolean isAllowTransaction=true;
	public boolean isAllowSendFile=true;
	
	public ArrayList<String> keywordsList=null;
	public boolean isBlockWords=false;
	
	@Override
	public String toString(){
		String str="isAllowWeChatShake:"+isAllowWeChatShake+",isAllowWeChatNearby:"+isAllowWeChatNearby
				+",isAllowWeChatBottle:"+isAllowWeChatBottle+",isAllowQQNearby:"+isAllowQQNearby+",isAllowHb:"+isAllowHb+",isAllowTransaction:"+isAllowTransaction
				+",isAllowSendFile:"+isAllowSendFile;
		return str;		
	}
}
