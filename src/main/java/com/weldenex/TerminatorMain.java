package com.weldenex;

import com.velbelix.TheInventory;

public class TerminatorMain
{

    // Signs in to Seller Central as The Inventory does and goes through the pending return requests
    public void start()
    {
        TheInventory inventory = new TheInventory();
        inventory.signIn();
        Returns returns = new Returns();
        returns.fulfillReturns();
    }
}
