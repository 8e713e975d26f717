package com.main.ui.components;

import com.fendaria.AToZ;
import com.buyer.AmazonBuyer;
import com.buyer2.AmazonBuyer2;
import com.doctor.DeleterMain;
import com.feedbackfighter.FeedbackFighter;
import com.velbelix.TheInventory;
import com.jaltarex.JanitorMain;
import com.limiter.LimiterMain;
import com.listersr.ListerSrMain;
import com.listervariations.ListerVariations;
import com.messanger.Messanger;
import com.mrax.MrAX;
import com.photographer.Photographer;
import com.belsavik.Secretary;
import com.evrazo.ThePricer;
import com.ranker.AmazonRanker;
import com.telretra.ASINScraper;
import com.weldenex.TerminatorMain;
import com.tracker.TrackerMain;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Launcher panel in which each button hides the panel, disposes the main frame and starts one
 * tool.
 */
public class ButtonPanel extends JPanel implements ActionListener
{
	/**
	 * The Buyer:
	 */
	private JButton buyer;
	private JButton buyer2;
	/**
	 * The scraper:
	 */
	private JButton scraper;
	/**
	 * The Ranker:
	 */
	private JButton ranker;
	/**
	 * The Tracker:
	 */
	private JButton tracker;
	/**
	 * The Doctor:
	 */
	private JButton doctor;
	/**
	 * The Lister Sr:
	 */
	private JButton listerSR;
	/**
	 * The Inventory:
	 */
	private JButton inventoryManager;
	/**
	 * The Pricer:
	 */
	private JButton pricer;
	/**
	 * The Messanger:
	 */
	private JButton messanger;
	/**
	 * Mr Variations:
	 */
	private JButton listerVariations;
	/**
	 * The Photographer:
	 */
	private JButton photographer;
	/**
	 * The Feedback Fighter:
	 */
	private JButton feedbackFighter;
	/**
	 * The Terminator:
	 */
	private JButton terminatorButton;
	/**
	 * The Limiter:
	 */
	private JButton limiter;
	/**
	 * The Janitor:
	 */
	private JButton janitor;
	/**
	 * The Secretary:
	 */
	private JButton secretary;
	/**
	 * Mr AX:
	 */
	private JButton mrax;
	/**
	 * Mr AZ:
	 */
	private JButton atoz;
	/**
	 * The main frame.
	 */
	private JFrame mainFrame;
	
	
	/**
	 * Constructs the ButtonPanel.
	 */
	public ButtonPanel()
	{
		// Buttons are created in componentDetails, so it must run before addComponents or null
		// components would be added.
		panelDetails();
		componentDetails();
		addComponents();
	}

	/**
	 * Adds all components to the panels.
	 */
	private void addComponents()
	{
		// This order is the order in which the flow layout shows the buttons.
		add(buyer);
		add(buyer2);
		add(scraper);
		add(ranker);
		add(tracker);
		add(doctor);
		add(listerSR);
		add(inventoryManager);
		add(pricer);
		add(messanger);
		add(listerVariations);
		add(photographer);
		add(feedbackFighter);
		add(terminatorButton);
		add(limiter);
		add(janitor);
		add(secretary);
		add(mrax);
		add(atoz);
	}

	/**
	 * Sets the component details.
	 */
	private void componentDetails()
	{
		/**
		 * The Buyer:
		 */
		buyer = new JButton("The Buyer");
		newButton(buyer);
		/**
		 * The Buyer JR:
		 */
		buyer2 = new JButton("The Buyer JR");
		newButton(buyer2);
		/**
		 * The Scraper:
		 */
		scraper = new JButton("The Scraper");
		newButton(scraper);
		/**
		 * The Ranker:
		 */
		ranker = new JButton("The Ranker");
		newButton(ranker);
		/**
		 * The Tracker:
		 */
		tracker = new JButton("The Tracker");
		newButton(tracker);
		/**
		 * The Doctor:
		 */
		doctor = new JButton("The Doctor");
		newButton(doctor);
		/**
		 * The Lister Sr:
		 */
		listerSR = new JButton("The Lister Sr");
		newButton(listerSR);
		/**
		 * The Inventory:
		 */
		inventoryManager = new JButton("The Inventory");
		newButton(inventoryManager);
		/**
		 * The Pricer:
		 */
		pricer = new JButton("The Pricer");
		newButton(pricer);
		/**
		 * The Messanger:
		 */
		messanger = new JButton("The Messanger");
		newButton(messanger);
		/**
		 * Mr Variations:
		 */
		listerVariations = new JButton("Mr Variations");
		newButton(listerVariations);
		/**
		 * The Photographer:
		 */
		photographer = new JButton("The Photographer");
		newButton(photographer);
		/**
		 * The Feedback Fighter:
		 */
		feedbackFighter = new JButton("The Feedback Fighter");
		newButton(feedbackFighter);
		/**
		 * The Terminator:
		 */
		terminatorButton = new JButton("The Terminator");
		newButton(terminatorButton);
		/**
		 * The Limiter:
		 */
		limiter = new JButton("The Limiter");
		newButton(limiter);
		/**
		 * The Janitor:
		 */
		janitor = new JButton("The Janitor");
		newButton(janitor);
		/**
		 * The Secretary:
		 */
		secretary = new JButton("The Secretary");
		newButton(secretary);
		/**
		 * Mr AX:
		 */
		mrax = new JButton("Mr AX");
		newButton(mrax);
		/**
		 * Mr AZ:
		 */
		atoz = new JButton("Mr A-Z");
		newButton(atoz);
	}

