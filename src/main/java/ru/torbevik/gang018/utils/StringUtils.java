package ru.torbevik.gang018.utils;

public class StringUtils {

	/**
	 * Drops tabs and the characters U+FEFF to U+FFFF, turns no-break spaces into spaces and U+0160
	 * into "2". A null argument throws.
	 */
	public static String cleanText(String str){
		str = str.replaceAll("\t", "").replaceAll("[\uFEFF-\uFFFF]", "").replaceAll("\u00A0", " ").replace("\u0160", "2");

		// Only the leading newlines are removed; newlines inside the text stay.
		while(str.startsWith("\n")||str.startsWith("\n"))
			str = str.substring(1);

		while(str.endsWith("\n"))
			str = str.substring(0, str.length()-1);

		return str;
	}
	
	/**
	 * The text "null" in any letter case also counts as empty.
	 */
	public static boolean isEmptyOrNull(String value){
		return value==null || value.equals("") || value.equalsIgnoreCase("null");
	}

	/**
	 * Trims trailing whitespace as defined by {@link Character#isWhitespace(char)}.
	 * 
	 * @return a new sequence without trailing whitespace, or an empty string for null.
	 */
	public static CharSequence trimTrailingWhitespace(CharSequence source) {

	    if(source == null)
	        return "";

	    int i = source.length();

	    // loop back to the first non-whitespace character
	    while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
	    }

	    // When every character is whitespace, i ends at -1 and the result is empty.
	    return source.subSequence(0, i+1);
	}
}
