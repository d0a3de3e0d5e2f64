// Stand-in for Firebase Storage's file download task type; t.a is its snapshot, handed to success listeners.
package com.google.firebase.storage;

public class t {
    public static class a {
    }
}
