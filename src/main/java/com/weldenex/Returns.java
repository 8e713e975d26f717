/*
 * Drives a browser through the seller's pending return requests and settles each one by the number
 * of days between its purchase and return dates. fulfillReturns opens the pending list and, while
 * any return row remains, reads both dates from the summary list, then calls authorizeRequest for
 * 45 days or fewer and closeRequest otherwise. All three methods share the driver and wait held in
 * Constants. Each action waits for the page message area before the loop checks the list again.
 * When no rows remain, the browser is closed and the JVM exits.
 */
package com.weldenex;

import com.telretra.variables.Constants;
import com.weldenex.variables.Month;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import javax.swing.JOptionPane;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;

public class Returns
{

    public void fulfillReturns()
    {

        System.out.println("Returns");

        Constants.DRIVER.get("https://sellercentral.amazon.com/gp/returns/list?pageSize=50&preSelectedRange=365&stateIds=PendingApproval&searchType=dateRange");
        // A clickable language switch is taken as the sign that the list page has loaded.
        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("switchLanguage")));

        if(Constants.DRIVER.findElements(By.className("returnCol1")).size() != 0)
        {
            // The loop ends only when no returnCol1 row remains, so each pass relies on the
            // authorize or close action changing the page; otherwise the same row is handled
            // again.
            while(Constants.DRIVER.findElements(By.className("returnCol1")).size() != 0)
            {
                //GET PURCHASE DATE
                String scrapedPurchaseDate = Constants.DRIVER.findElements(By.className("scui-alert-inner")).size() > 0  ? Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[8]/ul/li[5]")).getText() : Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[7]/ul/li[5]")).getText()  ;
                // For text shaped like "Label: Month D, YYYY", the year is the four characters
                // starting two past the comma.
                String purchaseYear = scrapedPurchaseDate.substring(scrapedPurchaseDate.indexOf(",") + 2, scrapedPurchaseDate.indexOf(",") + 6 );
                // The day is the two characters before the comma with spaces removed, so " 5"
                // becomes "5" and "15" stays "15".
                String purchaseDay = scrapedPurchaseDate.substring(scrapedPurchaseDate.indexOf(",") - 2, scrapedPurchaseDate.indexOf(",") ).replace(" ", "");
                // The month runs from two past the colon to one before the first place the day
                // text appears.
                String purchaseMonth = scrapedPurchaseDate.substring(scrapedPurchaseDate.indexOf(":") + 2, scrapedPurchaseDate.indexOf(purchaseDay) - 1 ).replace(" ", "");

                // The month name is uppercased and looked up in Month for its number. A name or
                // number that does not parse throws and ends the run.
                LocalDate purchaseDate = LocalDate.of(Integer.valueOf(purchaseYear), Month.valueOf(purchaseMonth.toUpperCase()).getMonthNumber() , Integer.valueOf(purchaseDay));


                //GET RETURN DATE
                String scrapedReturnDate = Constants.DRIVER.findElements(By.className("scui-alert-inner")).size() > 0  ? Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[8]/ul/li[4]")).getText() : Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[7]/ul/li[4]")).getText() ;
                // The return date is parsed the same way, but from the fourth item of the list
                // instead of the fifth.
                String returnYear = scrapedReturnDate.substring(scrapedReturnDate.indexOf(",") + 2, scrapedReturnDate.indexOf(",") + 6 );
                String returnDay = scrapedReturnDate.substring(scrapedReturnDate.indexOf(",") - 2, scrapedReturnDate.indexOf(",") ).replace(" ", "");
                String returnMonth = scrapedReturnDate.substring(scrapedReturnDate.indexOf(":") + 2, scrapedReturnDate.indexOf(returnDay) - 1).replace(" ", "");

                LocalDate returnDate = LocalDate.of(Integer.valueOf(returnYear), Month.valueOf(returnMonth.toUpperCase()).getMonthNumber(), Integer.valueOf(returnDay));

                // The count is negative if the return date comes before the purchase date, which
                // still falls into the authorize branch.
                int days = (int)ChronoUnit.DAYS.between(purchaseDate, returnDate); 
                            
                // Exactly 45 days authorizes the return, while 46 days closes it.
                if (days <= 45)
                {
                    authorizeRequest();
                }
                else if(days > 45)
                {
                    closeRequest();
                }
                else
                {
                    JOptionPane.showMessageDialog(null, "Error!");
                    System.exit(0);
                }    
            }        
        }
		// This is also reached when the list was empty from the start.
		Constants.DRIVER.close();
        Constants.DRIVER.quit();
		System.exit(0);
    }

    //Close request
    private void closeRequest()
    {
        // With an alert banner shown, the action links move one list item down
        WebElement closeButton = Constants.DRIVER.findElements(By.className("scui-alert-inner")).size() > 0  ? Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[9]/a[2]/span/span")) : Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[8]/a[2]/span/span"));
        closeButton.click();

        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("closeReturnReason")));
        Select closeReason = new Select(Constants.DRIVER.findElement(By.id("closeReturnReason")));
        // The index is zero-based, so this picks the sixth option in the reason list.
        closeReason.selectByIndex(5);

        // A fixed one-second pause comes after choosing the reason and before confirming.
        sleep(1000);

        WebElement confirmButton = Constants.DRIVER.findElement(By.xpath("//*[@id='_myrCR_close_return_button']/span"));
        confirmButton.click();
        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("pageMessages")));
    }
    
    //Authorize request
    private void authorizeRequest()
    {
        WebElement authorizeButton = Constants.DRIVER.findElements(By.className("scui-alert-inner")).size() > 0  ? Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[9]/a[1]/span/span")) : Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[8]/a[1]/span/span"))  ;
        authorizeButton.click();

        // The confirm button only appears after the authorize link has been clicked.
        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.xpath("//*[@id='_myrAR_authorize_return_button']/span")));
        WebElement confirmButton = Constants.DRIVER.findElement(By.xpath("//*[@id='_myrAR_authorize_return_button']/span"));
        confirmButton.click();

        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("pageMessages")));
    }


    public void sleep(int time)
    {
        try 
        {
            // An interruption is printed and cuts the pause short.
            Thread.sleep(time);
        } 
        catch (InterruptedException e) 
        {
            e.printStackTrace();
        }
    }
}
