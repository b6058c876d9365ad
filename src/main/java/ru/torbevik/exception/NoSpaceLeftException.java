/*
 * Checked IOException subtype with only an implicit constructor and no message.
 */
package ru.torbevik.exception;

import java.io.IOException;

public class NoSpaceLeftException extends IOException {}
