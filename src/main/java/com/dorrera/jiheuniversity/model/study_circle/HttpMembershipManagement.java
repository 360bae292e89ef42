package com.dorrera.jiheuniversity.model.study_circle;

public class HttpMembershipManagement {
}
