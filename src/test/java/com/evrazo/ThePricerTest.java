/*
 * Runs The Pricer against the SellerCentral object returned by StandIn.start and reads back the
 * listings afterwards. Each listing is a String array, and price() joins two of its fields so one
 * assertion checks both. Terms with no matching listing, such as "B0NOTLISTED" or "no such
 * listing", are expected to be passed over without stopping the run, since the final dialog still
 * appears.
 */
package com.evrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import sellercentral.SellerCentral;
import testsupport.StandIn;

public class ThePricerTest {

	/**
	 * Example: a listing with "16.00" at index 2 and "15.01-30" at index 5 gives "16.00 15.01-30".
	 */
	private String price(String[] listing) {
		return listing[2] + " " + listing[5];
	}

	@Test
	public void pricesASINsFromTheInventoryReport() throws Exception {
		SellerCentral sellerCentral = StandIn.start();
		File prices = StandIn.desktopFile("prices.txt", "B000000001:16.00", "B0NOTLISTED:9.99", "B000000004:12.00");
		String output = StandIn.launch(null, "click:The Pricer", "click:Browse", "choose:" + prices, "click:Start");
		assertTrue(output, output.contains("dialog: All Prices Changed"));
		assertEquals("16.00 15.01-30", price(sellerCentral.listings.get("SKU000000001")));
		assertEquals("12.00 0-15", price(sellerCentral.listings.get("SKU000000004")));
		assertEquals("11.00 0-15", price(sellerCentral.listings.get("SKU000000002")));
		// The chosen prices file is expected to hold no lines once the run ends.
		assertEquals(List.of(), Files.readAllLines(prices.toPath()));
	}

	@Test
	public void waitsForTheReportItDownloadsRatherThanAnOlderOne() throws Exception {
		SellerCentral sellerCentral = StandIn.start();
		// The older report is backdated an hour (3600000 ms) and the download is slowed to 10
		// seconds. The older report maps SKU000000002 to B000000001, so SKU000000002 still reading
		// 11.00 shows the prices came from the newly downloaded report.
		sellerCentral.downloadSeconds = 10;
		File older = StandIn.desktopFile("Inventory+Report+1.txt", "seller-sku\tasin1\tprice\tquantity", "SKU000000002\tB000000001\t11.00\t3");
		older.setLastModified(System.currentTimeMillis() - 3600000);
		File prices = StandIn.desktopFile("prices.txt", "B000000001:16.00");
		String output = StandIn.launch(null, "click:The Pricer", "click:Browse", "choose:" + prices, "click:Start");
		assertTrue(output, output.contains("dialog: All Prices Changed"));
		assertEquals("16.00 15.01-30", price(sellerCentral.listings.get("SKU000000001")));
		assertEquals("11.00 0-15", price(sellerCentral.listings.get("SKU000000002")));
	}

	@Test
	public void pricesEachListingOfASearchTermAtItsTermsPrice() throws Exception {
		SellerCentral sellerCentral = StandIn.start();
		File prices = StandIn.desktopFile("prices.txt", "blue mug:14.00", "no such listing:5.00", "desk lamp:45.00");
		String output = StandIn.launch(null, "click:The Pricer", "click:Browse", "choose:" + prices, "click:Start");
		assertTrue(output, output.contains("dialog: All Prices Changed"));
		// A search term prices every listing it matches: "blue mug" sets both SKU000000001 and
		// SKU000000002 to 14.00, while SKU000000003 is expected at 12.00.
		assertEquals("14.00 0-15", price(sellerCentral.listings.get("SKU000000001")));
		assertEquals("14.00 0-15", price(sellerCentral.listings.get("SKU000000002")));
		assertEquals("12.00 0-15", price(sellerCentral.listings.get("SKU000000003")));
		assertEquals("45.00 30.01-100", price(sellerCentral.listings.get("SKU000000008")));
	}
}
