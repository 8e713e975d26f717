/*
 * Runs The Inventory against StandIn's Seller Central with a file of "term:quantity" lines and
 * checks field 3 of each listing afterwards. The first test expects a term's listings on several
 * pages all to be set. The second expects a term with no merchant listings and a line without a
 * colon to be passed over, while later lines still apply.
 */
package com.velbelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import sellercentral.SellerCentral;
import testsupport.StandIn;

public class TheInventoryTest {

	@Test
	public void setsEachMerchantListingOfATermToItsQuantityAcrossPages() throws Exception {
		SellerCentral sellerCentral = StandIn.start();
		File quantities = StandIn.desktopFile("quantities.txt", "garden hose:9", "desk lamp:0");
		String output = StandIn.launch(null, "click:The Inventory", "click:Browse", "choose:" + quantities, "click:Start");
		assertTrue(output, output.contains("dialog: All Quantities Changed"));
		// SKU000000004 to SKU000000006 are expected at 9, but SKU000000007 keeps 5, since only
		// merchant listings change. SKU000000001 keeps 3 because no line names it.
		for (String sku : new String[] {"SKU000000004", "SKU000000005", "SKU000000006"}) {
			assertEquals(sku, "9", sellerCentral.listings.get(sku)[3]);
		}
		assertEquals("5", sellerCentral.listings.get("SKU000000007")[3]);
		assertEquals("0", sellerCentral.listings.get("SKU000000008")[3]);
		assertEquals("3", sellerCentral.listings.get("SKU000000001")[3]);
	}

	@Test
	public void passesOverATermWithNoMerchantListingsAndALineWithoutAQuantity() throws Exception {
		SellerCentral sellerCentral = StandIn.start();
		// "blue mug" has no colon, so SKU000000001 to SKU000000003 are expected to keep 3. "desk
		// lamp:0" after it must still be applied.
		File quantities = StandIn.desktopFile("quantities.txt", "gift set:1", "blue mug", "desk lamp:0");
		String output = StandIn.launch(null, "click:The Inventory", "click:Browse", "choose:" + quantities, "click:Start");
		assertTrue(output, output.contains("dialog: All Quantities Changed"));
		assertEquals("0", sellerCentral.listings.get("SKU000000008")[3]);
		for (String sku : new String[] {"SKU000000001", "SKU000000002", "SKU000000003"}) {
			assertEquals(sku, "3", sellerCentral.listings.get(sku)[3]);
		}
	}
}
