package com.belsavik.variables;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Writes the collected ASINs and search terms to fixed files on the current user's Desktop, and
 * reads a text file back line by line.
 */
public class FileInformation {

	/*
	 * Contains the file handling, for instance writing to a file or inputting a txt file into an arraylist
	 */
	
	public void writePricerInfo() {
		/*
		 * Goes through the ALL_ASINS Arraylist in Variables and writes each asin in the arraylist to a file so the file can be used with the Pricer
		 */
		
		File newFile = null;
		try {
			// The file is always on the Desktop of the user running the program, and is created
			// when missing.
			newFile = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/PRICER_TXT_FILE.txt");
			if(!newFile.exists()) {
				newFile.createNewFile();
			}
			// Running this twice writes every ASIN twice, because existing lines are kept.
			BufferedWriter writer = new BufferedWriter(new FileWriter(newFile,true)); // Creates the buffered writer in append mode so any information already in the file remains.
			for(int i = 0; i < Variables.ALL_ASINS.size(); i++) {
				writer.write(Variables.ALL_ASINS.get(i));
				writer.newLine();
				// Flushing after every line keeps the lines written before a failure in the file.
				writer.flush();
			}
			
			JOptionPane.showMessageDialog(null, "Pricer Text File Created");
			
			writer.close(); // Closes the buffered writer
		} catch(Throwable t) {
			t.printStackTrace();
			JOptionPane.showMessageDialog(null, "Could not write " + newFile + ": " + t.getMessage());
			return;
		}
		
		System.out.println("Complete");
	}
	
	public void writeInventoryFile() {
		/*
		 * Goes through the search terms and writes each term into a file different from the PRICER file
		 */
		
		File newFile = null;
		try {
			newFile = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/INVENTORY_FILE.txt");
			if(!newFile.exists()) {
				newFile.createNewFile();
			}
			BufferedWriter writer = new BufferedWriter(new FileWriter(newFile,true)); // Creates the buffered writer in append mode so any information already in the file remains.
			for(int i = 0; i < Variables.ALL_SEARCH_TERMS.size(); i++) {
				writer.write(Variables.ALL_SEARCH_TERMS.get(i));
				writer.newLine();
				writer.flush();
			}
			
			JOptionPane.showMessageDialog(null, "Inventory File Created");
			
			writer.close(); // Closes the buffered writer
		} catch(Throwable t) {
			t.printStackTrace();
			JOptionPane.showMessageDialog(null, "Could not write " + newFile + ": " + t.getMessage());
			return;
		}
		
		System.out.println("Complete");
	}
	
	/**
	 * Returns one entry per line, without line terminators. An empty file gives an empty list. A
	 * read failure gives null, so callers must check for null.
	 */
	public ArrayList<String> getFileValues(File textFile) {
		
		/*
		 * Inputs all the text from a text file in to an arraylist and returns the arraylist
		 */
		
		ArrayList<String> values;
		try {
			values = new ArrayList<String>();
			BufferedReader txtReader = new BufferedReader(new FileReader(textFile)); // Reads the selected text file. Put into a buffered reader for efficiency and speed
			
			String line = null; 
			while((line = txtReader.readLine()) != null) { // While there is still text to read in the text file
				values.add(line); // Adds each line read to the arraylist
			}
			
			txtReader.close(); // Closes the buffered reader
		} catch (IOException e) { // If an error occurs
			e.printStackTrace();
			values = null; // Returns null when the file could not be read
		}
		return values;
	}
}
