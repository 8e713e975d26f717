package com.belsavik;

import com.belsavik.inventory.ui.frame.InventoryUI;
import com.belsavik.ui.frame.PreparerUI;
import com.belsavik.variables.FileInformation;
import com.belsavik.variables.Variables;

import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class Secretary {

	/*
	 * Prepares the text files that The Pricer and The Inventory read
	 */
	
	public static void main(String[] args) {
		PreparerUI gui = new PreparerUI();
		gui.setVisible(true);
	}
	
	public void startPricer() {
		/*
		 * Reads a text file of ASINs, asks once for the price and writes "ASIN:price" for each into the Pricer file
		 */
		
		JFileChooser chooser = new JFileChooser();
		if(chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) { // The dialog was cancelled
			return;
		}
		FileInformation fileInfo = new FileInformation();
		ArrayList<String> asins = fileInfo.getFileValues(chooser.getSelectedFile());
		String price = JOptionPane.showInputDialog(null, "Price for all ASINs:");
		if(asins == null || price == null) {
			return;
		}
		for(String asin : asins) {
			if(!asin.trim().isEmpty()) {
				Variables.ALL_ASINS.add(asin.trim() + ":" + price.trim());
			}
		}
		fileInfo.writePricerInfo();
	}
	
	public void startInventory() {
		/*
		 * Shows the pages that build the Inventory file
		 */
		
		InventoryUI gui = new InventoryUI();
		gui.setVisible(true);
	}
}
