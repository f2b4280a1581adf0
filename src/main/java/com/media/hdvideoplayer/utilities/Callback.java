/*
 * Single no-argument hook run when a step finishes, such as an ad closing.
 */
package com.media.hdvideoplayer.utilities;

public interface Callback {
  void onFinished();
}
