/*
 * Skips a results page whose URL names a banned seller by moving straight to the next URL instead
 * of scraping it.
 */
package com.telretra.task.miscellaneous;

import com.main.ui.variables.BannedSellers;
import com.telretra.task.Task;
import com.telretra.task.urlscraper.navigation.NavigateToURL;
import com.telretra.variables.Constants;

public class BannedCheck implements Task {
	/*
	 * Whether the current URL names a banned seller
	 */
	public static boolean isBanned() {
		String url = Constants.DRIVER.getCurrentUrl();
		for(String seller : BannedSellers.BANNED_SELLERS) {
			// A plain substring test, so an id found anywhere in the URL counts; an empty banned
			// list never matches.
			if(url.contains(seller)) {
				return true;
			}
		}
		return false;
	}
	@Override
	public boolean activate() {
		return isBanned();
	}
	@Override
	public void execute() {
		System.out.println("Banned Seller Skipped");
		NavigateToURL.nextURL();
	}
}
