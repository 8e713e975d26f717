/*
 * Stand-in for The Doctor (DeleterMain), a separate program that is not in this repository.
 * The launcher starts it with main(null); this only says so.
 */
package com.doctor;

public class DeleterMain
{
	public static void main(String[] args)
	{
		System.out.println("The Doctor: stand-in, the real tool is not in this repository");
	}
}
