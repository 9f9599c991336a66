package events;

/**
 * Base of every analytics screen: the category is the screen class's simple name and the action
 * is the event that createEvent names.
 */
public class AnalyticsEvent {
    public String action;

    public AnalyticsEvent createEvent(String action) {
        this.action = action;
        return this;
    }

    public String simpleName() {
        return getClass().getSimpleName();
    }

    public String getCategory() {
        return simpleName();
    }
}
