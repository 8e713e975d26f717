/*
 * Drives a Chrome browser through the seller site to set a new price, and a matching shipping
 * template, on each listing named in the shared Variables lists. The start method runs a fixed
 * order: setupDriver, then signIn, then either getAllListings or scrapeReport, then changePrice,
 * then it closes the browser and exits. Both collection paths fill LISTING_SKUS and LISTING_ASINS
 * as parallel lists, so index i of each, and of PRICE, describes one listing. After every listing,
 * removeFirstASIN rewrites the input text file so it holds only the listings not yet processed.
 */
package com.evrazo;

import com.main.ui.variables.LoginDetails;
import com.evrazo.ui.frame.PricerUI;
import com.evrazo.variables.Variables;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

public class ThePricer {
	
	/**
	 * Created in setupDriver, so setupDriver must run before any method that browses or waits.
	 */
	private WebDriver driver;
	private WebDriverWait wait;
	
	/**
	 * Only shows the pricer window; the browser work begins when start is called.
	 */
	public static void main(String[] args) {
		
		PricerUI gui = new PricerUI();
		gui.setVisible(true);
		
	}
	
	/**
	 * Counts listings handled so far, skipped ones included; removeFirstASIN uses it as the first
	 * index still to write, so it is incremented before each of those calls.
	 */
	private int asinsCompleted = 0;
	
	public void start() {
		
		setupDriver();
		
		signIn();
		
		// The choice rests on the first search term alone: if it contains "B0", the whole list is
		// treated as ASINs and read from the report instead of searched.
		if(!Variables.SEARCH_TERMS.get(0).contains("B0")) {
			getAllListings();
		} else {
			scrapeReport();
		}	
		
		changePrice();
		
		driver.close();
		driver.quit();
		
		JOptionPane.showMessageDialog(null, "All Prices Changed"); // After all the prices have been changed
		
		// Ends the JVM, so any open Swing windows close with it.
		System.exit(0);
		
	}
	
	private void setupDriver() {
		// Downloads go to the desktop, the same folder getFile scans for the report.
		String downloadFilepath = "C:/Users/" + System.getProperty("user.name") + "/Desktop/";
		HashMap<String, Object> chromePrefs = new HashMap<String, Object>();
		chromePrefs.put("profile.default_content_settings.popups", 0);
		chromePrefs.put("download.default_directory", downloadFilepath);
		ChromeOptions options = new ChromeOptions();
		options.setExperimentalOption("prefs", chromePrefs);
		DesiredCapabilities cap = DesiredCapabilities.chrome();
		cap.setCapability("chromeOptions", options);
		
		driver = new ChromeDriver(cap);
		
		// Each wait.until below gives up with a TimeoutException after 20 seconds.
		wait = new WebDriverWait(driver,20);
	}
	
