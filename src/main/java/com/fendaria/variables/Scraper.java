/*
 * Reads the open claims from the page the shared driver is showing and fills the caller's parallel
 * lists, one entry per claim. getCaseInfo keeps only rows whose type matches the case object
 * passed in. For not-received claims it also asks Carrier whether the package was delivered.
 * getDetailsInfo then walks the show-details elements by index and reads each order ID and date at
 * the same index, so it needs those lists filled in the same order.
 */
package com.fendaria.variables;

import com.fendaria.cases.not_recieved.NotReceived;
import com.fendaria.cases.order_returned.OrderReturned;
import com.fendaria.variables.carrier.Carrier;
import com.telretra.variables.Constants;

import java.util.ArrayList;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class Scraper {

	/*
	 * Reads the open claims on the current page and hands each claim of the caller's kind to it
	 * The case not asked for is null
	 */
	public void getCaseInfo(NotReceived notReceived, OrderReturned orderReturned) {
		// Whichever case object is non-null picks the text to match; the type text is lowercased
		// first, so "Item Not Received" still matches.
		String kind = notReceived != null ? "item not received" : "order returned";
		for (WebElement claim : Constants.DRIVER.findElements(By.className("claim-row"))) {
			if (!claim.findElement(By.className("claim-type")).getText().toLowerCase().contains(kind)) {
				continue;
			}
			String orderID = claim.findElement(By.className("claim-order-id")).getText();
			String date = claim.findElement(By.className("claim-submitted")).getText();
			WebElement messageBuyer = claim.findElement(By.className("message-buyer"));
			WebElement refundBuyer = claim.findElement(By.className("refund-buyer"));
			WebElement representToAmazon = claim.findElement(By.className("represent-to-amazon"));
			// Every list gets one add per claim, in row order, so index i in each list refers to
			// the same claim.
			if (notReceived != null) {
				notReceived.addOrderIDS(orderID);
				notReceived.addDate(date);
				notReceived.addDetailElement(claim.findElement(By.className("show-details")));
				notReceived.addMessageBuyerElement(messageBuyer);
				notReceived.addRefundBuyerElement(refundBuyer);
				notReceived.addRepresentToAmazonElement(representToAmazon);
				String trackingNumber = claim.findElement(By.className("claim-tracking")).getText();
				// Carrier text containing "DHL" uses the DHL check; any other carrier goes through
				// the USPS check.
				String status = claim.findElement(By.className("claim-carrier")).getText().contains("DHL") ? Carrier.isDHLPackageDelivered(trackingNumber) : Carrier.isUSPSPackageDelivered(trackingNumber);
				notReceived.addDeliveryStatus(status.toLowerCase());
			} else {
				orderReturned.addOrderIDS(orderID);
				orderReturned.addDate(date);
				orderReturned.addMessageBuyerElement(messageBuyer);
				orderReturned.addRefundBuyerElement(refundBuyer);
				orderReturned.addRepresentToAmazonElement(representToAmazon);
			}
		}
	}

	/*
	 * Opens each claim's details for its case history and whether the package shows delivered
	 */
	public void getDetailsInfo(ArrayList<Boolean> isItemDelivered, ArrayList<WebElement> showDetailElements, ArrayList<String> caseHistorys, ArrayList<String> orderIDS, ArrayList<String> submittedDates) {
		// The loop bound comes from showDetailElements, so orderIDS and submittedDates must hold
		// at least as many entries.
		for (int i = 0; i < showDetailElements.size(); i++) {
			// The click opens the details before the sibling div's text is read.
			showDetailElements.get(i).click();
			String details = showDetailElements.get(i).findElement(By.xpath("following-sibling::div[contains(@class,'claim-details')]")).getText();
			caseHistorys.add(details);
			isItemDelivered.add(details.contains("Delivery: Delivered"));
			// isItemDelivered.get(i) is the value just added only if the list was empty on entry.
			System.out.println(orderIDS.get(i) + " (" + submittedDates.get(i) + "): " + (isItemDelivered.get(i) ? "delivered" : "not delivered"));
		}
	}
}
