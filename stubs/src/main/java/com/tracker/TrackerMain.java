/*
 * Stand-in for The Tracker (TrackerMain), a separate program that is not in this repository.
 * The launcher starts it with main(null); this only says so.
 */
package com.tracker;

public class TrackerMain
{
	public static void main(String[] args)
	{
		System.out.println("The Tracker: stand-in, the real tool is not in this repository");
	}
}
