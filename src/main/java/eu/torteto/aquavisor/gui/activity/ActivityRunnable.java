package eu.torteto.aquavisor.gui.activity;

/**
 * The target is an untyped Object. Mode 0 expects a MessageSwipeCallback, mode 1 a
 * CommandBuilderBbcActivity, and any other value a CommandBuilderSqsActivity.
 */
public final class ActivityRunnable implements Runnable {

    public final Object target;
    public final int mode;

    public ActivityRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                MessageSwipeCallback.runReattachTouchHelper((MessageSwipeCallback) target);
                break;
            case 1:
                ((CommandBuilderBbcActivity) target).scrollToBottom();
                break;
            default:
                CommandBuilderSqsActivity.scrollPageDown((CommandBuilderSqsActivity) target);
                break;
        }
    }
}
