package ru.torbevik.exception;

import java.io.IOException;

/**
 * Исключение, когда нет интернет соединения
 */
public class InternetConnectionException extends IOException {}
