/*
 * Handles order-returned claims from the action-required claims page in one pass: scrapeCases
 * clears the lists and has Scraper refill them through the add methods, passing this object as the
 * second argument with null as the first, then startCases acts on each claim by its submitted-date
 * text. Lists are read by a shared index, so entry i of each must describe the same claim.
 */
package com.fendaria.cases.order_returned;

import com.telretra.variables.Constants;
import com.fendaria.variables.Helper;
import com.fendaria.variables.Scraper;

import java.util.ArrayList;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class OrderReturned {

	private ArrayList<String> submittedDates = new ArrayList<>();
	private ArrayList<WebElement> representToAmazonElements = new ArrayList<>();
	private ArrayList<String> orderIDS = new ArrayList<>();
	private ArrayList<WebElement> refundBuyerElements = new ArrayList<>();
	private ArrayList<WebElement> messageBuyerElements = new ArrayList<>();

	private Helper helper = new Helper();

	public OrderReturned() {

	}

	public void start() {
		scrapeCases();
		startCases();
	}

	private void startCases() {
		System.out.println("Starting Order Returned Cases");
		// Seperated Lists
		ArrayList<String> refundURLS = new ArrayList<>();
		ArrayList<String> sendAmazonURLS = new ArrayList<>();
		// Claims submitted today get the buyer message, claims about one day old (a whole-word "1
		// day") have their refund and representment paths queued, and any other claim is left
		// alone.
		for (int i = 0; i < submittedDates.size(); i++) {
			if (submittedDates.get(i).contains("today")) { // Send Buyer Message
				helper.sendBuyerMessage(helper.getText("Order Returned Buyer Message"), messageBuyerElements.get(i));
				
			} else if (submittedDates.get(i).matches(".*\\b1 day\\b.*")) { 
				// Add to ArrayList
				String refundURL = refundBuyerElements.get(i).getAttribute("onclick");
				// Keeps the path from the slash after the opening quote up to the closing
				// quote-semicolon in the onclick handler.
				refundURLS.add(refundURL.substring(refundURL.indexOf("'/") + 1, refundURL.indexOf("';")));
				// Get Represent To Amazon URL
				String amazonRepURL = representToAmazonElements.get(i).getAttribute("onclick");
				sendAmazonURLS.add(amazonRepURL.substring(amazonRepURL.indexOf("'/") + 1, amazonRepURL.indexOf("';")));
				
			}
		}
		// Complete Returns
		System.out.println("Doing Returns and Getting Amazon Rep");
		// Refunds run only after the scan, from saved path strings, each followed by the matching
		// representment message.
		for (int i = 0; i < refundURLS.size(); i++) {
			helper.refundBuyer(refundURLS.get(i),60); // Refund Users
			helper.sendAmazonMessage(helper.getText("Order Returned Amazon Message"),sendAmazonURLS.get(i)); // Chat with Amazon Rep and Represent
		}
		System.out.println("Order Returned Cases Done");
	}

	public void addDate(String date) {
		submittedDates.add(date);
	}

	public void addMessageBuyerElement(WebElement messageBuyerElement) {
		messageBuyerElements.add(messageBuyerElement);
	}

	public void addRepresentToAmazonElement(WebElement representToAmazon) {
		representToAmazonElements.add(representToAmazon);
	}

	public void addRefundBuyerElement(WebElement refundBuyerElement) {
		this.refundBuyerElements.add(refundBuyerElement);
	}

	public void addOrderIDS(String orderID) {
		orderIDS.add(orderID);
	}

	private void scrapeCases() {
		Constants.DRIVER.get(
				"https://sellercentral.amazon.com/gp/guarantee-claims/home.html/ref=ag_gclaims_wper_home?getType=getActionRequired");
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("sorting")));

		submittedDates.clear();
		representToAmazonElements.clear();
		orderIDS.clear();
		refundBuyerElements.clear();
		messageBuyerElements.clear();

		Scraper scraper = new Scraper();
		scraper.getCaseInfo(null,this);

	}

}
