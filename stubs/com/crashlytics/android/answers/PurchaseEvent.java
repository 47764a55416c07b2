// Stand-in for the Crashlytics Answers purchase event: the item's name and id.
package com.crashlytics.android.answers;

public class PurchaseEvent {

    private String itemName;
    private String itemId;

    public PurchaseEvent putItemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

    public PurchaseEvent putItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    @Override
    public String toString() {
        return "PurchaseEvent{itemName=" + itemName + ", itemId=" + itemId + "}";
    }
}
