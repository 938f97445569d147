/*
 * Plain data holder with a getter and setter for each of its three strings; nothing here checks
 * them, and a field never set stays null.
 */
package com;

/**
 * An app of the catalog: its name, the address of its icon and its store link.
 */
public class AppItem {
    public String name;
    public String icon;
    public String link;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
