/*
 * Wraps a list of ExploreTopic entries, stored and returned as the same list instance.
 */
package com.ralviza.resource.bean;

import java.util.List;

public class ExploreTopicResult {
    private List<ExploreTopic> topics;

    public List<ExploreTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<ExploreTopic> topics) {
        this.topics = topics;
    }
}
