package com.dorrera.jiheuniversity.model.home;

/**
 * Declares no fields, so instances carry no data.
 */
public class HttpDescription {
}
