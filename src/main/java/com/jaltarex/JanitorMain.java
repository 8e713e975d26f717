/*
 * Opens an .xls workbook chosen in a file dialog and deletes every data row whose product-id value
 * repeats an earlier row's, so the first occurrence is kept. The header row is searched for a cell
 * reading "product-id" to find the column. On each duplicate, the row is removed, later rows move
 * up, the workbook is saved over the same file and reopened, and the scan starts again from the
 * top with the seen list cleared. Any exception is printed and ends the run.
 */
package com.jaltarex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;

public class JanitorMain
{
	/**
	 * Values already met in the current pass, including the header's own text; it is cleared
	 * whenever a pass restarts.
	 */
	private ArrayList<String> asins;

	public static void main(String[] args)
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e)
		{
			e.printStackTrace();
		}
		new JanitorMain().start();
	}

	public JanitorMain()
	{
		asins = new ArrayList<String>();
	}

	public void start()
	{
		removeDuplicateASINS();
	}

	@SuppressWarnings("resource")
	private void removeDuplicateASINS()
	{
		try
		{
			// Null when the dialog is cancelled, which ends in the catch block below.
			File excelFile = getFile();
			HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(excelFile));
			HSSFSheet sheet = workbook.getSheetAt(0);
			String asin;
			int productIdIndex = -1;
			// find the index of the product-id column
			for (int column = 0; column < sheet.getRow(0).getLastCellNum(); column++)
			{
				if (sheet.getRow(0).getCell(column).getStringCellValue().equals("product-id"))
				{
					productIdIndex = column;
					break;
				}
			}

			int row = 0;
			while (row <= sheet.getLastRowNum())
			{
				// Missing rows and empty product-id cells are skipped and never recorded.
				if (sheet.getRow(row) == null || sheet.getRow(row).getCell(productIdIndex) == null)
				{
					row++;
					continue;
				}
				else
				{
					// Forcing the cell to text makes numeric and text IDs compare as strings.
					sheet.getRow(row).getCell(productIdIndex).setCellType(CellType.STRING);
					asin = sheet.getRow(row).getCell(productIdIndex).getStringCellValue();
					if (asins.contains(asin))
					{
						System.out.println("Duplicate ASIN Found: " + asin);
						sheet.removeRow(sheet.getRow(row));
						// Rows below are shifted up only if any exist; for example, with last row
						// 5, removing row 3 moves rows 4 to 5 up to 3 to 4.
						if (row < sheet.getLastRowNum())
							sheet.shiftRows(row + 1, sheet.getLastRowNum(), -1);
						FileOutputStream stream = new FileOutputStream(excelFile);
						workbook.write(stream);
						stream.close();
						workbook.close();
						// rescan the saved file from the first row
						row = 0;
						asins.clear();
						workbook = new HSSFWorkbook(new FileInputStream(excelFile));
						sheet = workbook.getSheetAt(0);
					}
					else
					{
						asins.add(asin);
						row++;
					}
				}
			}
			workbook.close();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	private File getFile()
	{
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			return chooser.getSelectedFile();
		}
		return null;
	}

}
