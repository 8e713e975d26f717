/*
 * Window that picks the URL list and starts a scrape. Browse loads the URLs into
 * Variables.ALL_URLS and shows the file's path. Start stores the checkbox in SCRAPE_CHILDREN,
 * closes the window and runs beginScraping. Scrape Inventory closes the window and runs
 * beginScrapingInventory.
 */
package com.telretra.ui.frame;

import com.telretra.ASINScraper;
import com.telretra.variables.FileInformation;
import com.telretra.variables.Variables;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ScraperUI extends JFrame implements ActionListener {
	
	private JLabel fileLabel;
	private JTextField fileField;
	private JButton browseButton;
	private JCheckBox childrenBox;
	private JButton startButton;
	private JButton inventoryButton;
	
	public ScraperUI(){
		super("The Scraper");
		// The layout is set before any component is added, and the components must be built before
		// addComponents adds them.
		frameDetails();
		componentDetails();
		addComponents();
	}
	private void addComponents() {
		add(this.fileLabel);
		add(this.fileField);
		add(this.browseButton);
		add(this.childrenBox);
		add(this.startButton);
		add(this.inventoryButton);
	}
	private void componentDetails() {
		this.fileLabel = new JLabel("URL List:");
		this.fileField = new JTextField();
		// Only Browse sets the path, so the field shows the file the URLs came from.
		this.fileField.setEditable(false);
		this.fileField.setPreferredSize(new Dimension(190, 20));
		this.browseButton = new JButton("Browse");
		this.browseButton.addActionListener(this);
		this.childrenBox = new JCheckBox("Scrape children");
		this.startButton = new JButton("Start");
		this.startButton.addActionListener(this);
		this.inventoryButton = new JButton("Scrape Inventory");
		this.inventoryButton.addActionListener(this);
	}
	private void frameDetails() {
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setSize(366, 130);
		this.setResizable(false);
		this.setLayout(new FlowLayout());
		this.setLocationRelativeTo(null);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if(src.equals(this.browseButton)) {
			FileInformation fileInfo = new FileInformation();
			// Replaces the whole list rather than appending, so each Browse drops URLs from an
			// earlier file.
			Variables.ALL_URLS = fileInfo.getURLS();
			this.fileField.setText(fileInfo.getFilePath());
		} else if(src.equals(this.startButton)) {
			// Stored before beginScraping runs, so the scraper sees the choice made here.
			Variables.SCRAPE_CHILDREN = this.childrenBox.isSelected();
			this.setVisible(false);
			this.dispose();
			// Called inside the button handler, so actionPerformed returns only when scraping
			// returns.
			new ASINScraper().beginScraping();
		} else if(src.equals(this.inventoryButton)) {
			this.setVisible(false);
			this.dispose();
			new ASINScraper().beginScrapingInventory();
		}
	}
}
