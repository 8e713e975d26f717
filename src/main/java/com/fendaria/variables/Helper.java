package com.fendaria.variables;

import com.telretra.variables.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class Helper {

	private static final String SELLER_CENTRAL = "https://sellercentral.amazon.com";

	/*
	 * The message of that name, from the message files shipped with the program
	 */
	public String getText(String name) {
		// Looks up /messages/<name>.txt on the classpath. The text is trimmed, and a read error
		// gives "".
		try (InputStream stream = Helper.class.getResourceAsStream("/messages/" + name + ".txt")) {
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/*
	 * Opens the buyer-message form of the claim in its own tab, types the message and sends it
	 */
	public void sendBuyerMessage(String message, WebElement messageBuyerElement) {
		// Kept so the driver can return here after the message tab is closed.
		String claimsWindow = Constants.DRIVER.getWindowHandle();
		messageBuyerElement.click();
		// Only one window is expected before the click, so the handle that differs from it is the
		// new tab.
		Constants.WAIT.until(ExpectedConditions.numberOfWindowsToBe(2));
		for (String window : Constants.DRIVER.getWindowHandles()) {
			if (!window.equals(claimsWindow)) {
				Constants.DRIVER.switchTo().window(window);
			}
		}
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("message-text")));
		Constants.DRIVER.findElement(By.id("message-text")).sendKeys(message);
		Constants.DRIVER.findElement(By.id("send-message")).click();
		Constants.WAIT.until(ExpectedConditions.presenceOfElementLocated(By.id("pageMessages")));
		// close() ends only the message tab. The driver must then be pointed back at the claims
		// window or later calls fail.
		Constants.DRIVER.close();
		Constants.DRIVER.switchTo().window(claimsWindow);
	}

	/*
	 * Tells the owner about a case that needs a person
	 */
	public void sendEyadText(String message) {
		// Only prints to standard output. The A-to-Z test looks for this prefix in the launcher's
		// output.
		System.out.println("Text to Eyad:\n" + message);
	}

	/*
	 * Opens the claim's refund page and refunds that percent of the order total
	 */
	public void refundBuyer(String url, double percent) {
		// url is a path joined straight onto the host, so it must start with "/".
		Constants.DRIVER.get(SELLER_CENTRAL + url);
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("refund-amount")));
		// "$" and "," are stripped, so "$1,250.00" becomes 1250.0.
		double orderTotal = Double.valueOf(Constants.DRIVER.findElement(By.id("order-total")).getText().replace("$", "").replace(",", "").trim());
		WebElement amount = Constants.DRIVER.findElement(By.id("refund-amount"));
		amount.clear();
		// percent is out of 100: 1250.00 * 90 / 100 gives "1125.00". Locale.US keeps "." as the
		// decimal separator.
		amount.sendKeys(String.format(Locale.US, "%.2f", orderTotal * percent / 100));
		Constants.DRIVER.findElement(By.id("refund-submit")).click();
		// pageMessages appearing is the only sign taken that the submit went through.
		Constants.WAIT.until(ExpectedConditions.presenceOfElementLocated(By.id("pageMessages")));
	}

	/*
	 * Opens the claim's represent-to-Amazon page, types the message and submits it
	 */
	public void sendAmazonMessage(String message, String url) {
		Constants.DRIVER.get(SELLER_CENTRAL + url);
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("represent-text")));
		Constants.DRIVER.findElement(By.id("represent-text")).sendKeys(message);
		Constants.DRIVER.findElement(By.id("represent-submit")).click();
		Constants.WAIT.until(ExpectedConditions.presenceOfElementLocated(By.id("pageMessages")));
	}
}
