// Stand-in for firebase-iid's InstanceIdResult (firebase-iid is not on Maven Central).
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
