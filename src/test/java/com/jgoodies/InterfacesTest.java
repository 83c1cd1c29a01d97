/*
 * Checks that JGoodies classes serve the interfaces the project uses. A dialog-unit size must
 * convert to the same pixels as the unit converter gives. The component factory must make labels
 * with the given text. A Bean subclass must notify a listener that is registered for one property
 * only.
 */
package com.jgoodies;

import static org.junit.Assert.assertEquals;

import com.jgoodies.common.bean.Bean;
import com.jgoodies.common.bean.ObservableBean2;
import com.jgoodies.forms.factories.ComponentFactory;
import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.layout.Size;
import com.jgoodies.forms.layout.Sizes;
import com.jgoodies.forms.util.DefaultUnitConverter;
import com.jgoodies.forms.util.UnitConverter;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * The project's JGoodies interfaces, served by the JGoodies classes.
 */
public class InterfacesTest {

	/**
	 * Bean subclass whose setAge fires a change named age, which the name listener must not see.
	 */
	public static class Person extends Bean {
		private String name;

		public void setName(String name) {
			String old = this.name;
			this.name = name;
			firePropertyChange("name", old, name);
		}

		public void setAge(int age) {
			// The old value 0 and the new value 30 differ, so Bean does fire this event; only the
			// listener's property filter keeps it out.
			firePropertyChange("age", 0, age);
		}
	}

	@Test
	public void aColumnInDialogUnitsMeasuresInPixels() {
		JPanel panel = new JPanel();
		Size size = Sizes.dluX(50);
		UnitConverter converter = DefaultUnitConverter.getInstance();
		// The maximum size of a fixed 50-dialog-unit column must equal the converter's own pixels
		// for 50 units on this panel.
		assertEquals(converter.dialogUnitXAsPixel(50, panel),
				size.maximumSize(panel, Collections.emptyList(), null, null, null));

		ComponentFactory factory = DefaultComponentFactory.getInstance();
		assertEquals("Name", factory.createLabel("Name").getText());
	}

	@Test
	public void aBeanTellsTheListenerOfItsProperty() {
		List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
		Person person = new Person();
		ObservableBean2 bean = person;
		// Registered for name only, so setAge's event is filtered out and exactly one event, from
		// setName, remains.
		bean.addPropertyChangeListener("name", events::add);

		person.setAge(30);
		person.setName("Ann");
		assertEquals(1, events.size());
		assertEquals("Ann", events.get(0).getNewValue());
	}
}
