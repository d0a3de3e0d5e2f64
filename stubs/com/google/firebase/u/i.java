// Stand-in for Firebase's user-agent publisher interface, under its shrunk name: a() gives the user agent.
package com.google.firebase.u;

public interface i {
    String a();
}
