/*
 * Lets a caller choose which stream a volume change applies to.
 */
package audio;

/** Names an AudioManager stream type; the caller hands it in. */
public interface AudioStream {
    int streamType();
}
