// Stand-in for Getui push's GTNotificationMessage: a shown notification (no fields are read by the app).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
