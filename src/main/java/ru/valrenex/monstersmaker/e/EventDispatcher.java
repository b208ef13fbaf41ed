package ru.valrenex.monstersmaker.e;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.Disposable;

/** A simple {@link Disposable} event dispatcher. Mainly used to be notified of events which occur elsewhere. */
public class EventDispatcher implements Disposable {

    /**
     * Listeners removed while fire is running are only dropped at end(), so the loop never skips
     * or repeats an entry.
     */
    private final DelayedRemovalArray<EventListener> listeners = new DelayedRemovalArray<EventListener>(0);

    /** Adds an {@link EventListener}.
     * @return true if the listener was not registered yet. */
    public boolean addListener(EventListener listener) {
        // Compares by identity: the same instance is rejected, but a distinct equal listener is
        // added.
        if (!listeners.contains(listener, true)) {
            listeners.add(listener);
            return true;
        }
        return false;
    }

    /** Removes all listeners. */
    public void clearListeners() {
        listeners.clear();
    }

    /** Calls {@link #clearListeners()}. */
    @Override
    public void dispose () {
        clearListeners();
    }

    /** Fires an event with no parameters.
     * @see #fire(Event)
     * @return true if the event has been cancelled. */
    public boolean fire() {
        return fire(new Event());
    }

    /** Passes the given event to every listener; the event is marked handled when a listener returns true.
     * @return true if the event has been cancelled, else false. */
    public boolean fire(Event evt) {

        // With no listeners there is nothing to handle, so begin/end is skipped.
        if (listeners.size == 0) {
            return evt.isCancelled();
        }

        listeners.begin();

        // The size is read once, so listeners added during dispatch are not called until the next
        // fire.
        for (int i = 0, s_size = listeners.size; i < s_size; i++) {
            // Every listener is called, even after one handles or cancels the event.
            if (listeners.get(i).handle(evt)) {
                evt.handle();
            }

        }
        listeners.end();

        return evt.isCancelled();

    }

    /** Returns the listeners array. */
    public Array<EventListener> getListeners() {
        // This is the live array, and changes to it affect dispatch.
        return listeners;
    }

    /** Removes an {@link EventListener}.
     * @return true if the listener was found, otherwise false. */
    public boolean removeListener(EventListener listener) {
        // Identity match. When called during fire, the removal takes effect at end().
        return listeners.removeValue(listener, true);
    }

}