	private void scrapeReport() {
		
		/*
		 * When the search terms are ASINS this method will be used
		 * It requests and downloads the inventory report to the desktop
		 * The skus and asins are scraped off of the report
		 * The skus on the report will be paired with the asins of the selected file
		 * For any ASIN that is not on the report, instead a "null" text will be placed so the program knows to skip over
		 */
		
		System.out.println("Downloading Report...");
		
		driver.get("https://sellercentral.amazon.com/listing/reports");
		
		wait.until(ExpectedConditions.elementToBeClickable(By.name("report-request-button")));
		
		WebElement request = driver.findElement(By.name("report-request-button"));
		
		request.click();
		
		wait.until(ExpectedConditions.elementToBeClickable(By.className("a-alert-content")));
		
		// Polls the report's completed cell every 5 seconds, refreshing the page, until its text
		// no longer contains "Not".
		while(driver.findElement(By.cssSelector("td[id*='-completed'")).getText().contains("Not")) {
			
			sleep(5000);
			
			driver.navigate().refresh();
		
		}
		
		WebElement downloadLink = driver.findElement(By.cssSelector("a[href*='/listing/reports/download'"));
		
		// Taken before the click so getFile can reject any older report by its modification time.
		long downloadStarted = System.currentTimeMillis();
		
		downloadLink.click();
		
		sleep(7000);
		
		System.out.println("Scraping");
		
		ArrayList<String> scrapedASINS = new ArrayList<String>();
		ArrayList<String> scrapedSKUS = new ArrayList<String>();
		
		try (BufferedReader reader = new BufferedReader(new FileReader(getFile(downloadStarted)))) {
			
			String line = null;
			while((line = reader.readLine()) != null) {
				
				// Only lines holding "B0" are read as listing rows; the SKU is taken from the
				// first 12 characters with tabs removed, and the ASIN is the text from the first
				// "B0" up to the next tab.
				if(line.contains("B0")) {
					
					scrapedSKUS.add(line.substring(0,12).replace("\t",""));
					
					line = line.substring(line.indexOf("B0"));
					
					scrapedASINS.add(line.substring(0,line.indexOf("\t")).replace("\t", ""));
					
				}
			}
		} catch (IOException e) {
			// Without the report no listing can be paired, so the browser is shut and the program
			// exits with status 1.
			e.printStackTrace();
			driver.quit();
			JOptionPane.showMessageDialog(null, "Could not read the Inventory Report: " + e.getMessage()); // No listing is changed without it
			System.exit(1);
		}
		
		// Adds one entry per search term to each listing list, keeping them index-aligned with
		// SEARCH_TERMS and PRICE; an ASIN absent from the report gets "null" in both, which
		// changePrice skips, and a repeated ASIN in the report pairs with its first row.
		for(String asin : Variables.SEARCH_TERMS) {
			
			int asinIndex = scrapedASINS.indexOf(asin);
			
			if(asinIndex != -1) {
				
				Variables.LISTING_ASINS.add(scrapedASINS.get(asinIndex));
				Variables.LISTING_SKUS.add(scrapedSKUS.get(asinIndex));
				
			} else {
				
				Variables.LISTING_ASINS.add("null");
				Variables.LISTING_SKUS.add("null");
				
			}
		}
	}
	
	/**
	 * Scans the desktop once a second, up to 120 times, for a file whose name contains
	 * "Inventory+Report", is not a partial ".crdownload", and was modified at or after
	 * downloadStarted; after about two minutes it throws, which scrapeReport handles as an
	 * IOException.
	 */
	private File getFile(long downloadStarted) throws FileNotFoundException {
		
		for(int second = 0; second < 120; second++) {
			
			File[] desktopFiles = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop").listFiles();
			
			for(File file : desktopFiles) {
				
				// The report that this download saved, once it is complete
				if(file.getName().contains("Inventory+Report") && !file.getName().endsWith(".crdownload") && file.lastModified() >= downloadStarted) {
					
					return file;
					
				}
			}
			
			sleep(1000);
			
		}
		throw new FileNotFoundException("No new Inventory Report on the Desktop");
	}
	
	/**
	 * For each index, opens the edit page for that SKU and ASIN, types PRICE.get(i) into the price
	 * box, picks the shipping template for that price and submits; if the submit button is not
	 * clickable within the wait, the listing is counted as done without submitting.
	 */
	private void changePrice() {
		
		for(int i = 0; i < Variables.LISTING_SKUS.size(); i++) {
			
			if(Variables.LISTING_SKUS.get(i).equals("null")) {
				
				asinsCompleted++;
				removeFirstASIN(); // Removes the first ASIN
				
			} else {
				
				driver.get("https://catalog.amazon.com/abis/product/DisplayEditProduct?marketplaceID=ATVPDKIKX0DER&ref=xx_myiedit_cont_myifba&sku=" + Variables.LISTING_SKUS.get(i) + "&asin=" + Variables.LISTING_ASINS.get(i) + "&productType=HOME#offer");
				
				sleep(1000);
				
				checkSignIn();
				
				waitForElement();
				
				WebElement priceBox = driver.findElement(By.id("standard_price"));
				
				priceBox.clear(); // If the price was entered before then it needs to be cleared
				
				priceBox.sendKeys(Variables.PRICE.get(i)); // Enters the new price
				
				try {
					
					
					wait.until(ExpectedConditions.elementToBeClickable(By.id("main_submit_button")));
					
				} catch (Throwable t) {
					
					// Progress is one-based with a US-grouped total, so the third of 1250 listings
					// prints "3/1,250 Done".
					System.out.println(i+1 + "/" + NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " Done");
					asinsCompleted++;
					removeFirstASIN();
					continue;
				}
				
				// The price text must parse as a number here, or Double.valueOf throws
				// NumberFormatException.
				changeShippingTemplate(Double.valueOf(Variables.PRICE.get(i)));
				
				sleep(1500);
				
				try {
					
					
					wait.until(ExpectedConditions.elementToBeClickable(By.id("main_submit_button")));
					
				} catch (Throwable t) {
					
					System.out.println(i+1 + "/" + NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " Done");
					asinsCompleted++;
					removeFirstASIN();
					continue;
				}
				
				WebElement listButton = driver.findElement(By.id("main_submit_button")); // Finds the list button to click
				
				listButton.click(); 
				
				sleep(1000); // Gives the page time to respond after submitting
				
				checkSignIn();
				
				waitForPageLoad();
				
				System.out.println(i+1 + "/" + NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " Done");
				asinsCompleted++;
				removeFirstASIN(); // Removes the first ASIN
				
				}
			}	
	}
	
