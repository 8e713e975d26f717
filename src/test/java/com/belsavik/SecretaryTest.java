package com.belsavik;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import testsupport.Swing;

public class SecretaryTest {

	private static final File DESKTOP = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop");

	private File file(String name, String... lines) throws Exception {
		DESKTOP.mkdirs();
		return Files.write(new File(DESKTOP, name).toPath(), List.of(lines)).toFile().getAbsoluteFile();
	}

	@Test
	public void writesThePricerFileWithOnePriceForEveryASIN() throws Exception {
		File pricerFile = new File(DESKTOP, "PRICER_TXT_FILE.txt");
		pricerFile.delete();
		Secretary.main(null);
		Swing.click("The Pricer");
		Swing.choose(file("asins.txt", "B000000001", "B000000002"));
		Swing.type("14.99");
		Swing.click("OK");
		assertEquals("Pricer Text File Created", Swing.message());
		assertEquals(List.of("B000000001:14.99", "B000000002:14.99"), Files.readAllLines(pricerFile.toPath()));
	}

	@Test
	public void writesTheInventoryFileFromTheInStockAndOutOfStockPages() throws Exception {
		File inventoryFile = new File(DESKTOP, "INVENTORY_FILE.txt");
		inventoryFile.delete();
		Secretary.main(null);
		Swing.click("The Inventory");
		Swing.click("Browse");
		Swing.choose(file("in-stock.txt", "blue mug", "garden hose"));
		Swing.type("7");
		Swing.click("Next");
		Swing.pause(500);
		Swing.click("Browse");
		Swing.choose(file("out-of-stock.txt", "desk lamp"));
		Swing.pause(500);
		Swing.click("Next");
		assertEquals("Inventory File Created", Swing.message());
		assertEquals(List.of("blue mug:7", "garden hose:7", "desk lamp:0"), Files.readAllLines(inventoryFile.toPath()));
	}
}
