/*
 * Plain mutable holder for one category row; enabled is rewritten in place by the fragment and by
 * CategoryHelper rather than the item being replaced.
 */
package com.dalmero.stylebar.main;

final class CategoryItem {

    int backgroundRes;
    int iconRes;
    String title;
    String subtitle;
    boolean enabled;

    public CategoryItem(int backgroundRes, int iconRes, String title, String subtitle, boolean enabled) {
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
    }
}
