/*
 * Stand-in for The Feedback Fighter (FeedbackFighter), a separate program that is not in this repository.
 * The launcher starts it with main(null); this only says so.
 */
package com.feedbackfighter;

public class FeedbackFighter
{
	public static void main(String[] args)
	{
		System.out.println("The Feedback Fighter: stand-in, the real tool is not in this repository");
	}
}
