/*
 * Wraps an Annotation behind two factories: createHighlight calls the private constructor with 2
 * and createNote calls it with 1. getAnnotation returns the wrapped instance.
 */
package ru.torbevik.webreader.holders;

import ru.torbevik.net.model.Annotation;

/**
 * Помощник для выбора вариантов аннотаций (заметка/текст)
 */
public class AnnotationVariant {

    private Annotation annotation;

    private AnnotationVariant(Annotation annotation, int annotationVariant) {
        this.annotation = annotation;
    }

    public static AnnotationVariant createHighlight(Annotation annotation) {
        return new AnnotationVariant(annotation, 2);
    }

    public static AnnotationVariant createNote(Annotation annotation) {
        return new AnnotationVariant(annotation, 1);
    }

    public Annotation getAnnotation() {
        return annotation;
    }
}
