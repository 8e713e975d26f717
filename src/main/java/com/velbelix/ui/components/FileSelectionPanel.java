/*
 * Panel that picks the search terms file. Browse clears the quantity options, reads the file
 * through FileHelper into Variables.SEARCH_TERMS and shows its path.
 */
package com.velbelix.ui.components;

import com.velbelix.variables.FileHelper;
import com.velbelix.variables.Variables;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileSelectionPanel extends JPanel implements ActionListener
{
	private JLabel fileLabel;
	private JTextField fileField;
	private JButton browseButton;

	public FileSelectionPanel()
	{
		// The layout is set before the components are created and added.
		panelDetails();
		componentDetails();
		addComponents();
	}

	private void addComponents()
	{
		add(fileLabel);
		add(fileField);
		add(browseButton);
	}

	private void componentDetails()
	{
		fileLabel = new JLabel("Search Terms:");
		fileField = new JTextField();
		fileField.setEditable(false);
		fileField.setPreferredSize(new Dimension(190, 20));
		browseButton = new JButton("Browse");
		browseButton.addActionListener(this);
	}

	private void panelDetails()
	{
		setLayout(new FlowLayout());
	}

	// Reads the chosen file of "term:quantity" lines into the search terms
	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		if(src.equals(browseButton))
		{
			FileHelper helper = new FileHelper();
			// Cleared on every Browse, before getData runs, so options from an earlier file do not
			// remain.
			Variables.QUANTITY_OPTIONS.clear();
			ArrayList<String> terms = helper.getData();
			// A null result becomes an empty list, so this path never leaves SEARCH_TERMS null.
			Variables.SEARCH_TERMS = terms == null ? new ArrayList<String>() : terms;
			fileField.setText(helper.getFilePath());
		}
	}
}
