/*
 * Stand-in for The Ranker (AmazonRanker), a separate program that is not in this repository.
 * The launcher starts it with main(null); this only says so.
 */
package com.ranker;

public class AmazonRanker
{
	public static void main(String[] args)
	{
		System.out.println("The Ranker: stand-in, the real tool is not in this repository");
	}
}
