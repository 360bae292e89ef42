package com.raltevia.common.base.mvp;

/** Model type for screens that load no data of their own. */
public class NullModel {
}
