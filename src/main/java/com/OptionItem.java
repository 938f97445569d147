/*
 * Two public strings, read by OptionsAdapter each time it draws a row.
 */
package com;

/**
 * A row of the settings list: the setting's title and its current value.
 */
public class OptionItem {
    public String title;
    public String value;

    public OptionItem(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
