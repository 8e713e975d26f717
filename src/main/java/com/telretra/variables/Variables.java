/*
 * Static state shared by the scraping tasks and the window; ALL_URLS's head is the page being
 * worked on.
 */
package com.telretra.variables;

import java.util.ArrayList;

public class Variables {
	public static ArrayList<String> ALL_ASINS = new ArrayList<>();
	public static ArrayList<String> ALL_URLS = new ArrayList<>();
	public static ArrayList<String> ALL_VARIATION_URLS = new ArrayList<>();
	public static boolean SCRAPE_CHILDREN = false;
}
