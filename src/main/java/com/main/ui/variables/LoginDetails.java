package com.main.ui.variables;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public class LoginDetails
{
	/**
	 * The Seller Central sign-in used by the tools.
	 */
	public static String EMAIL = "";
	public static String PASSWORD = "";

	/**
	 * Reads the e-mail from the file's first line and the password from its second.
	 * 
	 * @param file
	 *            - the login file.
	 */
	public void assignLoginDetails(File file)
	{
		try
		{
			List<String> lines = Files.readAllLines(file.toPath());
			// A missing line gives "" and both values are trimmed. A read error keeps the earlier
			// values.
			EMAIL = lines.size() > 0 ? lines.get(0).trim() : "";
			PASSWORD = lines.size() > 1 ? lines.get(1).trim() : "";
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
