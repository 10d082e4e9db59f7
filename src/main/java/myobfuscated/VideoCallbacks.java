package myobfuscated;

/** MainActivity's name for VideoLifecycleListener. */
public class VideoCallbacks extends VideoLifecycleListener {
}
