// Stand-in for React Native's fbjni: holds a C++ peer, which is React Native's and is not rebuilt here.
package com.facebook.jni;

public class HybridData {
}
