package com.main.ui.variables;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

public class BannedSellers
{
	/**
	 * The ids of the sellers whose pages are not scraped.
	 */
	public static ArrayList<String> BANNED_SELLERS = new ArrayList<String>();

	/**
	 * Loads the banned seller ids, one a line, from the desktop file.
	 */
	public void grabBannedSellers()
	{
		File file = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/BANNED_SELLERS.txt");
		BANNED_SELLERS.clear();
		try
		{
			for (String line : file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>())
			{
				if (!line.trim().isEmpty())
				{
					BANNED_SELLERS.add(line.trim());
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
