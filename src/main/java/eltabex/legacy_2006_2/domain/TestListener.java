package eltabex.legacy_2006_2.domain;

import java.util.List;

import junit.framework.Assert;

import eltabex.legacy_2006_2.PyroMod;
import eltabex.legacy_2006_2.thunderheadeng.gui.IDomainEvent;
import eltabex.legacy_2006_2.thunderheadeng.gui.IDomainListener;

public class TestListener implements IDomainListener<PyroMod>
{
    private int d_eventCount = 0;
    public int getEventCount()
    {
        return d_eventCount;
    }
    public void ensureNoEvent()
    {
        if (d_eventCount != 0)
        {
            Assert.fail("An unexpected DomainChanged event was fired.");
        }
    }
    public void ensureEvent(int expectedCount)
    {
        if (d_eventCount != expectedCount)
        {
            Assert.fail("Expected " + expectedCount + " events, received " + d_eventCount + ".");
        }
        d_eventCount = 0;
    }
    public void ensureEvent()
    {
        ensureEvent(1);
    }
    @Override
    public void domainChanged(java.util.List<IDomainEvent> events, PyroMod source)
    {
        ++d_eventCount;
    }
}
