/*
 * Loading this class starts one shared Chrome session plus a wait bound to it, timing out after 20
 * seconds.
 */
package com.telretra.variables;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {
	public static final WebDriver DRIVER = new ChromeDriver();
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER,20);
}
