package unnamed;

final class ResetAction implements ActionListener {

    private final Item item;

    ResetAction(Item item) {
        this.item = item;
    }

    /**
     * Selects this item by id and then shows the wait indicator.
     */
    public void perform() {
        ItemManager.getInstance().select(item.id);
        main.MainCanvas.showLoading();
    }
}
