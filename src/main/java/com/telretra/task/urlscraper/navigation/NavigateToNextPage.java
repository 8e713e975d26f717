/*
 * Follows the results pager after the current page has been scraped.
 */
package com.telretra.task.urlscraper.navigation;

import com.telretra.task.Task;
import com.telretra.task.urlscraper.scraping.Scrape;
import com.telretra.variables.Constants;

import org.openqa.selenium.By;

public class NavigateToNextPage implements Task {
	@Override
	public boolean activate() {
		// NavigateToURL takes the opposite case, a scraped page with no next link, so the two
		// never both activate.
		return Scrape.isScraped() && !Constants.DRIVER.findElements(By.id("pagnNextLink")).isEmpty();
	}
	/*
	 * Opens the next page of results
	 */
	@Override
	public void execute() {
		// Loads the link's href rather than clicking it.
		Constants.DRIVER.get(Constants.DRIVER.findElement(By.id("pagnNextLink")).getAttribute("href"));
	}
}
