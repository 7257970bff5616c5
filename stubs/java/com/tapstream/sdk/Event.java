// Stand-in for the Tapstream SDK (not served here): Event, a named event.
package com.tapstream.sdk;

public class Event {

    private final String name;

    public Event(String name, boolean oneTimeOnly) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
