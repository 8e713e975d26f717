/*
 * Shows a fixed-size window with a file selection panel above a Start button, and the frame itself
 * handles the button's clicks. Pressing Start creates a TheInventory and calls its start method.
 */
package com.velbelix.ui.frame;

import com.velbelix.TheInventory;
import com.velbelix.ui.components.FileSelectionPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

public class InventoryUI extends JFrame implements ActionListener
{
	private FileSelectionPanel fileSelectionPanel;
	private JButton startButton;
	
	public InventoryUI()
	{
		super("The Inventory");
		frameDetails();
		// componentDetails must run before addComponents, which adds the panel and button and
		// relies on them already being created.
		componentDetails();
		addComponents();
	}

	private void addComponents()
	{
		add(fileSelectionPanel, BorderLayout.CENTER);
		add(startButton, BorderLayout.SOUTH);
	}

	private void componentDetails()
	{
		fileSelectionPanel = new FileSelectionPanel();
		startButton = new JButton("Start");
		startButton.addActionListener(this);
	}

	private void frameDetails()
	{
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(366, 110);
		setResizable(false);
		setLayout(new BorderLayout());
		setLocationRelativeTo(null);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		
		if(src.equals(startButton))
		{
			// Each click builds a fresh TheInventory, so no inventory object is kept between
			// clicks.
			TheInventory inventoryManager = new TheInventory();
			inventoryManager.start();
		}
	}
}
