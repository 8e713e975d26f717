package com.telretra.task.urlscraper.scraping;

import com.telretra.task.Task;
import com.telretra.task.miscellaneous.BannedCheck;
import com.telretra.variables.Constants;
import com.telretra.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class Scrape implements Task {
	
	private static String scrapedURL = "";
	
	/*
	 * Whether the current results page has been scraped
	 */
	public static boolean isScraped() {
		return Constants.DRIVER.getCurrentUrl().equals(scrapedURL);
	}
	@Override
	public boolean activate() {
		return !isScraped() && !BannedCheck.isBanned();
	}
	/*
	 * Adds each result's ASIN that is not yet known, and its product page for the children
	 */
	@Override
	public void execute() {
		for(WebElement result : Constants.DRIVER.findElements(By.cssSelector("div[data-asin*='B0']"))) {
			String asin = result.getAttribute("data-asin");
			if(!Variables.ALL_ASINS.contains(asin)) {
				Variables.ALL_ASINS.add(asin);
			}
			String productURL = result.findElement(By.cssSelector("a[href*='/dp/']")).getAttribute("href");
			if(!Variables.ALL_VARIATION_URLS.contains(productURL)) {
				Variables.ALL_VARIATION_URLS.add(productURL);
			}
		}
		scrapedURL = Constants.DRIVER.getCurrentUrl();
		System.out.println(Variables.ALL_ASINS.size() + " ASINS");
	}
}
