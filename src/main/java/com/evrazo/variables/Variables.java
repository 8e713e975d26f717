/*
 * Public static lists and a file path shared across classes; the path stays empty until the Browse
 * handler sets it.
 */
package com.evrazo.variables;

import java.util.ArrayList;

public class Variables {
	public static ArrayList<String> SEARCH_TERMS = new ArrayList<>();
	public static ArrayList<String> LISTING_SKUS = new ArrayList<>();
	public static ArrayList<String> LISTING_ASINS = new ArrayList<>();
	public static ArrayList<String> PRICE = new ArrayList<>();
	
	public static String TXT_FILE_PATH = "";
}
