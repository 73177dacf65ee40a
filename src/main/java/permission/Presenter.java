package permission;

/**
 * The interactor a MultiFragment holds from its creation, for the target it acts for (none yet
 * when created).
 */
public class Presenter {
    private final Object target;

    private Presenter(Object target) {
        this.target = target;
    }

    public static Presenter create(Object target) {
        return new Presenter(target);
    }

    public Object getTarget() {
        return target;
    }
}
