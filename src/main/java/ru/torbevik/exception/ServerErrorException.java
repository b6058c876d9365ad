package ru.torbevik.exception;

import java.io.IOException;

/**
 * Исключение, когда ошибка на стороне сервера
 */
public class ServerErrorException extends IOException {}
