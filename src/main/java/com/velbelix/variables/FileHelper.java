/*
 * Asks the user for a text file and splits each line at its first colon. The part before the colon
 * is returned in a list, and the part after it is appended to the shared
 * Variables.QUANTITY_OPTIONS. The chosen path is kept for getFilePath and for the error message.
 */
package com.velbelix.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class FileHelper
{
	private String filePath;
	
	public FileHelper()
	{
		// Stays empty until a file is chosen.
		filePath = "";
	}
	
	public ArrayList<String> getData()
	{
		try
		{
			String line = null;
			ArrayList<String> lines = new ArrayList<String>();
			File selectedFile = getSelectedFile();
			// The dialog was cancelled.
			if(selectedFile == null)
			{
				return null;
			}
			try(BufferedReader reader = new BufferedReader(new FileReader(selectedFile)))
			{
				while((line = reader.readLine()) != null)
				{
					// Lines under three characters or without a colon are skipped; for example,
					// "A:B:C" gives "A" to the list and "B:C" to the options.
					if(line.length() >= 3 && line.contains(":"))
					{
						lines.add(line.substring(0, line.indexOf(":")));
						Variables.QUANTITY_OPTIONS.add(line.substring(line.indexOf(":") + 1));
					}
				}
			}
			
			return lines;
		}
		catch(IOException e)
		{
			e.printStackTrace();
			// On a read error, options added so far are dropped and null is returned.
			Variables.QUANTITY_OPTIONS.clear();
			JOptionPane.showMessageDialog(null, "Could not read " + filePath);
		}
		return null;
	}
	
	private File getSelectedFile()
	{
		JFileChooser chooser = new JFileChooser();
		if(chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			filePath = chooser.getSelectedFile().getAbsolutePath();
			return chooser.getSelectedFile();
		}
		return null;
	}

	public String getFilePath()
	{
		return filePath;
	}
}
