// Stand-in for the Awesome-Dialog library (not served by any registry here): only what this app calls.
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

/** Action run by a dialog button. */
public interface Closure {
    void exec();
}
