/*
 * Prepares the main tool window by setting the system look and feel, then loading login details,
 * banned sellers, changed ASINs and seller-id details, and finally showing ToolUI. Login and
 * seller-id details each come from a file under the user's local Temp folder. On the first run
 * each file is created empty and not read; on later runs its contents are passed to LoginDetails
 * or SellerIdDetails.
 */
package com.main.ui;

import com.main.ui.frame.ToolUI;
import com.main.ui.variables.ASINReplacer;
import com.main.ui.variables.BannedSellers;
import com.main.ui.variables.LoginDetails;
import com.main.ui.variables.SellerIdDetails;

import java.io.File;
import java.io.IOException;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class MainTool
{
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

		loginConfig();
		loadBannedSellers();
		loadChangedASIN();
		sellerIDConfig();

		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}

		// Create the program GUI.
		ToolUI tool = new ToolUI();

		// Show the GUI.
		tool.setVisible(true);
	}
	
	private static void loadChangedASIN()
	{
		ASINReplacer replacer = new ASINReplacer();
		replacer.grabASINChanges();
	}
	
	private static void loadBannedSellers()
	{
		BannedSellers seller = new BannedSellers();
		seller.grabBannedSellers();
	}

	private static void loginConfig()
	{
		// The path is built from the user name in the Windows profile layout.
		File ld = new File("C:/Users/" + System.getProperty("user.name") + "/AppData/Local/Temp/fbvdvrw54ff4434g.txt");
		if (!ld.exists())
		{
			try
			{
				// A failure to create the file is printed and startup goes on without login
				// details.
				ld.createNewFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			LoginDetails details = new LoginDetails();
			details.assignLoginDetails(ld);
		}
	}

	private static void sellerIDConfig()
	{
		// Same pattern as loginConfig: create on first run, read on later runs.
		File sellerId = new File("C:/Users/" + System.getProperty("user.name") + "/AppData/Local/Temp/dfvdfrsdfvrbtrfdrvf.txt");
		if (!sellerId.exists())
		{
			try
			{
				sellerId.createNewFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			SellerIdDetails details = new SellerIdDetails();
			details.assignIdDetails(sellerId);
		}
	}
}
