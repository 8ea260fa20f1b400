/*
 * Opens the shop under a fixed food category title, preselecting the item id given at
 * construction.
 */
package unnamed;

final class BuyFoodAction implements ActionListener {

    private int itemId;

    public BuyFoodAction(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public final void perform() {
        GameController.getInstance().openShop("Thức ăn", itemId);
    }
}
