/*
 * Null-tolerant helpers for reading JSON fields and testing strings, plus a two-digit number
 * formatter.
 */
package com.welrario.utilities;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Utility class
 * 
 */
public class DeviceUtils {

	// LOG TAG
	private static final String TAG = "N21Mobile";

	private static final String LOGTAG = "DeviceUtils ";
    
	/**
	 * Returns "" when the key is absent or its value can't be read. getString turns non-string
	 * values into text, so a JSON null can come back as "null", which checkNotNull rejects.
	 */
	public static String checkJson(JSONObject jmObject, String mKey){
		String mResult = "";	
		Log_E("checkJson mKey "+mKey);
		try {
			if(jmObject.has(mKey))
				mResult = jmObject.getString(mKey);
		} catch (JSONException e) {
			Log_E("checkJson JSONException "+e);
		}
		return mResult;	
	}
	
	/**
	 * Returns an empty JSONArray when the key is absent or its value is not an array.
	 */
	public static JSONArray checkJsonArray(JSONObject jmObject, String mKey){
		JSONArray mResult = new JSONArray();	
		Log_E("checkJson mKey "+mKey);
		try {
			if(jmObject.has(mKey))
				mResult = jmObject.getJSONArray(mKey);
		} catch (JSONException e) {
			Log_E("checkJson JSONException "+e);
		}
		return mResult;	
	}	
	
	public static boolean checkNotNull(String mValue){
		Log_E("checkNotNull mValue "+mValue);
		boolean bNotNull = false;
		if(mValue != null && mValue.length()>0 && !mValue.equalsIgnoreCase("null"))
			bNotNull = true;
		return bNotNull;		
	}
    
	/**
	 * True for at least two characters: "5" fails and "12" passes. Unlike checkNotNull, the text
	 * "null" passes here.
	 */
	public static boolean checkNotNullLength2(String mValue){
		Log_E("checkNotNullLength2 mValue "+mValue);
		boolean bNotNull = false;
		if(mValue != null && mValue.length()>1)
			bNotNull = true;
		return bNotNull;		
	}
    	
    public static boolean checkContains(String mValue, String mContainsValue){
		boolean bNotNull = false;
		if(mValue != null && mValue.length()>0 && mValue.contains(mContainsValue))
			bNotNull = true;
		return bNotNull;		
	}
	
     /**
      * Pads values below 10 with one zero: 7 gives "07", while 12 stays "12".
      */
     public static String roundOffValue(int i) {
        return (i < 10 ? "0" : "") + i;
    }

	  
	public static void Log_E(String mMessage){
		Log.e(TAG, LOGTAG+mMessage);
    }
	
	public static void Log_D(String mMessage){
        Log.d(TAG, LOGTAG+mMessage);
    }
 
}
