/*
 * Holds a check that a string is neither null nor the empty string.
 */
package com.bradara.upnp.util;

public final class StringUtils{

	
	/**  功能描述:判断字符串是否有效 */
	 public static boolean isNotEmpty(String src){
			return ((src!=null)&&!("".equals(src))); 
		 };


}
