package com.main.ui.variables;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public class SellerIdDetails
{
	/**
	 * The seller's own id.
	 */
	public static String SELLER_ID = "";

	/**
	 * Reads the seller id from the file's first line.
	 * 
	 * @param file
	 *            - the seller id file.
	 */
	public void assignIdDetails(File file)
	{
		try
		{
			List<String> lines = Files.readAllLines(file.toPath());
			// An empty file gives "", and any later lines are ignored. A read error keeps the
			// earlier SELLER_ID.
			SELLER_ID = lines.size() > 0 ? lines.get(0).trim() : "";
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
