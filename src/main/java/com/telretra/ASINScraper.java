/*
 * Drives a Chrome browser to collect product identifiers containing "B0" into the shared
 * Variables.ALL_ASINS list, then hands them to FileInformation to be written to the Desktop. main
 * only sets the look and feel, silences logging and shows ScraperUI; the two begin methods are the
 * scraping entry points. beginScrapingInventory signs in, requests and downloads an inventory
 * report, waits for the saved file through getFile, takes one identifier per matching line and
 * then exits the JVM. beginScraping instead cycles Task objects on the shared Constants.DRIVER
 * until Variables.ALL_URLS is empty, optionally visits variation pages, and then writes the list.
 */
package com.telretra;

import com.main.ui.variables.LoginDetails;
import com.telretra.task.Task;
import com.telretra.task.miscellaneous.BannedCheck;
import com.telretra.task.urlscraper.navigation.NavigateToNextPage;
import com.telretra.task.urlscraper.navigation.NavigateToURL;
import com.telretra.task.urlscraper.scraping.Scrape;
import com.telretra.ui.frame.ScraperUI;
import com.telretra.variables.Constants;
import com.telretra.variables.FileInformation;
import com.telretra.variables.Variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

public class ASINScraper {
	
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException
				| UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		// The empty name returns the root logger, so turning it off mutes every logger that has no
		// level of its own.
		Logger logger = Logger.getLogger("");
		logger.setLevel(Level.OFF);
		ScraperUI scraper = new ScraperUI();
		scraper.setVisible(true);
	}
	
	public void beginScrapingInventory() {
		// Chrome saves downloads to the current user's Desktop, which is the same folder getFile
		// scans, so the two paths must stay in step.
		String downloadFilepath = "C:/Users/" + System.getProperty("user.name") + "/Desktop/";
	    HashMap<String, Object> chromePrefs = new HashMap<String, Object>();
	    chromePrefs.put("profile.default_content_settings.popups", 0);
	    chromePrefs.put("download.default_directory", downloadFilepath);
	    ChromeOptions options = new ChromeOptions();
	    options.setExperimentalOption("prefs", chromePrefs);
	    DesiredCapabilities cap = DesiredCapabilities.chrome();
	    cap.setCapability("acceptSslCerts", false);
	    cap.setCapability("chromeOptions", options);
		WebDriver driver = new ChromeDriver(cap);
		// Every wait below times out after 20 seconds.
		WebDriverWait wait = new WebDriverWait(driver,20);
		driver.get("https://sellercentral.amazon.com/inventory/");
		// signIn waits for the sign-in form to appear after this page load.
		signIn(driver,wait);
		System.out.println("Downloading Report...");
		driver.get("https://sellercentral.amazon.com/listing/reports");
		wait.until(ExpectedConditions.elementToBeClickable(By.name("report-request-button")));
		WebElement request = driver.findElement(By.name("report-request-button"));
		request.click();
		wait.until(ExpectedConditions.elementToBeClickable(By.className("a-alert-content")));
		// Polls the report status cell every 5 seconds, reloading the page each time, and the loop
		// ends only once its text no longer contains "Not".
		while(driver.findElement(By.cssSelector("td[id*='-completed'")).getText().contains("Not")) {
			sleep(5000);
			driver.navigate().refresh();
		}
		WebElement downloadLink = driver.findElement(By.cssSelector("a[href*='/listing/reports/download'"));
		// Taken before the click so that getFile accepts only files modified at or after this
		// moment, ignoring older reports already on the Desktop.
		long downloadStarted = System.currentTimeMillis();
		downloadLink.click();
		sleep(7000);
		System.out.println("Scraping");
		try (BufferedReader reader = new BufferedReader(new FileReader(getFile(downloadStarted)))) {
			String line = null;
			while((line = reader.readLine()) != null) {
				if(line.contains("B0")) {
					// Cut the ASIN out of the tab-separated report line
					line = line.substring(line.indexOf("\t") + "\t".length());
					// For the line "X1\tB0AAAA1111\t5", the first cut leaves "B0AAAA1111\t5", this
					// cut starts it at "B0", and the next cut keeps the text up to the following
					// tab, giving "B0AAAA1111".
					line = line.substring(line.indexOf("B0"));
					line = line.substring(0,line.indexOf("\t"));
					System.out.println(line);
					Variables.ALL_ASINS.add(line);
				}
			}
		} catch (IOException e) {
			// A report that cannot be read, or that never appears within getFile's 120 passes,
			// closes the browser and ends the program with status 1.
			e.printStackTrace();
			driver.quit();
			JOptionPane.showMessageDialog(null, "Could not read the Inventory Report: " + e.getMessage());
			System.exit(1);
		}
		
		// The identifiers are appended to the Desktop file, after which the browser is shut and
		// the JVM exits with status 0.
		FileInformation fileInfo = new FileInformation();
		fileInfo.writeInventoryASINS();
		driver.close();
		driver.quit();
		System.exit(0);
	}
	/**
	 * Checks the Desktop once per second for up to 120 passes and returns the first file that
	 * passes the test below; if no pass finds one, it throws FileNotFoundException.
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
	 * The first URL is loaded before the loop, so Variables.ALL_URLS must hold at least one entry
	 * on entry. Each pass of the outer loop gives every task a turn in list order. A task runs
	 * only when activate() returns true. Each turn waits 1 second, with another second after a
	 * task that ran, and the loop stops only once the tasks have emptied Variables.ALL_URLS.
	 */
	public void beginScraping() {
		ArrayList<Task> taskList = new ArrayList<>();
		taskList.addAll(Arrays.asList(new Scrape(),new NavigateToNextPage(), new NavigateToURL(),new BannedCheck()));
		Constants.DRIVER.get(Variables.ALL_URLS.get(0));
		while(!Variables.ALL_URLS.isEmpty()) {
			for(Task task : taskList) {
				if(task.activate()) {
					task.execute();
					sleep(1000);
				}
				sleep(1000);
			}
		}
		// Child identifiers are added to Variables.ALL_ASINS before writeASINS, so they end up in
		// the same output file.
		if(Variables.SCRAPE_CHILDREN) {
			System.out.println("Scraping Child ASINS...");
			scrapeChildren();
		}
		System.out.println("Scraping Complete");
		FileInformation fileInfo = new FileInformation();
		fileInfo.writeASINS();
	}
	private void scrapeChildren() {
		for(String url : Variables.ALL_VARIATION_URLS) {
			Constants.DRIVER.get(url);
			// The footer link becoming clickable is taken as the sign that the page has loaded;
			// pages whose source lacks the "dimToAsinMapData" block are skipped.
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.className("navFooterBackToTopText")));
			String pageSource = Constants.DRIVER.getPageSource();
			if(!pageSource.contains("dimToAsinMapData")) {
				continue;
			}
			// Only the source between the variation map and "selected_variation_values" is kept.
			// Splitting it on double quotes makes each quoted value its own token. In
			// "B0AAAA1111":, the token B0AAAA1111 is 10 characters and contains "B0", so it is
			// added unless it is already in the list.
			pageSource = pageSource.substring(pageSource.indexOf("dimToAsinMapData"), pageSource.indexOf("selected_variation_values"));
			for(String line : pageSource.split("\"")) {
				if(line.contains("B0") && line.length() == 10 && !Variables.ALL_ASINS.contains(line)) {
					Variables.ALL_ASINS.add(line);
				}
			}
		}
	}
	/**
	 * An interrupt is printed and the pause ends early instead of being passed to the caller.
	 */
	private void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Waits until the email field is clickable, fills both fields from LoginDetails and submits.
	 * It does not wait for the sign-in to finish, so the caller's next page load follows the click
	 * at once.
	 */
	private void signIn(WebDriver driver, WebDriverWait wait) {
		wait.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
		WebElement username = driver.findElement(By.id("ap_email"));
		WebElement password = driver.findElement(By.id("ap_password"));
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		WebElement signInButton = driver.findElement(By.id("signInSubmit"));
		signInButton.click();
	}
}
