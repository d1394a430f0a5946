package com.selnotix.cwealth.util;

/**
 * 操作String的工具类
 * 
 */
public class StringUtils {
	/**
	 * 字符串是否为空
	 * <p>
	 * 为null或 空字符串 或空白字符串
	 * @param str 要判断的字符串
	 * @return true表示为null或全是空字符，false则不是
	 */
	public static boolean isBlankString(String str){
		// trim() drops only chars up to U+0020, so a string of full-width spaces is not blank.
		if (str == null || str.trim().length() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * <p>Checks if a String is whitespace, empty ("") or null.</p>
	 *
	 * <pre>
	 * StringUtils.isBlank(null)      = true
	 * StringUtils.isBlank("")        = true
	 * StringUtils.isBlank(" ")       = true
	 * StringUtils.isBlank("bob")     = false
	 * StringUtils.isBlank("  bob  ") = false
	 * </pre>
	 *
	 * @param str  the String to check, may be null
	 * @return <code>true</code> if the String is null, empty or whitespace
	 */
	public static boolean isBlank(String str) {
	    return isBlankString(str);
	}

    /**
     * <p>Checks if a CharSequence is empty ("") or null.</p>
     *
     * <pre>
     * StringUtils.isEmpty(null)      = true
     * StringUtils.isEmpty("")        = true
     * StringUtils.isEmpty(" ")       = false
     * StringUtils.isEmpty("bob")     = false
     * StringUtils.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param cs  the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is empty or null
     */
    public static boolean isEmpty(CharSequence cs) {
        // Unlike isBlank, whitespace-only input is not empty here.
        return cs == null || cs.length() == 0;
    }
}
