/*
 * Builds the small fixed-size main window, with the file selection panel above a Start button.
 * Pressing Start hides and disposes the window, then creates a ThePricer and calls its start
 * method. Whatever Browse stored in Variables remains available after disposal because those
 * fields are static.
 */
package com.evrazo.ui.frame;

import com.evrazo.ThePricer;
import com.evrazo.ui.components.FileSelectionPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

public class PricerUI extends JFrame implements ActionListener {
	
	private FileSelectionPanel fileSelectionPanel;
	private JButton startButton;
	
	public PricerUI(){
		super("The Pricer");
		frameDetails();
		componentDetails();
		addComponents();
	}
	private void addComponents() {
		add(this.fileSelectionPanel, BorderLayout.CENTER);
		add(this.startButton, BorderLayout.SOUTH);
	}
	private void componentDetails() {
		this.fileSelectionPanel = new FileSelectionPanel();
		this.startButton = new JButton("Start");
		this.startButton.addActionListener(this);
	}
	private void frameDetails() {
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setSize(366, 110);
		this.setResizable(false);
		this.setLayout(new BorderLayout());
		// Passing null centres the window on screen; it comes after setSize so the centring uses
		// the final size.
		this.setLocationRelativeTo(null);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if(src.equals(startButton)) {
			this.setVisible(false);
			this.dispose();
			ThePricer pricer = new ThePricer();
			pricer.start();
		}
	}
}
