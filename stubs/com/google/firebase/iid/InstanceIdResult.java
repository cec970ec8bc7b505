// Stand-in for firebase-iid's InstanceIdResult: the library is served, but its token comes from
// Google's server, which can't be had here.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
