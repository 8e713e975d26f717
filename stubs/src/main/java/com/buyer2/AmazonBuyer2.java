/*
 * Stand-in for The Buyer JR (AmazonBuyer2), a separate program that is not in this repository.
 * The launcher starts it with main(null); this only says so.
 */
package com.buyer2;

public class AmazonBuyer2
{
	public static void main(String[] args)
	{
		System.out.println("The Buyer JR: stand-in, the real tool is not in this repository");
	}
}
