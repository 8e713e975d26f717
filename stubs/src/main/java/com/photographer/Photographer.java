/*
 * Stand-in for The Photographer (Photographer), a separate program that is not in this repository.
 * The launcher starts it with main(null); this only says so.
 */
package com.photographer;

public class Photographer
{
	public static void main(String[] args)
	{
		System.out.println("The Photographer: stand-in, the real tool is not in this repository");
	}
}
