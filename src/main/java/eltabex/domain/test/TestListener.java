package eltabex.domain.test;

import junit.framework.Assert;

import thunderheadeng.util.Events;
import thunderheadeng.util.IEventObserver;

/**
 * A class that is useful for testing whether an associated object sends out events as expected.
 * <p>
 * Instances of this class should be registered as event observers. The
 * <code>ensureEvent</code> methods should then be used to check whether events were sent as
 * expected. Those methods must be called after every operation that should fire an event.
 */
public class TestListener implements IEventObserver {
    /**
     * Events counted since the last ensureEvent call; ensureNoEvent reads this count but never
     * resets it.
     */
    private int d_eventCount = 0;

    public int getEventCount() {
        return d_eventCount;
    }

    /**
     * Fail this test if an event has been received since the last call to
     * <code>ensureEvent</code>.
     */
    public void ensureNoEvent() {
        // When this passes the count is already zero, so there is nothing to reset.
        if (d_eventCount != 0) {
            Assert.fail("An unexpected DomainChanged event was fired.");
        }
    }

    /**
     * Fail this test if the number of events received since the last call to this method was not
     * equal to <code>expectedCount</code>. If the test does not fail, a new listening period
     * begins after a call to this method.
     */
    public void ensureEvent(int expectedCount) {
        if (d_eventCount != expectedCount) {
            Assert.fail("Expected " + expectedCount + " events, received " + d_eventCount + ".");
        }
        // The reset happens only after the check passes, because a failed assertion throws before
        // reaching it.
        d_eventCount = 0;
    }

    /**
     * Fail this test if the number of events received since the last call to this method was not
     * exactly one. If the test does not fail, a new listening period begins after a call to this
     * method.
     */
    public void ensureEvent() {
        ensureEvent(1);
    }

    public void update(Events event) {
        // Every notification counts, whatever kind of event it carries.
        d_eventCount++;
    }

}
