package com.jgoodies.forms.factories;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Describes a component factory used to create some Swing components 
 * in a platform dependent way but with a uniform look.<p>
 * 
 * Implementors need to ensure that the returned components will
 * be modifiable. A means to ensure this is to return a new instance on
 * every method invocation.  
 */
public interface ComponentFactory {

    /**
     * Creates and returns a small, plain, grey label.
     */
    JLabel createLabel(String text);
    
    /**
     * Creates and returns a small, emphasized label.
     */
    JLabel createTitle(String text);

    /**
     * Creates and returns a labeled separator with the given alignment.
     */
    JComponent createSeparator(String text, int alignment);

}
