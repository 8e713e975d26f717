/*
 * Collects chargeback cases that need action, gathers each order's refund link, tracking number,
 * carrier and ship date, then asks the carrier whether the package has shipped. start runs three
 * steps in a fixed order: scrapeCases fills orderIDS from the action-required list,
 * scrapeOrderInformation visits each order page and appends one entry per order to the parallel
 * lists, and checkDeliveryStatus walks those lists by shared index. All page access goes through
 * the shared driver and wait in Constants.
 */
package com.fendaria.cases.chargeback;

import com.fendaria.variables.carrier.Carrier;
import com.telretra.variables.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class ChargebackClaims {

	/**
	 * Parallel lists: entry i of each order-level list belongs to orderIDS entry i, while
	 * representToAmazonURLS is collected from its own links.
	 */
	private ArrayList<String> orderIDS = new ArrayList<>();
	private ArrayList<String> representToAmazonURLS = new ArrayList<>();
	private ArrayList<String> trackingNumbers = new ArrayList<>();
	private ArrayList<String> carrierType = new ArrayList<>();
	private ArrayList<String> shipDates = new ArrayList<>();
	private ArrayList<Boolean> isPackageShipped = new ArrayList<>();
	private ArrayList<String> refundURLS = new ArrayList<>();
	
	public ChargebackClaims() {
		
	}
	
	public void start() {
		scrapeCases();
		scrapeOrderInformation();
		checkDeliveryStatus();
		
	}
	
	private void checkDeliveryStatus() {
		// Asks each order's carrier whether its package has left pre-shipment
		for (int i = 0; i < trackingNumbers.size(); i++) {
			if (trackingNumbers.get(i) == null || carrierType.get(i) == null) {
				// No tracking number that USPS or DHL can be asked about
				isPackageShipped.add(null);
				System.out.println("Chargeback " + orderIDS.get(i) + ": no USPS or DHL tracking number");
				continue;
			}
			// A DHL carrier goes to the DHL check and every other non-null carrier to the USPS
			// check.
			String status = carrierType.get(i).equals("DHL") ? Carrier.isDHLPackageDelivered(trackingNumbers.get(i)) : Carrier.isUSPSPackageDelivered(trackingNumbers.get(i));
			// Shipped means the lowercased status lacks "pre-", so a status such as Pre-Shipment
			// counts as not shipped.
			isPackageShipped.add(!status.toLowerCase().contains("pre-"));
			System.out.println("Chargeback " + orderIDS.get(i) + " (" + carrierType.get(i) + " " + trackingNumbers.get(i) + "): " + status);
		}
	}
	
	private void scrapeOrderInformation() {
		for (String order : orderIDS) {
			Constants.DRIVER.get("https://sellercentral.amazon.com/hz/orders/details?_encoding=UTF8&orderId="+order);
			// Waits for the shipping speed element so the details page has loaded before any
			// lookup.
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myo-order-details-order-shipping-speed")));
			refundURLS.add(Constants.DRIVER.findElement(By.cssSelector("a[href*='refund?orderID=']")).getAttribute("href"));
			List<WebElement> tableValues = Constants.DRIVER.findElements(By.cssSelector("td[class*='a-span6']"));
			// Search from the bottom of the table for a 22-character tracking number
			Collections.reverse(tableValues);
			for (WebElement value : tableValues) {
				if (value.getText().length()==22) {
					trackingNumbers.add(value.getText());
					break;
				}
			}
			// refundURLS grows by exactly one per order at the line above, so its size is the
			// number of orders handled so far.
			if (trackingNumbers.size() < refundURLS.size()) { // One entry an order, null where none is found
				trackingNumbers.add(null);
			}
			// The carrier is the first of USPS or DHL named on any line of the page text, scanning
			// from the top.
			for (String line : Constants.DRIVER.findElement(By.tagName("body")).getText().split("\n")) {
				if (line.contains("USPS")) {
					carrierType.add("USPS");
					break;
				}else if (line.contains("DHL")) {
					carrierType.add("DHL");
					break;
				}
			}
			if (carrierType.size() < refundURLS.size()) {
				carrierType.add(null);
			}
			String shippingInfo = Constants.DRIVER.findElement(By.xpath ("//*[contains(text(), 'Package 1 - ')]")).getText();
			// The date is cut from three characters after the first "ed" up to the last space in
			// the shipping line.
			shipDates.add(shippingInfo.substring(shippingInfo.indexOf("ed")+3, shippingInfo.lastIndexOf(" ")));
		}
	}
	
	private void scrapeCases() {
		Constants.DRIVER.get("https://sellercentral.amazon.com/gp/chargebacks/home.html/ref=ag_chargeback_wper_home?getType=getActionRequired");
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("getType")));
		List<WebElement> orders =Constants.DRIVER.findElements(By.cssSelector("a[href*='orderID=']")); 
		for (WebElement order:orders) {
			orderIDS.add(order.getText());
		}
		List<WebElement> representToAmazonButtons = Constants.DRIVER.findElements(By.cssSelector("a[href*='chargebacks/represent']")); 
		for (WebElement button : representToAmazonButtons) {
			representToAmazonURLS.add(button.getAttribute("href"));
		}
	}

}
