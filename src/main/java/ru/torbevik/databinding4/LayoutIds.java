/*
 * Holds one layout id copied from R; the private constructor prevents instances, so the id is read
 * only as a static field.
 */
package ru.torbevik.databinding4;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that AppDataBinderMapper.java and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int component_indentity_type = R.layout.component_indentity_type;
}
