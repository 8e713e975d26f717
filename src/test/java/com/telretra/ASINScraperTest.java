package com.telretra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import testsupport.StandIn;

public class ASINScraperTest {

	private static final File SCRAPED = new File(StandIn.DESKTOP, "SCRAPED_ASINS.txt");

	@Test
	public void scrapesEverySellersPagesAndChildrenButTheBannedOnes() throws Exception {
		StandIn.start();
		StandIn.desktopFile("BANNED_SELLERS.txt", "A3BANNED");
		File urls = StandIn.desktopFile("urls.txt", "https://www.amazon.com/s?me=A1SELLERONE&marketplaceID=ATVPDKIKX0DER",
				"https://www.amazon.com/s?me=A3BANNED&marketplaceID=ATVPDKIKX0DER", "https://www.amazon.com/s?me=A2SELLERTWO&marketplaceID=ATVPDKIKX0DER");
		String output = StandIn.launch("dialog:", "click:The Scraper", "click:Browse", "choose:" + urls, "click:Scrape children", "click:Start");
		assertTrue(output, output.contains("dialog: 8 Scraped!"));
		assertEquals(List.of("B0A0000001", "B0A0000002", "B0A0000003", "B0A0000004", "B0A0000005", "B0B0000001", "B0V0000001", "B0V0000002"),
				Files.readAllLines(SCRAPED.toPath()));
	}

	@Test
	public void appendsTheInventoryReportsASINs() throws Exception {
		StandIn.start();
		StandIn.desktopFile("SCRAPED_ASINS.txt", "B0EARLIER1");
		String output = StandIn.launch(null, "click:The Scraper", "click:Scrape Inventory");
		assertTrue(output, output.contains("dialog: 8 Scraped ASINS"));
		List<String> asins = Files.readAllLines(SCRAPED.toPath());
		assertEquals(9, asins.size());
		assertEquals(List.of("B0EARLIER1", "B000000001"), asins.subList(0, 2));
		assertEquals("B000000008", asins.get(8));
	}
}
