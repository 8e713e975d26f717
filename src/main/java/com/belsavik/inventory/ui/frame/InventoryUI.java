package com.belsavik.inventory.ui.frame;

import com.belsavik.inventory.ui.components.ManagerPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

@SuppressWarnings("serial")
public class InventoryUI extends JFrame implements ActionListener {

	/*
	 * The main GUI for The Inventory
	 */
	
	private ManagerPanel managerPanel; // The panel that manages the pages
	private JButton nextButton;
	
	public InventoryUI() {
		
		super("In Stock ---> Out of Stock"); // Create's the GUI with a name
		frameDetails();
		componentDetails();
		addComponents();
	}
	
	private void addComponents() {
		// Adds the components to the GUI
		
		add(managerPanel,BorderLayout.NORTH);
		add(nextButton,BorderLayout.SOUTH);
	}
	
	private void componentDetails() {
		// Creates components and is for any changes to the components (setPreferredSize). And then adds a listener.
		
		managerPanel = new ManagerPanel();
		
		nextButton = new JButton("Next"); 
		nextButton.addActionListener(this); // Adds a listener to the button
	}
	
	private void frameDetails() {
		// Frame details like close operation, layout, size and position
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLayout(new BorderLayout());
		setSize(616,439);
		setResizable(false);
		setLocationRelativeTo(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		
		if(src.equals(nextButton)) {
			managerPanel.nextPage(this); // Passes this frame to the panel
		}
		

	}
}
