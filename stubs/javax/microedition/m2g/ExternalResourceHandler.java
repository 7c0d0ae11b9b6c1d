/*
 * Stand-in for JSR-226's ExternalResourceHandler, which no registry serves: the type of
 * SVGImage.createImage's second parameter, which the game passes as null.
 */
package javax.microedition.m2g;

public interface ExternalResourceHandler {
}
