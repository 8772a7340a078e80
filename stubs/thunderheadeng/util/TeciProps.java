// Stands in for the outside library class thunderheadeng.util.TeciProps.
package thunderheadeng.util;

import java.util.prefs.Preferences;

/** A preferences store on a java.util.prefs node; each preference is a {@link Prop}. */
public class TeciProps {
	private final Preferences d_node;

	/** A preference: its key and the value it has until it is set. */
	public static class Prop<T> {
		private final String d_key;
		private final T d_default;

		public Prop(String key, T def) {
			d_key = key;
			d_default = def;
		}
	}

	public TeciProps(Preferences node) {
		d_node = node;
	}

	public boolean getBoolean(Prop<Boolean> prop) {
		return d_node.getBoolean(prop.d_key, prop.d_default);
	}

	public double getDouble(Prop<Double> prop) {
		return d_node.getDouble(prop.d_key, prop.d_default);
	}

	/** Stores the value as its text, the form that the node's typed getters read. */
	public <T> void set(Prop<T> prop, T value) {
		d_node.put(prop.d_key, String.valueOf(value));
	}
}
