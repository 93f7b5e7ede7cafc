/*
 * Holds a title and its total and completed counts, all set once in the constructor.
 */
package pseudocode.green.jumble;

public class Item {
    int numCompleted, numTotal;
    String title;

    public Item(String title, int numTotal, int numCompleted) {
        this.title = title;
        this.numCompleted = numCompleted;
        this.numTotal = numTotal;
    }
}
