/*
 * Wraps one Annotation in its own type; the getter returns the instance given to the constructor.
 */
package ru.torbevik.webreader.holders;

import ru.torbevik.net.model.Annotation;

public class AnnotationHolder {
    private Annotation mAnnotation;

    public AnnotationHolder(Annotation annotation) {
        this.mAnnotation = annotation;
    }

    public Annotation getAnnotation() {
        return mAnnotation;
    }
}
