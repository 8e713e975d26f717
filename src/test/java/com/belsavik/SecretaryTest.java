/*
 * Drives the preparer window as a user would and checks the text files it writes to the desktop
 * folder. Each test deletes its output file first, so the final comparison reads only what that
 * run wrote.
 */
package com.belsavik;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import testsupport.StandIn;
import testsupport.Swing;

public class SecretaryTest {

	@Test
	public void writesThePricerFileWithOnePriceForEveryASIN() throws Exception {
		File pricerFile = new File(StandIn.DESKTOP, "PRICER_TXT_FILE.txt");
		pricerFile.delete();
		Secretary.main(null);
		Swing.click("The Pricer");
		// The one typed price is paired with every ASIN in the chosen file, so both expected lines
		// end in ":14.99".
		Swing.choose(StandIn.desktopFile("asins.txt", "B000000001", "B000000002"));
		Swing.type("14.99");
		Swing.click("OK");
		assertEquals("Pricer Text File Created", Swing.message());
		assertEquals(List.of("B000000001:14.99", "B000000002:14.99"), Files.readAllLines(pricerFile.toPath()));
	}

	@Test
	public void writesTheInventoryFileFromTheInStockAndOutOfStockPages() throws Exception {
		File inventoryFile = new File(StandIn.DESKTOP, "INVENTORY_FILE.txt");
		inventoryFile.delete();
		Secretary.main(null);
		Swing.click("The Inventory");
		Swing.click("Browse");
		Swing.choose(StandIn.desktopFile("in-stock.txt", "blue mug", "garden hose"));
		Swing.type("7");
		// The quantity 7 is read when the first page is left and applies to every In Stock term.
		// The Out of Stock terms are written with 0, which gives "desk lamp:0" after the two
		// in-stock lines.
		Swing.click("Next");
		Swing.pause(500);
		Swing.click("Browse");
		Swing.choose(StandIn.desktopFile("out-of-stock.txt", "desk lamp"));
		Swing.pause(500);
		Swing.click("Next");
		assertEquals("Inventory File Created", Swing.message());
		assertEquals(List.of("blue mug:7", "garden hose:7", "desk lamp:0"), Files.readAllLines(inventoryFile.toPath()));
	}
}
