package com.dorrera.jiheuniversity.model.lecturer;

/**
 * Declares an empty type; no fields, no methods, no state.
 */
public class HttpMonths {
}
