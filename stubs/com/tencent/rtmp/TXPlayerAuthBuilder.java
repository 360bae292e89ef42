// Stand-in for the LiteAV SDK's on-demand play authorisation (com.tencent.rtmp); only named as a parameter type.
package com.tencent.rtmp;

public class TXPlayerAuthBuilder {
}
