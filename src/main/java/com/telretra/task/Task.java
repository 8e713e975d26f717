package com.telretra.task;

public interface Task {
	/*
	 * Whether the task has work to do on the current page
	 */
	public boolean activate();
	/*
	 * Does the task's work
	 */
	public void execute();
}
