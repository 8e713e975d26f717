/*
 * Stand-in for The Messanger (Messanger), a separate program that is not in this repository.
 * The launcher starts it with main(null); this only says so.
 */
package com.messanger;

public class Messanger
{
	public static void main(String[] args)
	{
		System.out.println("The Messanger: stand-in, the real tool is not in this repository");
	}
}
