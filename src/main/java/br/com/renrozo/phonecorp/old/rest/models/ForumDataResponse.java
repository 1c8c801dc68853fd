package br.com.renrozo.phonecorp.old.rest.models;

import java.util.List;

/**
 * The forum's unread topics, kept as JSON by PreferenceHelper.
 */
public class ForumDataResponse {

    public List<Integer> unreadTopics;
}
