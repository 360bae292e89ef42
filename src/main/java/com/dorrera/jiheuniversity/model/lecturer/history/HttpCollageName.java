package com.dorrera.jiheuniversity.model.lecturer.history;

/**
 * Declares an empty type that carries no fields or methods.
 */
public class HttpCollageName {
}
