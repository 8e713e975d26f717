/*
 * Moves on through the URL list once the current page is scraped and has no next page.
 */
package com.telretra.task.urlscraper.navigation;

import com.telretra.task.Task;
import com.telretra.task.urlscraper.scraping.Scrape;
import com.telretra.variables.Constants;
import com.telretra.variables.Variables;

import org.openqa.selenium.By;

public class NavigateToURL implements Task {
	@Override
	public boolean activate() {
		return Scrape.isScraped() && Constants.DRIVER.findElements(By.id("pagnNextLink")).isEmpty();
	}
	@Override
	public void execute() {
		nextURL();
	}
	/*
	 * Drops the current URL and opens the next one, if any
	 */
	public static void nextURL() {
		// Index 0 is the URL being worked on, so the list must not be empty here.
		Variables.ALL_URLS.remove(0);
		// After the last URL is dropped, the driver stays on the current page.
		if(!Variables.ALL_URLS.isEmpty()) {
			Constants.DRIVER.get(Variables.ALL_URLS.get(0));
		}
	}
}
