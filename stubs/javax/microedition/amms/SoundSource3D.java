/*
 * Stand-in for JSR-234's SoundSource3D (AMMS), which no registry serves: a Module placed in
 * 3D space through its LocationControl.
 */
package javax.microedition.amms;

public interface SoundSource3D extends Module {
}
