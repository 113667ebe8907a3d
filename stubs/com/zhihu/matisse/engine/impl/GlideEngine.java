// Stands in for Matisse (com.zhihu.matisse), not on Maven Central: names Glide as the thumbnail
// loader of the picker; the system picker draws its own thumbnails.
package com.zhihu.matisse.engine.impl;

/**
 * Empty in this stub, unlike Matisse, whose GlideEngine implements ImageEngine.
 */
public class GlideEngine {
}
