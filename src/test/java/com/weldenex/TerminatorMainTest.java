/*
 * Runs The Terminator against StandIn's Seller Central and reads field 4 of each return request.
 * The first two requests are expected authorized and the last two closed, following the 45-day
 * rule in the test name.
 */
package com.weldenex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sellercentral.SellerCentral;
import testsupport.StandIn;

public class TerminatorMainTest {

	@Test
	public void authorizesReturnsWithin45DaysAndClosesTheRest() throws Exception {
		SellerCentral sellerCentral = StandIn.start();
		StandIn.launch(null, "click:The Terminator");
		assertEquals("authorized", sellerCentral.returns.get("111-0000001-0000001")[4]);
		assertEquals("authorized", sellerCentral.returns.get("111-0000001-0000002")[4]);
		assertEquals("closed", sellerCentral.returns.get("111-0000001-0000003")[4]);
		assertEquals("closed", sellerCentral.returns.get("111-0000001-0000004")[4]);
	}
}
