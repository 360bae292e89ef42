/*
 * Declares an empty type; it holds no data and defines no behaviour.
 */
package com.dorrera.jiheuniversity.model.course;

public class HttpQuestShare {
}
