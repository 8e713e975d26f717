/*
 * Runs the A-to-z tool against StandIn's Seller Central and checks every message, refund and
 * representation the site recorded, in order. It then checks the printed lines for claims left to
 * a person and for chargebacks. Expected texts come from Helper.getText, so a change to a message
 * resource changes both sides alike. The second test calls the two carrier lookups directly.
 */
package com.fendaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendaria.variables.Helper;
import com.fendaria.variables.carrier.Carrier;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.openqa.selenium.WebDriver;

import sellercentral.SellerCentral;
import testsupport.StandIn;

public class AToZTest {

	@Test
	public void answersEachClaimByItsDeliveryAndAgeAndChecksTheChargebacks() throws Exception {
		SellerCentral sellerCentral = StandIn.start();
		String output = StandIn.launch(null, "click:Mr A-Z");
		Helper helper = new Helper();
		// The order follows AToZ.start: not-received claims first, then order-returned claims. No
		// action follows them, so chargebacks only print. Each refund amount is written as
		// refundBuyer formats it, with two decimals and a dot.
		assertEquals(List.of("message 112-0000001-0000001: " + helper.getText("Item Not Received Delivered"),
				"refund 112-0000001-0000003 18.00",
				"represent 112-0000001-0000003: " + helper.getText("Item Not Received Amazon Message Delivered"),
				"refund 112-0000001-0000011 1125.00",
				"represent 112-0000001-0000011: " + helper.getText("Item Not Received Amazon Message Delivered"),
				"message 112-0000001-0000004: " + helper.getText("Item Not Received Not Delivered"),
				"refund 112-0000001-0000005 30.00",
				"represent 112-0000001-0000005: " + helper.getText("Item Not Received Amazon Message Not Delivered"),
				"message 112-0000001-0000007: " + helper.getText("Order Returned Buyer Message"),
				"refund 112-0000001-0000008 24.00",
				"represent 112-0000001-0000008: " + helper.getText("Order Returned Amazon Message")), sellerCentral.actions);
		// A claim that needs a person prints a header line naming the claim type, then the
		// user.name of the account running the test, then the order id, each on its own line.
		assertTrue(output, output.contains("Text to Eyad:\nItem Not Received Claim (Tracking Shows Delivered)\n" + System.getProperty("user.name") + "\n112-0000001-0000002"));
		assertTrue(output, output.contains("Text to Eyad:\nItem Not Received Claim (Tracking Shows Not Delivered)\n" + System.getProperty("user.name") + "\n112-0000001-0000006"));
		// A chargeback prints its order id with the carrier, tracking number and status when a
		// USPS or DHL number is found. Otherwise it prints that no such number exists.
		assertTrue(output, output.contains("Chargeback 112-0000001-0000009 (USPS 9400100000000000000009): Delivered"));
		assertTrue(output, output.contains("Chargeback 112-0000001-0000010 (DHL GM60000000000000000010): pre-shipment"));
		assertTrue(output, output.contains("Chargeback 112-0000001-0000014: no USPS or DHL tracking number"));
		assertTrue(output, output.contains("Chargeback 112-0000001-0000015: no USPS or DHL tracking number"));
	}

	@Test
	public void asksUSPSAndDHLForAPackagesStatus() throws Exception {
		StandIn.start();
		try {
			assertEquals("In Transit", Carrier.isUSPSPackageDelivered("9400100000000000000004"));
			assertEquals("In Transit", Carrier.isDHLPackageDelivered("GM60000000000000000006"));
		} finally {
			// Carrier holds its own WebDriver in a static field named driver. The field is read by
			// reflection and quit in finally, so a failed assertion does not leave that browser
			// running.
			Field driver = Carrier.class.getDeclaredField("driver");
			driver.setAccessible(true);
			((WebDriver) driver.get(null)).quit();
		}
	}
}
