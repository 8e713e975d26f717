/*
 * Stand-in for The Buyer (AmazonBuyer), a separate program that is not in this repository.
 * The launcher starts it with main(null); this only says so.
 */
package com.buyer;

public class AmazonBuyer
{
	public static void main(String[] args)
	{
		System.out.println("The Buyer: stand-in, the real tool is not in this repository");
	}
}
