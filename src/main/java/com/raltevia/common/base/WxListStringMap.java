package com.raltevia.common.base;

import java.util.HashMap;
import java.util.List;

/** Form errors from the server: field name to its messages. */
public class WxListStringMap extends HashMap<String, List<String>> {
}
