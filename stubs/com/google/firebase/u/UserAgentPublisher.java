// Stand-in for Firebase's user-agent publisher interface: getUserAgent() gives the user agent.
package com.google.firebase.u;

public interface UserAgentPublisher {
    String getUserAgent();
}