	/**
	 * Overwrites TXT_FILE_PATH rather than appending, writing "asin:price" lines from index
	 * asinsCompleted to the end; with 5 listings and asinsCompleted at 2, it writes entries 2, 3
	 * and 4.
	 */
	private void removeFirstASIN() {
		
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(Variables.TXT_FILE_PATH)));
			
			for(int i = asinsCompleted; i < Variables.LISTING_ASINS.size(); i++) {
				
				writer.write(Variables.LISTING_ASINS.get(i) + ":" + Variables.PRICE.get(i));
				writer.newLine();
			}
			writer.flush();
			writer.close();
			
		} catch (IOException e) {
			
			e.printStackTrace();
			
		}
	}
	
	/**
	 * Each option whose value contains "-" is split at its first dash into a minimum and maximum,
	 * both ends inclusive; a price of 15 matches an option "10-19.99", the first matching option
	 * is selected, and with no match the selection stays as it was.
	 */
	private void changeShippingTemplate(double price) {
		
		List<WebElement> templateNames = driver.findElements(By.cssSelector("option[value*='-']"));
		
		for(WebElement option : templateNames) {
			
			String optionText = option.getText();
			String minPrice = optionText.substring(0,optionText.indexOf("-"));
			String maxPrice = optionText.substring(optionText.indexOf("-") + 1);
			
			if(price >= Double.valueOf(minPrice) && price <= Double.valueOf(maxPrice)) {
				
				Select comboBox = new Select(driver.findElement(By.id("merchant_shipping_group_name")));
				
				comboBox.selectByVisibleText(minPrice + "-" + maxPrice);
				
				break;
			}
		}
		
		sleep(500);
	}
	
	/**
	 * On timeout it refreshes and calls itself again, so it returns only once the price box is
	 * clickable.
	 */
	private void waitForElement() {
		
		try {
			
			wait.until(ExpectedConditions.elementToBeClickable(By.id("standard_price")));
			
		} catch (TimeoutException e) {
			
			driver.navigate().refresh();
			
			sleep(1000);
			
			waitForElement();
			
		}
	}
	
	/**
	 * A title containing "Manage" is taken as the page reached after submitting; on timeout it
	 * refreshes and retries by recursion.
	 */
	private void waitForPageLoad() {
		
		try {
			
			wait.until(ExpectedConditions.titleContains("Manage"));
			
		} catch (TimeoutException e) {
			
			driver.navigate().refresh();
			
			sleep(1000);
			
			waitForPageLoad();
			
		}
	}
	
	/**
	 * For each search term, loads the date-sorted inventory search, filters to merchant-fulfilled
	 * listings and reads every result page, copying the term's price once per row found.
	 */
	private void getAllListings() {
		
		int searchTermsCompleted = 0;
		
		int pageNumber = 0;
		
		ArrayList<String> listingPrices = new ArrayList<String>(); // The price of each listing's search term
		
		moveToURL("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
		
		wait.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
		
		while(Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
			
			// A term with no listings adds nothing and moves straight to the next term.
			if(driver.getPageSource().contains("You currently have no listings")) {
				
				searchTermsCompleted++;
				
				if(Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
					
					moveToURL("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
					
					sleep(1000);
					
					checkSignIn();
					
					wait.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
					
					}
				continue;
			}
			
			wait.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector("input[value*='FulfilledByMerchant']")));
			
			Actions action = new Actions(driver);
			
			WebElement merchantButton = driver.findElement(By.cssSelector("input[value*='FulfilledByMerchant']"));
			
			action.click(merchantButton);
			
			action.build().perform();
			
			sleep(5000);
			
			checkSignIn();
			
			wait.until(ExpectedConditions.elementToBeClickable(By.cssSelector("tr[data-delayed-dependency-data*='Price']")));
			
			List<WebElement> listingRows = driver.findElements(By.cssSelector("tr[data-delayed-dependency-data*='Price']"));
			
			for(int row = 0; row < listingRows.size(); row++) {
				
				String listingData = listingRows.get(row).getAttribute("data-delayed-dependency-data");
				
				// The offsets skip the key and its quoting: "Sku" plus the three characters quote,
				// colon, quote is 6, and "Asin" plus the same three is 7.
				Variables.LISTING_SKUS.add(listingData.substring((listingData.indexOf("Sku"))+6,listingData.indexOf("\",\"GlType")));
				
				Variables.LISTING_ASINS.add(listingData.substring((listingData.indexOf("Asin"))+7,listingData.indexOf("\",\"ProductType")));
				
				// Copies the price of the current search term, because PRICE is indexed by term
				// until it is replaced below.
				listingPrices.add(Variables.PRICE.get(searchTermsCompleted));
				
			}
			
			pageNumber++;
			
			String totalPageCount = driver.findElement(By.className("mt-totalpagecount")).getText();
			
			// Reads the count text after its first three characters as the total pages; when
			// pageNumber reaches it, the next term loads from page one, otherwise the next-page
			// link is clicked.
			if(Integer.valueOf(totalPageCount.substring(3)) == pageNumber) {
		
				searchTermsCompleted++;
				
				pageNumber = 0;
				
				if(Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
					
					try {
						
						driver.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
						
					} catch (Throwable t) {
						
						driver.navigate().refresh();
						
						sleep(1000);
						
						checkSignIn();
						
					}
					
					wait.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
					
				}
			} else {
				
				driver.findElement(By.cssSelector("a[href*='#next']")).click();
				
				sleep(10000);
				
				checkSignIn();
				
				wait.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
				
			}
		}
		
		// From here on PRICE is aligned with the listing lists rather than the search terms, which
		// changePrice relies on.
		Variables.PRICE = listingPrices;
		
		System.out.println(NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " listings to complete");
		
	}
	
	/**
	 * Fills the sign-in form from LoginDetails and allows 5 seconds for the sign-in to complete.
	 */
	private void signIn() {
		
		moveToURL("https://www.amazon.com/gp/sign-in.html");
		
		wait.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
		
		WebElement username = driver.findElement(By.id("ap_email"));
		WebElement password = driver.findElement(By.id("ap_password"));
		
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		
		WebElement signInButton = driver.findElement(By.id("signInSubmit"));
		
		signInButton.click();
		
		sleep(5000);
		
	}
	
	/**
	 * An interruption is printed and ignored, so the caller carries on as if the full time had
	 * passed.
	 */
	public void sleep(long time) {
		
		try {
			
			Thread.sleep(time);
			
		} catch (InterruptedException e) {
			
			e.printStackTrace();
			
		}
	}
	
	/**
	 * Text "(phone for mobile accounts)" in the page is taken to mean the sign-in form has
	 * reappeared, and it is filled in again the same way as in signIn.
	 */
	public void checkSignIn() {
		
		if(driver.getPageSource().contains("(phone for mobile accounts)")) {
			
			wait.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
			
			WebElement username = driver.findElement(By.id("ap_email"));
			WebElement password = driver.findElement(By.id("ap_password"));
			
			username.clear();
			username.sendKeys(LoginDetails.EMAIL);
			password.clear();
			password.sendKeys(LoginDetails.PASSWORD);
			
			WebElement signInButton = driver.findElement(By.id("signInSubmit"));
			
			signInButton.click();
			
			sleep(5000);
			
		}
	}
	
	/**
	 * If loading throws, it refreshes the current page once and does not rethrow, so callers rely
	 * on their following wait to notice a failed load.
	 */
	private void moveToURL(String url) {
		
		try {
			
			driver.get(url);
			
		} catch (Throwable t) {
			
			driver.navigate().refresh();
			
		}
	}
	
}
