package app.model;

/**
 * One row of a pick menu: its text and whether it is the ticked one.
 */
public class CardPickItem {
    public boolean checked;
    public String text;

    public CardPickItem(boolean checked, String text) {
        this.checked = checked;
        this.text = text;
    }
}
