/*
 * String helpers that derive table, column and accessor names.
 */
package com.cyrenex.util;

public class StringUtils {
	
	/**
	 * 字符串驼峰转下划线格式（LinuxAndAndroid->linux_and_android）
	 */
	public static String camelToUnderline(String str){
	    // A null input returns null. Each ASCII capital gets an underscore unless it is first, so
	    // "URLKey" becomes "u_r_l_key".
	    if(str!=null){
	        StringBuilder sb=new StringBuilder();
	        char []chars=str.toCharArray();
	        if(chars!=null){
	            for (int i = 0; i < chars.length; i++) {
	                if(chars[i]>='A' && chars[i]<='Z'){
	                    if(i!=0){
	                        sb.append("_");
	                    }
	                    sb.append(Character.toLowerCase(chars[i]));
	                }else{
	                    sb.append(chars[i]);
	                }
	            }
	        }
	        str=sb.toString();
	    }
	    return str;
	}
	
	public static String withPrefix(String str,String prefix){
	    // Uppercases only the first character, so "_id" with "set" gives "set_id". An empty string
	    // throws.
	    return prefix + str.substring(0, 1).toUpperCase() + str.substring(1);
	}
}
