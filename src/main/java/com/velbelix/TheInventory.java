/*
 * Sets quantities on a seller's listings. After signing in, it searches the inventory once per
 * search term and keeps only merchant-fulfilled rows. It collects each row's SKU and ASIN, plus
 * the quantity chosen for that term, into three parallel lists. It then opens each listing's edit
 * page, types the quantity and submits. State is shared through static driver, wait and list
 * holders, so signIn must come before getAllListings, which must finish before changeQuantites
 * reads the lists. Several waits handle failure by refreshing and retrying with no limit.
 */
package com.velbelix;

import com.velbelix.ui.frame.InventoryUI;
import com.telretra.variables.Constants;
import com.velbelix.variables.Variables;
import com.main.ui.variables.LoginDetails;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class TheInventory {
	
	public static void main(String [] args) {
		InventoryUI gui = new InventoryUI();
		gui.setVisible(true);
	}
	
	public void start() {
		signIn();
		// An empty term list gets a single blank term, so the search loop runs once and
		// SEARCH_TERMS.get(0) exists.
		if (Variables.SEARCH_TERMS.size() == 0) {	
			Variables.SEARCH_TERMS.add(" ");
		}
		getAllListings();	
		changeQuantites();
		Constants.DRIVER.close();
		Constants.DRIVER.quit();
		JOptionPane.showMessageDialog(null, "All Quantities Changed");
		// Ends the JVM, which closes the Swing window too.
		System.exit(0);
	}
	
	private void changeQuantites() {
		// Index i lines up the three lists, since getAllListings adds one entry to each per row.
		for (int i = 0; i < Variables.LISTING_SKUS.size(); i++) {
			Constants.DRIVER.get("https://catalog.amazon.com/abis/product/DisplayEditProduct?marketplaceID=ATVPDKIKX0DER&ref=xx_myiedit_cont_myifba&sku=" + Variables.LISTING_SKUS.get(i) + "&asin=" + Variables.LISTING_ASINS.get(i) + "&productType=HOME" + "#offer");
			waitForElement();
			System.out.println("Element found");
			WebElement quantityBox = Constants.DRIVER.findElement(By.id("quantity"));
			quantityBox.clear();
			quantityBox.sendKeys(Variables.QUANTITIES.get(i));
			sleep(2000);
			// If the submit button never becomes clickable, the listing is skipped but still
			// counted in the progress line, for example 3/1,250 Done.
			try {
				Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("main_submit_button")));
			} catch (Throwable t) {
				System.out.println("Skipping ASIN");
				System.out.println((i + 1) + "/" + NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " Done");
				continue;
			}
			WebElement listButton = Constants.DRIVER.findElement(By.id("main_submit_button"));
			listButton.click();
			waitForPageLoad();
			System.out.println((i + 1) + "/" + NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " Done");
		}
	}
	
	// Refreshes and retries until the quantity field becomes clickable
	private void waitForElement() {
		try {
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("quantity")));
		} catch (TimeoutException e) {
			System.out.println("Unclickable");
			Constants.DRIVER.navigate().refresh();
			sleep(5000);
			// The recursion repeats until the field is clickable. Only timeouts are caught, so
			// other errors leave the method.
			waitForElement();
		}
	}
	
	// Refreshes and resubmits until the inventory page is reached
	private void waitForPageLoad() {
		try {
			// A title containing Manage is taken as the sign that the save went through.
			Constants.WAIT.until(ExpectedConditions.titleContains("Manage"));
		} catch (TimeoutException e) {
			Constants.DRIVER.navigate().refresh();
			sleep(7000);
			// findElements returns an empty list instead of throwing, so the button is clicked
			// again only if the refreshed page still shows it.
			if (Constants.DRIVER.findElements(By.id("main_submit_button")).size() != 0) {
				WebElement listButton = Constants.DRIVER.findElement(By.id("main_submit_button"));
				listButton.click();
			}
			waitForPageLoad();
		}
	}
	
	private void getAllListings() {
		// searchTermsCompleted indexes both SEARCH_TERMS and QUANTITY_OPTIONS. pageNumber counts
		// the pages scraped for the current term.
		int searchTermsCompleted = 0;
		int pageNumber = 0;
		// Opens page 1 of the inventory, sorted newest first and filtered by the current term.
		Constants.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
		sleep(5000);
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
		while (Variables.SEARCH_TERMS.size() > searchTermsCompleted) {

			System.out.println("Check if there are results");
			// A term with no results advances to the next term, loads its page if there is one,
			// and then rechecks the loop condition.
			if (Constants.DRIVER.getPageSource().contains("You currently have no listings")) {
				searchTermsCompleted++;
				if (Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
					Constants.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
					Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
				}
				System.out.println("No Listings");
				continue;
			}	
			fullfilledByMerchant();
			System.out.println("Scraping Skus and ASINS");
			List<WebElement> listingRows = Constants.DRIVER.findElements(By.cssSelector("tr[data-delayed-dependency-data*='Price']"));	
			for (int rowIndex = 0; rowIndex < listingRows.size(); rowIndex++) {
				String listingData = listingRows.get(rowIndex).getAttribute("data-delayed-dependency-data");
				// Cut the SKU and ASIN values out of the row's JSON data, skipping the key and its quoting
				Variables.LISTING_SKUS.add(listingData.substring(listingData.indexOf("Sku") + 6, listingData.indexOf("\",\"GlType")));
				// For data such as Sku":"AB-1","GlType, indexOf plus six lands just past the
				// value's opening quote and the cut stops before ","GlType, giving AB-1. The ASIN
				// is cut the same way with an offset of seven.
				Variables.LISTING_ASINS.add(listingData.substring(listingData.indexOf("Asin") + 7, listingData.indexOf("\",\"ProductType")));
				// Every row from term k gets QUANTITY_OPTIONS.get(k), so that list needs an entry
				// for each term that has results.
				Variables.QUANTITIES.add(Variables.QUANTITY_OPTIONS.get(searchTermsCompleted));
			}
			
			pageNumber++;
			System.out.println("Check if there are more pages");
			String totalPageCount = "1";
			if (Constants.DRIVER.findElements(By.className("mt-totalpagecount")).size() != 0)
				totalPageCount = Constants.DRIVER.findElement(By.className("mt-totalpagecount")).getText();
			// The first three characters of the count text are dropped and the rest is parsed as a
			// number; text that does not parse throws NumberFormatException. With 3 pages, a
			// pageNumber of 1 or 2 clicks Next, and 3 moves on to the next term.
			if (Constants.DRIVER.findElements(By.className("mt-totalpagecount")).size() != 0 && (Integer.valueOf(totalPageCount.substring(3))) != pageNumber) {
				System.out.println("Next Page");
				Constants.DRIVER.findElement(By.cssSelector("a[href*='#next']")).click();
				sleep(10000);
				Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
			} else {
				System.out.println("No pages found");
				searchTermsCompleted++;
				// pageNumber is reset so that the next term's page count is compared from its
				// first page.
				pageNumber = 0;
				System.out.println("Check if there are more search terms");
				if (Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
					Constants.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
					Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
				}
			}
		}
		System.out.println(NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " listings to complete");
	}
	
	// Retries until the merchant-fulfilled filter is applied and rows are shown, or it shows none
	private void fullfilledByMerchant() {
		try {
			// Clicks the control whose value contains FulfilledByMerchant, then waits for a
			// listing row to appear.
			Constants.DRIVER.findElement(By.cssSelector("input[value*='FulfilledByMerchant']")).click();
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.cssSelector("tr[data-delayed-dependency-data*='Price']")));
			sleep(5000);
		} catch (TimeoutException e) {
			System.out.println("No merchant-fulfilled listings");
		} catch (Throwable t) {
			sleep(5000);
			fullfilledByMerchant();
		}
	}
	
	public void signIn() {
		Constants.DRIVER.get("https://sellercentral.amazon.com/ap/signin?_encoding=UTF8&language=en_US&openid.assoc_handle=sc_na_amazon&openid.claimed_id=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.identity=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.mode=checkid_setup&openid.ns=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0&openid.ns.pape=http%3A%2F%2Fspecs.openid.net%2Fextensions%2Fpape%2F1.0&openid.pape.max_auth_age=0&openid.return_to=https%3A%2F%2Fsellercentral.amazon.com%2Fgp%2Fhomepage.html%3Fie%3DUTF8%26*Version*%3D1%26*entries*%3D0&pageId=sc_na_amazon");
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
		WebElement username = Constants.DRIVER.findElement(By.id("ap_email")), password = Constants.DRIVER.findElement(By.id("ap_password"));
		username.clear(); username.sendKeys(LoginDetails.EMAIL);
		password.clear(); password.sendKeys(LoginDetails.PASSWORD);
		WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
		signInButton.click();
		// A fixed five-second pause; the sign-in result is not checked here.
		sleep(5000);
	}
	
	public void sleep(long time) {
		// An interruption is printed and only ends this pause early.
		try { Thread.sleep(time); 
		} catch (InterruptedException e) { e.printStackTrace(); }
	}
}
