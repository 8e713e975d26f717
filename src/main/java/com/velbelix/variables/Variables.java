/*
 * Holds five public static string lists shared across the program, which any class can read, fill
 * or replace.
 */
package com.velbelix.variables;

import java.util.ArrayList;

public class Variables
{
	public static ArrayList<String> QUANTITY_OPTIONS = new ArrayList<String>();
	public static ArrayList<String> SEARCH_TERMS = new ArrayList<String>();
	public static ArrayList<String> QUANTITIES = new ArrayList<String>();
	public static ArrayList<String> LISTING_SKUS = new ArrayList<String>();
	public static ArrayList<String> LISTING_ASINS = new ArrayList<String>();
}
