package com.fendaria;

import com.fendaria.cases.chargeback.ChargebackClaims;
import com.fendaria.cases.not_recieved.NotReceived;
import com.fendaria.cases.order_returned.OrderReturned;
import com.telretra.variables.Constants;
import com.velbelix.TheInventory;

public class AToZ {

	/*
	 * Signs in to Seller Central, then works through the A-to-z claims and the chargebacks
	 */
	public void start() {
		TheInventory inventory = new TheInventory();
		inventory.signIn();
		new NotReceived().start();
		new OrderReturned().start();
		new ChargebackClaims().start();
		Constants.DRIVER.quit();
		System.exit(0);
	}
}
