/*
 * Stand-in for The Limiter (LimiterMain), a separate program that is not in this repository.
 * The launcher starts it with main(null); this only says so.
 */
package com.limiter;

public class LimiterMain
{
	public static void main(String[] args)
	{
		System.out.println("The Limiter: stand-in, the real tool is not in this repository");
	}
}
