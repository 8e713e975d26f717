package com.belsavik.ui.frame;

import com.belsavik.Secretary;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

@SuppressWarnings("serial")
public class PreparerUI extends JFrame implements ActionListener {

	/* 
	 * The GUI to select Pricer or Inventory
	 */
	
	private JButton pricerButton;
	private JButton inventoryButton;
	
	public PreparerUI() {
		
		super("The Secretary"); // Create's the GUI with a name
		frameDetails();
		componentDetails();
		addComponents();
	}
	
	private void addComponents() {
		// Adds the components to the GUI
		
		add(pricerButton);
		add(inventoryButton);
	}
	
	private void componentDetails() {
		// Creates components and is for any changes to the components (setPreferredSize). And then adds a listener.
		
		pricerButton = new JButton("The Pricer");
		pricerButton.setPreferredSize(new Dimension(150,20));
		pricerButton.addActionListener(this);
		
		inventoryButton = new JButton("The Inventory");
		inventoryButton.setPreferredSize(new Dimension(150,20));
		inventoryButton.addActionListener(this);
	}
	
	private void frameDetails() {
		// Frame details like close operation, layout, size and position
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLayout(new FlowLayout());
		setSize(304,102);
		setResizable(false);
		setLocationRelativeTo(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		Object src = e.getSource();
		
		dispose(); // Removes the current frame to enter either the inventory frame or the pricer frame
		
		Secretary main = new Secretary(); // Creates a new Secretary Class
		
		if(src.equals(pricerButton)) {
			main.startPricer();
		} else if(src.equals(inventoryButton)) {
			main.startInventory();
		}

	}
}