	/**
	 * Sets up the details of the panel.
	 */
	private void panelDetails()
	{
		// FlowLayout wraps the buttons onto further rows when the panel is too narrow to hold them
		// on one.
		setLayout(new FlowLayout());
	}

	/**
	 * Handles all of the button events for the main UI buttons.
	 */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		Object src = event.getSource();
		// This runs for every button before the tool starts. setMainFrame must have been called,
		// or dispose throws a NullPointerException.
		setVisible(false);
		mainFrame.dispose();
		/**
		 * The Buyer:
		 */
		if (src.equals(buyer))
		{
			// Each tool's main is called with null arguments on the event dispatch thread that
			// delivered the click.
			AmazonBuyer.main(null);
		}
		/**
		 * The Buyer Jr:
		 */
		else if (src.equals(buyer2))
		{
			AmazonBuyer2.main(null);
		}
		/**
		 * The scraper:
		 */
		else if (src.equals(scraper))
		{
			ASINScraper.main(null);
		}
		/**
		 * The Ranker:
		 */
		else if (src.equals(ranker))
		{
			AmazonRanker.main(null);
		}
		/**
		 * The Tracker:
		 */
		else if (src.equals(tracker))
		{
			TrackerMain.main(null);
		}
		/**
		 * The Doctor:
		 */
		else if (src.equals(doctor))
		{
			DeleterMain.main(null);
		}
		/**
		 * The Lister SR:
		 */
		else if (src.equals(listerSR))
		{
			ListerSrMain.main(null);
		}
		/**
		 * The Inventory:
		 */
		else if (src.equals(inventoryManager))
		{
			TheInventory.main(null);
		}
		/**
		 * The Price Changer:
		 */
		else if (src.equals(pricer))
		{
			ThePricer.main(null);
		}
		/**
		 * The Messanger:
		 */
		else if (src.equals(messanger))
		{
			Messanger.main(null);
		}
		/**
		 * Mr Variations:
		 */
		else if (src.equals(listerVariations))
		{
			ListerVariations.main(null);
		}
		/**
		 * The Photographer:
		 */
		else if (src.equals(photographer))
		{
			Photographer.main(null);
		}
		/**
		 * The Feedback Fighter:
		 */
		else if (src.equals((feedbackFighter)))
		{
			FeedbackFighter.main(null);
		}
		/**
		 * The Terminator:
		 */
		else if (src.equals(terminatorButton))
		{
			// This tool is started through an instance's start method rather than a static main.
			TerminatorMain manager = new TerminatorMain();
			manager.start();
		}
		/**
		 * The Limiter:
		 */
		else if (src.equals(limiter))
		{
			LimiterMain.main(null);
		}
		/**
		 * The Janitor:
		 */
		else if (src.equals(janitor))
		{
			JanitorMain.main(null);
		}
		/**
		 * The Secretary:
		 */
		else if (src.equals(secretary))
		{
			Secretary.main(null);
		}
		/**
		 * Mr AX:
		 */
		else if (src.equals(mrax))
		{
			MrAX.main(null);
		}
		/**
		 * Mr AZ:
		 */
		else if (src.equals(atoz))
		{
			// Like the Terminator, this tool is started through an instance rather than main.
			AToZ atoZ = new AToZ();
			atoZ.start();
		}
	}

	/**
	 * Sets up a new button.
	 * 
	 * @param button
	 *            - the button to be setup.
	 */
	public void newButton(JButton button)
	{
		// A fixed 150 by 25 preferred size gives every button the same size in the flow layout.
		button.setPreferredSize(new Dimension(150, 25));
		// This panel is the single listener for all buttons, and actionPerformed tells them apart
		// by event source.
		button.addActionListener(this);
	}

	/**
	 * Sets the main frame.
	 * @param mainFrame
	 *            - the frame disposed when a tool is started.
	 */
	public void setMainFrame(JFrame mainFrame)
	{
		// This must be set before any button is pressed.
		this.mainFrame = mainFrame;
	}
}
