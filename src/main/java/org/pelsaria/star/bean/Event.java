/*
 * Wraps one string that is given at construction and read back by getValue; there is no setter,
 * but the field is package-private and not final.
 */
package org.pelsaria.star.bean;

public class Event {
    String value;

    public Event(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
