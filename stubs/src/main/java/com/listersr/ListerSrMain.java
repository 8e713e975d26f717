/*
 * Stand-in for The Lister Sr (ListerSrMain), a separate program that is not in this repository.
 * The launcher starts it with main(null); this only says so.
 */
package com.listersr;

public class ListerSrMain
{
	public static void main(String[] args)
	{
		System.out.println("The Lister Sr: stand-in, the real tool is not in this repository");
	}
}
