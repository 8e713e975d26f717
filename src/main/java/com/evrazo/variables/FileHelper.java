package com.evrazo.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class FileHelper {
	private String filePath = "";
	
	/*
	 * Reads the chosen file of "term:price" lines, the term an ASIN or a search term
	 * Returns the terms and puts each term's price into PRICE
	 */
	public ArrayList<String> getSearchTerms() {
		ArrayList<String> terms = new ArrayList<>();
		JFileChooser chooser = new JFileChooser();
		if(chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
			return terms;
		}
		File selectedFile = chooser.getSelectedFile();
		this.filePath = selectedFile.getAbsolutePath();
		// PRICE is emptied before reading so that it stays index-aligned with the returned terms.
		// A read error empties both, and a cancel leaves both and filePath unchanged.
		Variables.PRICE.clear();
		try (BufferedReader reader = new BufferedReader(new FileReader(selectedFile))) {
			String line = null;
			while((line = reader.readLine()) != null) {
				if(line.contains(":")) {
					// Splits at the first colon, so "blue mug:14.00" gives "blue mug" and "14.00".
					// Only the price is trimmed, and lines without a colon are skipped.
					terms.add(line.substring(0, line.indexOf(":")));
					Variables.PRICE.add(line.substring(line.indexOf(":") + 1).trim());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			terms.clear();
			Variables.PRICE.clear();
			JOptionPane.showMessageDialog(null, "Could not read " + filePath);
		}
		return terms;
	}
	public String getFilePath() {
		return this.filePath;
	}
}
