package com.jgoodies.common.bean;

import java.beans.PropertyChangeListener;

/**
 * Defines a JavaBean that supports change notification. In addition to the
 * methods of {@code ObservableBean} this interface can notify about
 * both all and individual property changes.
 */
public interface ObservableBean2	extends ObservableBean {


    // Event Notification *****************************************************

    /**
     * Adds a PropertyChangeListener for a specific property.
     *
     * @param listener  the listener to add
     * @param propertyName the name of the property to listen to
     */
    void addPropertyChangeListener(
            String propertyName,
            PropertyChangeListener listener);


    /**
     * Returns an array of all listeners that were added to this model.
     *
     * @return all of the model's <code>PropertyChangeListener</code>s or an empty
     *         array if no property change listeners are currently registered
     */
    PropertyChangeListener[] getPropertyChangeListeners();


    /**
     * Returns an array of all the listeners that were added to this model
     * for a specific property.
     *
     * @param propertyName the name of the property
     * @return all of the <code>PropertyChangeListeners</code> associated with
     *         the named property or an empty array if no such listeners have been added.
     */
    PropertyChangeListener[] getPropertyChangeListeners(String propertyName);


    /**
     * Removes a <code>PropertyChangeListener</code> for a specific property.
     *
     * @param propertyName the name of the property that was listened on
     * @param listener   the <code>PropertyChangeListener</code> to be removed
     */
    void removePropertyChangeListener(
            String propertyName,
            PropertyChangeListener listener);

}
