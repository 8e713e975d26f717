package com.main.ui.variables;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

public class ASINReplacer
{
	/**
	 * Each old ASIN with the ASIN that replaces it.
	 */
	public static HashMap<String, String> ASIN_CHANGES = new HashMap<String, String>();

	/**
	 * Loads the "oldASIN:newASIN" lines from the desktop file.
	 */
	public void grabASINChanges()
	{
		File file = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/ASIN_CHANGES.txt");
		ASIN_CHANGES.clear();
		try
		{
			for (String line : file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>())
			{
				if (line.contains(":"))
				{
					ASIN_CHANGES.put(line.substring(0, line.indexOf(":")).trim(), line.substring(line.indexOf(":") + 1).trim());
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
