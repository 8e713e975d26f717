/*
 * Shows a row with a label, a read-only text field and a Browse button. Clicking Browse creates a
 * FileHelper, copies its search terms and file path into the shared static fields of Variables,
 * and echoes the path in the field and on standard output.
 */
package com.evrazo.ui.components;

import com.evrazo.variables.FileHelper;
import com.evrazo.variables.Variables;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileSelectionPanel extends JPanel implements ActionListener {
	private JLabel fileLabel;
	private JTextField fileField;
	private JButton browseButton;
	
	/**
	 * The layout is set first so that the three components added afterwards are placed left to
	 * right by FlowLayout.
	 */
	public FileSelectionPanel(){
		panelDetails();
		componentDetails();
		addComponents();
	}
	private void addComponents() {
		add(this.fileLabel);
		add(this.fileField);
		add(this.browseButton);
	}
	private void componentDetails() {
		this.fileLabel = new JLabel("Listings List:");
		this.fileField = new JTextField();
		// Read-only, so the shown path changes only through the Browse handler.
		this.fileField.setEditable(false);
		this.fileField.setPreferredSize(new Dimension(190, 20));
		this.browseButton = new JButton("Browse");
		this.browseButton.addActionListener(this);
	}
	private void panelDetails() {
		this.setLayout(new FlowLayout());
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if(src.equals(this.browseButton)) {
			FileHelper helper = new FileHelper();
			Variables.SEARCH_TERMS = helper.getSearchTerms();
			this.fileField.setText(helper.getFilePath());
			Variables.TXT_FILE_PATH = helper.getFilePath();
			System.out.println(Variables.TXT_FILE_PATH);
		}
	}
}
