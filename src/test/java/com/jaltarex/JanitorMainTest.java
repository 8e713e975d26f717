/*
 * Builds a small .xls sheet whose last row repeats an earlier product-id, runs JanitorMain,
 * answers its file chooser with that sheet and reads the sku column back. Only the repeat is
 * expected to go: row "C" shares B01 with row "A" and is removed, while "A" and the header stay.
 */
package com.jaltarex;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import testsupport.Swing;

public class JanitorMainTest {

	@Test
	public void removesTheLastRowWhenItRepeatsAnEarlierProductId() throws Exception {
		File sheetFile = new File("janitor.xls").getAbsoluteFile();
		try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheetFile)) {
			HSSFSheet sheet = workbook.createSheet();
			String[][] rows = {{"sku", "product-id"}, {"A", "B01"}, {"B", "B02"}, {"C", "B01"}};
			for (int row = 0; row < rows.length; row++) {
				sheet.createRow(row).createCell(0).setCellValue(rows[row][0]);
				sheet.getRow(row).createCell(1).setCellValue(rows[row][1]);
			}
			workbook.write(out);
		}
		// main runs on its own thread so this thread stays free to answer the chooser. join waits
		// at most 60 seconds before the sheet is read.
		Thread janitor = new Thread(() -> JanitorMain.main(null));
		janitor.start();
		Swing.choose(sheetFile);
		janitor.join(60000);
		List<String> skus = new ArrayList<>();
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(sheetFile))) {
			for (int row = 0; row <= workbook.getSheetAt(0).getLastRowNum(); row++) {
				skus.add(workbook.getSheetAt(0).getRow(row).getCell(0).getStringCellValue());
			}
		}
		assertEquals(List.of("sku", "A", "B"), skus);
	}
}
