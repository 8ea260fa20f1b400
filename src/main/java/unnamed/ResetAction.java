package unnamed;

final class ResetAction implements ActionListener {

    private final Item item;

    ResetAction(Item item) {
        this.item = item;
    }

    /**
     * Shows the wait indicator and then selects this item by id, so a quick answer ends the wait.
     */
    public void perform() {
        main.MainCanvas.showLoading();
        ItemManager.getInstance().select(item.id);
    }
}
