/*
 * Declares an empty type: it has no fields, methods or behaviour.
 */
package com.dorrera.jiheuniversity.model.common;

public class HttpClick {
}
