/*
 * Works through item-not-received claims in two passes, one for claims whose tracking shows
 * delivered and one for the rest. scrapeCases loads the action-required claims page, clears every
 * list and has Scraper refill them through this object's add methods and getDetailsInfo, so all
 * lists are read by one shared index per claim. Each pass picks an action per claim from its
 * submitted-date text plus its case history or delivery status. Refund and representment links are
 * copied into strings during the scan and acted on afterwards.
 */
package com.fendaria.cases.not_recieved;

import com.telretra.variables.Constants;
import com.fendaria.variables.Helper;
import com.fendaria.variables.Scraper;

import java.util.ArrayList;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class NotReceived {

	private ArrayList<String> submittedDates = new ArrayList<>();
	private ArrayList<WebElement> showDetailElements = new ArrayList<>();
	private ArrayList<WebElement> representToAmazonElements = new ArrayList<>();
	private ArrayList<String> orderIDS = new ArrayList<>();
	private ArrayList<WebElement> refundBuyerElements = new ArrayList<>();
	private ArrayList<WebElement> messageBuyerElements = new ArrayList<>();
	private ArrayList<Boolean> isItemDelivered = new ArrayList<>();
	private ArrayList<String> caseHistorys = new ArrayList<>();
	private ArrayList<String> deliveryStatuses = new ArrayList<>();

	private Helper helper = new Helper();

	public NotReceived() {

	}

	/**
	 * scrapeCases runs again before the second pass so it starts from a fresh load of the claims
	 * page and freshly scraped lists and elements, not those read before the first pass acted.
	 */
	public void start() {
		scrapeCases();
		completeReceivedCases();
		scrapeCases();
		completeNotReceivedCases();

	}

	/**
	 * A claim submitted today whose status lacks "pre-" gets the buyer message, and one whose
	 * status contains "pre-" is queued for refund and representment. A claim about one day old
	 * whose status lacks "pre-" triggers a text message naming the user and order; one still
	 * containing "pre-" gets nothing here.
	 */
	private void completeNotReceivedCases() {
		System.out.println("Completing Not Delivered Cases");
		// Seperated Lists
		ArrayList<String> refundURLS = new ArrayList<>();
		ArrayList<String> sendAmazonURLS = new ArrayList<>();
		for (int i = 0; i < isItemDelivered.size(); i++) {
			if (!isItemDelivered.get(i)) {
				if (submittedDates.get(i).contains("today")) {
					if (!deliveryStatuses.get(i).contains("pre-")) {
						// Send Buyer Message
						helper.sendBuyerMessage(helper.getText("Item Not Received Not Delivered"),
								messageBuyerElements.get(i));
					} else {
						// Add to ArrayList
						String refundURL = refundBuyerElements.get(i).getAttribute("onclick");
						// The onclick handler holds a quoted path; the cut starts at its slash and
						// stops before the closing quote, so for example location.href='/a/b';
						// yields /a/b.
						refundURLS.add(refundURL.substring(refundURL.indexOf("'/") + 1, refundURL.indexOf("';")));
						// Get Represent To Amazon URL
						String amazonRepURL = representToAmazonElements.get(i).getAttribute("onclick");
						sendAmazonURLS
								.add(amazonRepURL.substring(amazonRepURL.indexOf("'/") + 1, amazonRepURL.indexOf("';")));
					}
				} else if (submittedDates.get(i).matches(".*\\b1 day\\b.*")) {
					if (!deliveryStatuses.get(i).contains("pre-")) {
						String message = "Item Not Received Claim (Tracking Shows Not Delivered)\n";
						message += System.getProperty("user.name") + "\n";
						message += orderIDS.get(i);
						helper.sendEyadText(message);
					}
				}
			}
		}
		// Complete Returns
		System.out.println("Doing Returns and Getting Amazon Rep");
		for (int i = 0; i < refundURLS.size(); i++) {
			helper.refundBuyer(refundURLS.get(i), 100); // Refund Users
			helper.sendAmazonMessage(helper.getText("Item Not Received Amazon Message Not Delivered"),
					sendAmazonURLS.get(i)); // Chat with Amazon Rep and Represent
		}
		System.out.println("Item Not Received - Not Delivered Cases Done");
	}

	/**
	 * Today's claims get the buyer message; claims about one day old trigger a text message when
	 * the case history shows a buyer e-mail, and are otherwise queued for refund and
	 * representment.
	 */
	private void completeReceivedCases() {
		System.out.println("Completing Delivered Cases");
		// Seperated Lists
		ArrayList<String> refundURLS = new ArrayList<>();
		ArrayList<String> sendAmazonURLS = new ArrayList<>();
		for (int i = 0; i < isItemDelivered.size(); i++) {
			if (isItemDelivered.get(i)) {
				if (submittedDates.get(i).contains("today")) { // Send Buyer Message
					helper.sendBuyerMessage(helper.getText("Item Not Received Delivered"), messageBuyerElements.get(i));
				} else if (submittedDates.get(i).matches(".*\\b1 day\\b.*")) {
					if (caseHistorys.get(i).contains("Buyer e-mailed")) {
						String message = "Item Not Received Claim (Tracking Shows Delivered)\n";
						message += System.getProperty("user.name") + "\n";
						message += orderIDS.get(i);
						helper.sendEyadText(message);
					} else {
						// Add to ArrayList
						String refundURL = refundBuyerElements.get(i).getAttribute("onclick");
						refundURLS.add(refundURL.substring(refundURL.indexOf("'/") + 1, refundURL.indexOf("';")));
						// Get Represent To Amazon URL
						String amazonRepURL = representToAmazonElements.get(i).getAttribute("onclick");
						sendAmazonURLS
								.add(amazonRepURL.substring(amazonRepURL.indexOf("'/") + 1, amazonRepURL.indexOf("';")));
					}

				}
			}
		}
		// Complete Returns
		System.out.println("Doing Returns and Getting Amazon Rep");
		// Each queued refund path is paired by index with the representment path added beside it,
		// so the two lists always have the same length.
		for (int i = 0; i < refundURLS.size(); i++) {
			helper.refundBuyer(refundURLS.get(i), 90); // Refund Users
			helper.sendAmazonMessage(helper.getText("Item Not Received Amazon Message Delivered"),
					sendAmazonURLS.get(i)); // Chat with Amazon Rep and Represent
		}
		System.out.println("Item Not Received - Delivered Cases Done");
	}

	public void addDate(String date) {
		submittedDates.add(date);
	}

	public void addDetailElement(WebElement detailElement) {
		showDetailElements.add(detailElement);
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

	public void addDeliveryStatus(String deliverStatus) {
		deliveryStatuses.add(deliverStatus);
	}

	public void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	private void scrapeCases() {
		Constants.DRIVER.get(
				"https://sellercentral.amazon.com/gp/guarantee-claims/home.html/ref=ag_gclaims_wper_home?getType=getActionRequired");
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("sorting")));

		// Every list is cleared before refilling so the second call doesn't append onto the first
		// call's claims.
		submittedDates.clear();
		showDetailElements.clear();
		representToAmazonElements.clear();
		orderIDS.clear();
		refundBuyerElements.clear();
		messageBuyerElements.clear();
		isItemDelivered.clear();
		caseHistorys.clear();
		deliveryStatuses.clear();

		Scraper scraper = new Scraper();
		scraper.getCaseInfo(this, null);
		scraper.getDetailsInfo(isItemDelivered, showDetailElements, caseHistorys, orderIDS, submittedDates);

	}

}
