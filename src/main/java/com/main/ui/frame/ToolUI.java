package com.main.ui.frame;

import com.main.ui.components.ButtonPanel;

import java.awt.BorderLayout;

import javax.swing.JFrame;

public class ToolUI extends JFrame
{
	/**
	 * The panel holding a button for each tool.
	 */
	private ButtonPanel buttonPanel;

	/**
	 * Constructs the main window.
	 */
	public ToolUI()
	{
		super("Main Tool");
		frameDetails();
		componentDetails();
		addComponents();
	}

	/**
	 * Adds all components to the frame.
	 */
	private void addComponents()
	{
		add(buttonPanel, BorderLayout.CENTER);
	}

	/**
	 * Sets the component details.
	 */
	private void componentDetails()
	{
		buttonPanel = new ButtonPanel();
		buttonPanel.setMainFrame(this);
	}

	/**
	 * Sets up the details of the frame.
	 */
	private void frameDetails()
	{
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(660, 215);
		setResizable(false);
		setLayout(new BorderLayout());
		setLocationRelativeTo(null);
	}
}
