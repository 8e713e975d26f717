/*
 * Reads and writes the plain-text files around a scrape. getURLS lets the user pick a file through
 * a Swing chooser and returns its lines, keeping the chosen file so getFilePath can report its
 * path afterwards. writeASINS and writeInventoryASINS both save Variables.ALL_ASINS one per line
 * to SCRAPED_ASINS.txt on the user's Desktop and show the count in a dialog; the first replaces
 * the file's contents, while the second appends to them.
 */
package com.telretra.variables;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class FileInformation {
	
	private File file;
	
	/**
	 * Each line of the file becomes one list entry, blank lines included; on a read error, the
	 * lines read so far are returned.
	 */
	public ArrayList<String> getURLS(){
		this.file = selectFile();
		ArrayList<String> urls = new ArrayList<>();
		if(this.file == null) {
			return urls; // The dialog was cancelled
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(this.file));
			String line = null;
			while((line = reader.readLine()) != null) {
				urls.add(line);
			}
			reader.close();
			return urls;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return urls;
	}
	public File selectFile() {
		JFileChooser chooser = new JFileChooser();
		// Returns null when the dialog is cancelled or closed, which getURLS checks for.
		return (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) ? chooser.getSelectedFile() : null;
	}
	public void writeASINS() {
		System.out.println("Creating ASIN File...");
		try {
			File file = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/SCRAPED_ASINS.txt");
			if(!file.exists()) {
				file.createNewFile();
			}
			// A FileWriter without the append flag truncates the file, so each call overwrites the
			// list from an earlier run.
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			int numberOfASINS = 0;
			for(String asin : Variables.ALL_ASINS) {
				writer.write(asin);
				writer.newLine();
				writer.flush();
				numberOfASINS++;
			}
			JOptionPane.showMessageDialog(null, numberOfASINS + " Scraped!");
			writer.close();
		}catch(Throwable e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Could not write SCRAPED_ASINS.txt: " + e.getMessage());
			return;
		}
		System.out.println("Complete");
	}
	public String getFilePath() {
		// Empty until getURLS has chosen a file; a cancelled dialog also leaves it empty because
		// selectFile returns null.
		return this.file == null ? "" : this.file.getAbsolutePath();
	}
	public void writeInventoryASINS() {
		try {
			File file = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/SCRAPED_ASINS.txt");
			if(!file.exists()) {
				file.createNewFile();
			}
			// Append mode keeps whatever an earlier run left in the file, so the new identifiers
			// follow the old ones.
			BufferedWriter writer = new BufferedWriter(new FileWriter(file,true));
			int asinsScraped = 0;
			for (int i = 0; i < Variables.ALL_ASINS.size(); i++) {
				writer.write(Variables.ALL_ASINS.get(i));
				asinsScraped++;
				writer.newLine();
				writer.flush();
			}
			JOptionPane.showMessageDialog(null, asinsScraped + " Scraped ASINS");
			writer.close();
		}catch(Throwable e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Could not write SCRAPED_ASINS.txt: " + e.getMessage());
			return;
		}
		System.out.println("Complete");
	}

}
