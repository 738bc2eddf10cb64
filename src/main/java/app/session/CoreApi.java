package app.session;

import app.retry.task.SdkContext;

/**
 * The installed support core as the helpers reach it: its context (the domain) and the
 * conversation the user has open, if any.
 */
public interface CoreApi {

    SdkContext getDomain();

    Object currentConversation();
}
