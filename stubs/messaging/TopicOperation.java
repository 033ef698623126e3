// Stand-in for Firebase Messaging's topic operation (not served by the registry): "S" subscribes,
// "U" unsubscribes; serialized as operation!topic.
package messaging;

public final class TopicOperation {
    public final String operation;
    public final String topic;
    public final String serialized;

    public TopicOperation(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
        this.serialized = operation + "!" + topic;
    }
}
