/*
 * Read-only holder of a name; Forecast uses it for its author.
 */
package com.rensara.android.common.dto.shared;

public class Author {
    private String name;

    public String getName() {
        return name;
    }
}
