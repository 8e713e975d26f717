package com.belsavik.variables;

import java.util.ArrayList;

public class Variables {

	/*
	 * This class will be used to put information that will be needed globally
	 */
	
	public static ArrayList<String> ALL_ASINS = new ArrayList<String>(); // The arraylist that contains all of the ASINS
	public static ArrayList<String> ALL_SEARCH_TERMS = new ArrayList<String>(); // The arraylist that contains all of the search terms

}
