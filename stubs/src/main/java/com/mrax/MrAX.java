/*
 * Stand-in for Mr AX (MrAX), a separate program that is not in this repository.
 * The launcher starts it with main(null); this only says so.
 */
package com.mrax;

public class MrAX
{
	public static void main(String[] args)
	{
		System.out.println("Mr AX: stand-in, the real tool is not in this repository");
	}
}
