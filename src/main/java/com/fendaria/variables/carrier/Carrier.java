/*
 * Looks up a parcel's status on the USPS or DHL tracking site by driving one headless PhantomJS
 * browser that both methods share. Each method loads the carrier's page, enters the tracking
 * number, submits, and returns the status heading as a string. Because the browser is shared,
 * calls run one after another in the same page session.
 */
package com.fendaria.variables.carrier;

import java.io.File;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.phantomjs.PhantomJSDriver;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Carrier {
	
	static {
		// The driver looks for PhantomJS when it is built
		System.setProperty("phantomjs.binary.path", new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/phantomjs.exe").getAbsolutePath());
	}
	/**
	 * This must stay below the static block. Static initializers run in textual order, so the
	 * binary path is set before this driver is built.
	 */
	private static WebDriver driver = new PhantomJSDriver();
	/**
	 * Every wait in this class gives up after 20 seconds.
	 */
	private static WebDriverWait wait = new WebDriverWait(driver, 20);
	
	public static String isUSPSPackageDelivered(String trackingNumber) {
		driver.get("https://www.usps.com/manage/welcome.htm");
		// A timeout here or at the result wait is not caught, so it reaches the caller.
		wait.until(ExpectedConditions.elementToBeClickable(By.id("track-package--input")));
		WebElement trackingSearch = driver.findElement(By.id("track-package--input"));
		trackingSearch.clear(); trackingSearch.sendKeys(trackingNumber + Keys.ENTER);
		// The code waits for presence, not visibility, because the heading is hidden.
		wait.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector("h2[class*='hide-fromsighted']")));
		WebElement shipDate = driver.findElement(By.cssSelector("h2[class*='hide-fromsighted']"));
		// The status heading is visually hidden, so read its markup directly
		return (String)((JavascriptExecutor)driver).executeScript("return arguments[0].innerHTML", shipDate);
	}
	
	public static String isDHLPackageDelivered(String trackingNumber) {
		driver.get("https://webtrack.dhlglobalmail.com/");
		wait.until(ExpectedConditions.elementToBeClickable(By.name("trackingnumber")));
		WebElement trackingSearch = driver.findElement(By.name("trackingnumber"));
		trackingSearch.clear(); trackingSearch.sendKeys(trackingNumber);
		WebElement searchButton = driver.findElement(By.cssSelector("button[type*='submit']"));
		searchButton.click();
		String arrivalText = "pre-shipment";
		try {
			// Any failure here, including a timeout, keeps the default. Once the search is
			// submitted, this method returns a string instead of throwing.
			wait.until(ExpectedConditions.elementToBeClickable(By.className("status-info")));
			arrivalText = driver.findElement(By.className("status-info")).findElement(By.tagName("h2")).getText();
		} catch (Throwable t) {
			// No status shown yet; keep the default
		}
		return arrivalText;
	}

}
