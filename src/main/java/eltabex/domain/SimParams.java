package eltabex.domain;

import eltabex.PyroMod;

/** The simulation parameters: the job's ID (CHID) and title (FDS HEAD). */
public class SimParams implements IPyroObject {
	private final PyroMod d_model;
	/**
	 * Both are null until set.
	 */
	private String d_chid;
	private String d_title;

	public SimParams(PyroMod model) {
		d_model = model;
	}

	public String getCHID() {
		return d_chid;
	}

	public void setCHID(String chid) {
		d_chid = chid;
		// Reported on every call, even when the value is the same.
		d_model.getEvents().changed(this);
	}

	public String getTitle() {
		return d_title;
	}

	public void setTitle(String title) {
		d_title = title;
		d_model.getEvents().changed(this);
	}
}
