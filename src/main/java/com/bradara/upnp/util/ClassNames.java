package com.bradara.upnp.util;

public class ClassNames {

	private final static String tag = ClassNames.class.getSimpleName();
	
	/**
	 * 功能描述:得到缺省包名的类名， 如: 对于 java.util.HashMap 返回 HashMap
	 * 
	 * @param className
	 * @return 最后一个'.'之后的部分，没有'.'时返回空串
	 */
	public static String simpleNameOf(String className) {
		String string = "";
		int lastIndex;
		// A null className throws NullPointerException, and a name ending in '.' also yields "".
		if ((lastIndex=className.lastIndexOf('.'))!=-1){
			 string = className.substring(lastIndex+1, className.length());
		}

		return string;
	}
}
