package com.raltevia.core.tools;

/**
 * Base of the app's page-switching helpers (the app's subclass adds its own start methods).
 */
public class ActivityChangeUtil {
}
