package io.nats.client;

/**
 * A Connection represents a bus connection.
 */
public interface Connection extends AutoCloseable {
    /**
     * The state of this connection.
     */
    public enum Status {
        /**
         * The connection is in disconnected state.
         */
        DISCONNECTED,

        /**
         * The connection is in connected state.
         */
        CONNECTED,

        /**
         * The connection is in closed state.
         */
        CLOSED,

		/**
		* The connection is in the process of reconnecting
		*/
		RECONNECTING,    

        /**
         * The connection is in the process of connecting
        */
        CONNECTING
    };

    /**
     * Get the current Connection.Status of the connection.
     * 
     * @return the current Status of the connection.
     */
    public Status getStatus();

	/**
	 * Create a dispatcher that passes incoming messages to the given handler.
	 *
	 * @param handler the handler for incoming messages
	 * @return the dispatcher
	 */
	public Dispatcher createDispatcher(MessageHandler handler);

	/**
     * <p>Publish will publish the bytes argument on the given subject.
     *
	 * @param subject 	The subject to publish the data on
     * @param body      The bytes to be published 
     * 
     */
    void publish(String subject, byte[] body);

    /**
	 * <p>Publish the bytes argument on the given subject with a reply subject.
	 * 
	 * @param subject 	The subject to publish the data on
	 * @param replyTo 	The subject where replies should be sent, this may be null
     * @param body      The bytes to be published 
     * 
	 */
    void publish(String subject, String replyTo, byte[] body);
    

    /** 
     * <p>Send a request on the given subject and wait for the reply.
     * 
     * @param subject 	The subject to send the request to
     * @param body      The bytes to send
     * @param timeout   The timeout to wait
     * @return The reply
     * 
     * @throws InterruptedException  if there is a Thread interruption
     */
    public Message request(String subject, byte[] body, Duration timeout) throws InterruptedException;
    
	/**
     * <p>Close the Connection.
     *
     * @throws InterruptedException 
     *      if interrupted while shutting down
     * 
     */
    @Override
    public void close() throws InterruptedException;
}
