/*
 * Stand-in for Mr Variations (ListerVariations), a separate program that is not in this repository.
 * The launcher starts it with main(null); this only says so.
 */
package com.listervariations;

public class ListerVariations
{
	public static void main(String[] args)
	{
		System.out.println("Mr Variations: stand-in, the real tool is not in this repository");
	}
}
