package com.jgoodies.forms.factories;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * An extended component factory that can create JButtons
 * for Actions and read-only JLabels. 
 */
public interface ComponentFactory2	extends ComponentFactory {
	
	/**
	 * Creates and answers a button for the given Action.
	 */
	JButton createButton(Action action);
	
	/**
	 * Answers a plain page label with the given text.<p>
	 * 
	 * The foreground color should be <tt>UIManager.getColor(&quot;Label.foreground&quot;)</tt>.
	 * The font should depend on the platform's plain page label font.
	 */
	JLabel createReadOnlyLabel(String text);

}
