/*
 * Checks TestListener against the model's event stream: ensureEvent passes after a published
 * change, and while updates are paused changes wait and arrive together on resume.
 */
package eltabex.domain.test;

import static org.junit.Assert.fail;

import org.junit.Test;

import eltabex.EltaBex;
import eltabex.PyroMod;

public class TestListenerTest {

	@Test
	public void countsOneEventPerBatch() {
		PyroMod model = new EltaBex().getMediator();
		TestListener listener = new TestListener();
		model.getEvents().addObserver(listener);

		listener.ensureNoEvent();
		model.getEvents().changed(model, PyroMod.EVT_MODEL_CHANGED);
		listener.ensureEvent();

		// Between pause and resume the added object and both changes are held back, so
		// ensureNoEvent still passes until resumeUpdates releases them.
		model.pauseUpdates();
		model.getEvents().added(new Object());
		model.getEvents().changed(model, PyroMod.EVT_FILENAME_CHANGED, PyroMod.EVT_MODEL_CHANGED);
		listener.ensureNoEvent();
		model.resumeUpdates();
		listener.ensureEvent();
	}

	@Test
	public void ensureNoEventFailsAfterAnUnexpectedEvent() {
		PyroMod model = new EltaBex().getMediator();
		TestListener listener = new TestListener();
		model.getEvents().addObserver(listener);
		model.getEvents().changed(model, PyroMod.EVT_SEL);
		try {
			listener.ensureNoEvent();
		} catch (AssertionError expected) {
			return;
		}
		fail("ensureNoEvent passed after an event");
	}
}
