// Stand-in for Getui push's GTCmdMessage: the receipt of a push command (no fields are read by the app).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
