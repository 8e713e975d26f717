package com.belsavik.inventory.ui.components;

import com.belsavik.variables.FileInformation;
import com.belsavik.variables.Variables;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class ManagerPanel extends JPanel implements ActionListener {

	/*
	 * The pages of The Inventory: page 1 the In Stock search terms and their quantity, page 2 the Out of Stock search terms
	 */
	
	private JLabel pageLabel;
	private JTextField fileField;
	private JButton browseButton;
	private JLabel quantityLabel;
	private JTextField quantityField;
	
	private int page = 1;
	private File inStockFile; // The search terms to put in stock
	private String quantity;
	
	public ManagerPanel() {
		panelDetails();
		componentDetails();
		addComponents();
	}
	
	private void addComponents() {
		// Adds the components to the panel
		
		add(pageLabel);
		add(fileField);
		add(browseButton);
		add(quantityLabel);
		add(quantityField);
	}
	
	private void componentDetails() {
		// Creates components and is for any changes to the components (setPreferredSize). And then adds a listener.
		
		pageLabel = new JLabel("In Stock:");
		fileField = new JTextField();
		fileField.setEditable(false);
		fileField.setPreferredSize(new Dimension(300,20));
		browseButton = new JButton("Browse");
		browseButton.addActionListener(this);
		quantityLabel = new JLabel("Quantity:");
		quantityField = new JTextField();
		quantityField.setPreferredSize(new Dimension(60,20));
	}
	
	private void panelDetails() {
		// Panel details like layout and size
		
		setLayout(new FlowLayout());
		setPreferredSize(new Dimension(600,70));
	}
	
	public void nextPage(JFrame frame) {
		/*
		 * Page 1 moves on to page 2; page 2 writes the Inventory file from both pages and closes the frame
		 */
		
		if(page == 1) {
			inStockFile = getSelectedFile();
			quantity = quantityField.getText().trim();
			page = 2;
			pageLabel.setText("Out of Stock:");
			fileField.setText("");
			quantityLabel.setVisible(false);
			quantityField.setVisible(false);
		} else {
			addSearchTerms(inStockFile, quantity);
			addSearchTerms(getSelectedFile(), "0"); // The Out of Stock search terms
			FileInformation fileInfo = new FileInformation();
			fileInfo.writeInventoryFile();
			frame.dispose();
		}
	}
	
	private void addSearchTerms(File textFile, String termQuantity) {
		// Adds "term:quantity" for each search term in the file
		
		if(textFile == null) {
			return;
		}
		ArrayList<String> terms = new FileInformation().getFileValues(textFile);
		for(String term : terms == null ? new ArrayList<String>() : terms) {
			if(!term.trim().isEmpty()) {
				Variables.ALL_SEARCH_TERMS.add(term.trim() + ":" + termQuantity);
			}
		}
	}
	
	private File getSelectedFile() {
		// The file shown on the current page, or null when none was chosen
		
		return fileField.getText().isEmpty() ? null : new File(fileField.getText());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		
		if(src.equals(browseButton)) {
			JFileChooser chooser = new JFileChooser();
			if(chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				fileField.setText(chooser.getSelectedFile().getAbsolutePath());
			}
		}
	}
}
