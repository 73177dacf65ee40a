package wheelpicker;

/**
 * Decides which item indexes stay in a wheel's layout when WheelRecycler recycles the others.
 */
public interface ItemFilter {

    boolean accept(int index);
}
