/*
 * Wraps one Annotation in its own type; the getter returns the instance passed in.
 */
package ru.torbevik.webreader.holders;

import ru.torbevik.net.model.Annotation;

public class NoteHolder {

    private Annotation annotation;

    public NoteHolder(Annotation annotation) {
        this.annotation = annotation;
    }

    public Annotation getAnnotation() {
        return annotation;
    }
}
