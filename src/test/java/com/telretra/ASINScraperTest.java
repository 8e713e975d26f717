/*
 * Checks the Scraper against StandIn's pages, reading its results from SCRAPED_ASINS.txt on the
 * desktop. One test scrapes seller result pages and their children while skipping a banned seller.
 * Two read a downloaded inventory report and append its ASINs. The last forces both writes to fail
 * and cancels the URL file choice.
 */
package com.telretra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telretra.variables.FileInformation;
import com.telretra.variables.Variables;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

import sellercentral.SellerCentral;
import testsupport.StandIn;
import testsupport.Swing;

public class ASINScraperTest {

	private static final File SCRAPED = new File(StandIn.DESKTOP, "SCRAPED_ASINS.txt");

	@Test
	public void scrapesEverySellersPagesAndChildrenButTheBannedOnes() throws Exception {
		StandIn.start();
		StandIn.desktopFile("BANNED_SELLERS.txt", "A3BANNED");
		File urls = StandIn.desktopFile("urls.txt", "https://www.amazon.com/s?me=A1SELLERONE&marketplaceID=ATVPDKIKX0DER",
				"https://www.amazon.com/s?me=A3BANNED&marketplaceID=ATVPDKIKX0DER", "https://www.amazon.com/s?me=A2SELLERTWO&marketplaceID=ATVPDKIKX0DER");
		// The banned seller's URL sits between two allowed ones, so reaching all eight expected
		// ASINs shows the run carries on past it.
		String output = StandIn.launch("dialog:", "click:The Scraper", "click:Browse", "choose:" + urls, "click:Scrape children", "click:Start");
		assertTrue(output, output.contains("dialog: 8 Scraped!"));
		assertEquals(List.of("B0A0000001", "B0A0000002", "B0A0000003", "B0A0000004", "B0A0000005", "B0B0000001", "B0V0000001", "B0V0000002"),
				Files.readAllLines(SCRAPED.toPath()));
	}

	@Test
	public void appendsTheInventoryReportsASINs() throws Exception {
		StandIn.start();
		// Existing lines are kept: the report's eight ASINs are appended after "B0EARLIER1",
		// giving nine lines, with B000000001 second and B000000008 last.
		StandIn.desktopFile("SCRAPED_ASINS.txt", "B0EARLIER1");
		String output = StandIn.launch(null, "click:The Scraper", "click:Scrape Inventory");
		assertTrue(output, output.contains("dialog: 8 Scraped ASINS"));
		List<String> asins = Files.readAllLines(SCRAPED.toPath());
		assertEquals(9, asins.size());
		assertEquals(List.of("B0EARLIER1", "B000000001"), asins.subList(0, 2));
		assertEquals("B000000008", asins.get(8));
	}

	@Test
	public void waitsForTheReportItDownloadsRatherThanAnOlderOne() throws Exception {
		SellerCentral sellerCentral = StandIn.start();
		sellerCentral.downloadSeconds = 10;
		// The older report is backdated an hour and the download is slowed to 10 seconds. The
		// first line must come from the new report, not B0OLDER001 from the older file.
		StandIn.desktopFile("Inventory+Report+1.txt", "seller-sku\tasin1\tprice\tquantity", "SKU0OLD\tB0OLDER001\t1.00\t1")
				.setLastModified(System.currentTimeMillis() - 3600000);
		String output = StandIn.launch(null, "click:The Scraper", "click:Scrape Inventory");
		assertTrue(output, output.contains("dialog: 8 Scraped ASINS"));
		assertEquals("B000000001", Files.readAllLines(SCRAPED.toPath()).get(0));
	}

	@Test
	public void saysSoWhenTheASINFileCannotBeWrittenAndTakesACancelledChoiceAsNoFile() throws Exception {
		// Turning SCRAPED_ASINS.txt into a directory makes every write to it fail. Both writeASINS
		// and writeInventoryASINS are then expected to show a "Could not write" message.
		SCRAPED.delete();
		SCRAPED.mkdirs();
		// ALL_ASINS is given one ASIN so each write has a line to attempt.
		Variables.ALL_ASINS = new ArrayList<>(List.of("B000000001"));
		FileInformation fileInfo = new FileInformation();
		for (Runnable write : new Runnable[] {fileInfo::writeASINS, fileInfo::writeInventoryASINS}) {
			// Each writer runs on its own thread so this thread can read the error dialog it
			// shows.
			Thread writer = new Thread(write);
			writer.start();
			assertTrue(Swing.message().startsWith("Could not write SCRAPED_ASINS.txt"));
			writer.join(10000);
		}
		// getURLS runs asynchronously so its chooser can be found and cancelled from here. A
		// cancelled choice is expected to return an empty list and leave the file path empty.
		CompletableFuture<List<String>> urls = CompletableFuture.supplyAsync(fileInfo::getURLS);
		JFileChooser chooser = Swing.find(JFileChooser.class, c -> true);
		SwingUtilities.invokeLater(chooser::cancelSelection);
		assertEquals(List.of(), urls.get(60, TimeUnit.SECONDS));
		assertEquals("", fileInfo.getFilePath());
	}
}
