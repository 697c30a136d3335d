package com.drarezo.session.topic;

import com.drarezo.muc.api.interceptor.MucRestInterceptor;

/**
 * Signs each request of the group-topic service ({@link TopicClient}) as the other services of the
 * organisation's host are signed: with the signed-in user's accessToken and empId headers.
 */
public class TopicInterceptor extends MucRestInterceptor {
}
