/*
 * Drives in-app purchasing on a screen. It starts billing on a chosen platform, launches a
 * purchase of an item with game options, restores purchases and shows messages.
 */
package app.analytics3;

import live.hatch.base.GameStartOptions;
import live.hatch.data.billing.BillingPlatformServiceName;
import live.hatch.data.item.ItemDetails;

public interface PurchaseFlow extends BaseScreen {

    void showMessage(String itemsNeedQuantity);

    void restorePurchases();

    void startBilling(boolean showProgressIfNeeded, BillingPlatformServiceName billingPlatform);

    void launchPurchase(ItemDetails item, ItemDetails presentedItem, GameStartOptions game);

    void start();

}
